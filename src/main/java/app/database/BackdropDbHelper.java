/*
 * Caches movie and series records in a local SQLite table. saveBackdrops appends model objects as
 * rows, recreate drops and rebuilds the table to empty it, and getBackdrops reads every row back
 * into new model objects. Reads map columns by position, so the column order in createTableSql and
 * the indices in getBackdrops must change together. Raising the version passed to the constructor
 * runs onUpgrade, which discards every cached row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.MovieSeriesDataModelClass;

import java.util.ArrayList;

public class BackdropDbHelper extends SQLiteOpenHelper {

    Context context;

    /**
     * id is never set by saveBackdrops, so SQLite assigns it as the rowid; movieseriesId and num
     * are TEXT columns and rely on SQLite's conversion when read back with getInt or parsed.
     */
    private String createTableSql =

            "CREATE TABLE IF NOT EXISTS "+"BackdropTable"+"(id INTEGER PRIMARY KEY,name TEXT,movieseriesId TEXT,streamIcon TEXT," +
                    "containerExtension TEXT,streamType  TEXT ,plot TEXT,casts TEXT," +
                    "director  TEXT,genre TEXT,releaseDate TEXT ,rating TEXT ,backdrop_path TEXT ,youtube_trailer TEXT ,num TEXT )";




    public BackdropDbHelper(Context context) {

        // Database file name and schema version 3; opening an older file goes through onUpgrade.
        super(context, "BackdropMoviesSeriesdb.db", null, 3);
        this.context=context;

    }

    /**
     * Returns an empty list when the table has no rows and null when SQLite throws, so callers
     * must handle both.
     */
    public ArrayList<MovieSeriesDataModelClass> getBackdrops() {

            ArrayList<MovieSeriesDataModelClass> categoryList = new ArrayList<>();
            SQLiteDatabase database = getReadableDatabase();
            // The transaction is ended in the try on success and again in finally only if still
            // open, so the early return from the catch does not leave it open.
            database.beginTransaction();
            Cursor cursor = null;
            try {

                String selectQuery = "SELECT * FROM " + "BackdropTable " ;
                cursor = database.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        MovieSeriesDataModelClass movie = new MovieSeriesDataModelClass();
                        // Index 0 is id and is skipped; indices 1 to 14 follow the column order of
                        // createTableSql, e.g. index 12 is backdrop_path.
                        movie.setName(cursor.getString(1));
                        movie.setMovieSeriesId(cursor.getInt(2));
                        movie.setMovieSeriesImage(cursor.getString(3));
                        movie.setContainerExtension(cursor.getString(4));
                        movie.setStreamType(cursor.getString(5));
                        movie.setPlot(cursor.getString(6));
                        movie.setCast(cursor.getString(7));
                        movie.setDirector(cursor.getString(8));
                        movie.setGenre(cursor.getString(9));
                        movie.setReleaseDate(cursor.getString(10));
                        movie.setRating(cursor.getString(11));
                        movie.setBackdropPath(cursor.getString(12));
                        movie.setYoutubeTrailer(cursor.getString(13));
                        // num must hold a decimal integer string; anything else throws
                        // NumberFormatException, which the SQLiteException catch does not handle.
                        movie.setNum(Integer.parseInt(cursor.getString(14)));

                        categoryList.add(movie);

                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (SQLiteException e) {

                return null;

            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                if (database.inTransaction()) database.endTransaction();
            }

            return categoryList;
    }

    /**
     * Appends rows and never clears old ones. Call recreate first to replace the whole set. The
     * database is closed afterwards.
     */
    public void saveBackdrops(ArrayList<MovieSeriesDataModelClass> currentData) {

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {

            // All rows are inserted inside one transaction that commits only if the loop finishes;
            // if a SQLiteException is thrown, finally ends it uncommitted and none of the rows are
            // kept.
            for (int i = 0; i < currentData.size(); i++) {

                ContentValues values = new ContentValues();
                values.put("movieseriesId", currentData.get(i).getMovieSeriesId());
                values.put("name", currentData.get(i).getName());
                values.put("streamIcon", currentData.get(i).getMovieSeriesImage());
                values.put("streamType",currentData.get(i).getStreamType());
                values.put("plot", currentData.get(i).getPlot());
                values.put("casts", currentData.get(i).getCast());
                values.put("director", currentData.get(i).getDirector());
                values.put("genre", currentData.get(i).getGenre());
                values.put("releaseDate", currentData.get(i).getReleaseDate());
                values.put("rating", currentData.get(i).getRating());
                values.put("backdrop_path", currentData.get(i).getBackdropPath());
                values.put("containerExtension", currentData.get(i).getContainerExtension());
                values.put("youtube_trailer", currentData.get(i).getYoutubeTrailer());
                values.put("num", currentData.get(i).getNum());
                database.insert("BackdropTable", null, values);

            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (SQLiteException SqlExp) {
            Log.w("msg", "exception");
        } finally {
            if (database.inTransaction()) database.endTransaction();
            database.close();
        }
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);// create table
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// newVersion is 3 here, so every upgrade drops the table and recreates it empty rather
		// than migrating rows.
		if (newVersion > 1) {
			db.execSQL("DROP TABLE IF EXISTS BackdropTable");
			onCreate(db);
		}
	}

    /**
     * Empties the cache by dropping and recreating the table; if opening the database or the SQL
     * throws, the error is only logged and the database is not closed.
     */
    public void recreate() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DROP TABLE IF EXISTS BackdropTable");
            onCreate(database);
            database.close();
        } catch (SQLiteException SqlExp) {
            Log.w("msg", "exception");
        }
    }

}
