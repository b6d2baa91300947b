/*
 * Stores and reads a user's favorite series in SQLite: addSeries and saveAll write rows,
 * getAllSeries, isFavorite, getSeriesIds and getCount read them, removeSeries and clear delete
 * them. getAllSeries maps cursor columns by position into SeriesDataModelClass, so createSql's
 * column order is a contract with that reader. Rows are written with no uniqueness check, so
 * adding the same series twice yields two rows. The myDataBase field holds the last handle from
 * addSeries, getSeriesIds or isFavorite, and among these only addSeries closes it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

import model.IdList;

/**
 * Stores favorite series for several users in one table. Every row carries the userid that
 * AppSettings gave when the row was written. Every query and delete filters on the id read at call
 * time, so switching user changes which rows are visible.
 */
public class SeriesFavoriteDb extends SQLiteOpenHelper {
    /**
     * Used for the AppSettings lookups of user id and sort code.
     */
    Context context;
    SQLiteDatabase myDataBase;
    /**
     * Positions: id 0, name 1, series_id 2 through youtube_trailer 12, userid 13, catid 14;
     * getAllSeries reads the category from 14 and skips 13.
     */
    private String createSql = "CREATE TABLE IF NOT EXISTS seriesfavoritetable(id INTEGER PRIMARY KEY ,name TEXT,series_id TEXT,cover TEXT,plot TEXT,casts TEXT,director  TEXT,genre TEXT,releaseDate TEXT,last_modified TEXT,rating TEXT ," +
                   "backdrop_path TEXT ,youtube_trailer TEXT,userid TEXT ,catid TEXT )";


    public SeriesFavoriteDb(Context context) {
        // Version 2; any upgrade drops all stored favorites.
        super(context, "Favseriesdatabase.db", null, 2);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No version check: every upgrade discards all users' saved series.
        db.execSQL("DROP TABLE IF EXISTS seriesfavoritetable");
        onCreate(db);
    }

    // Returns the current user's favorite series ids as one comma-separated value.
    public IdList getSeriesIds() {
        IdList Ids = new IdList();


        int userid = AppSettings.getUserId(context);
        AppSettings.getCurrentAppType(context);
        // The aggregate yields one row: series 7 and 12 give "7,12", none gives NULL, which is
        // passed to setIds.
        String selectString = "SELECT GROUP_CONCAT(series_id) AS series_id FROM seriesfavoritetable WHERE userid=" + userid;

        try {
            myDataBase = this.getReadableDatabase();
            Cursor cursor = myDataBase.rawQuery(selectString, null);
            if (cursor.moveToFirst()) {
                do {
                    String categories = cursor.getString(0);
                    Ids.setIds(categories);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (SQLiteException e) {

        }
        return Ids;
    }



    public Long addSeries(int seriesid, String name, String coverurl, String plot, String cast, String director, String genre, String release, String lastmodified, String rating, String backdrop,String youtube_trailer,String catid) {
        // Stays -1 when the write throws; insert also returns -1 on its own failure.
        Long slideId = -1L;
        int userid=AppSettings.getUserId(context);
        try {
            myDataBase = this.getWritableDatabase();
            myDataBase.beginTransaction();

            ContentValues contentValues = new ContentValues();
            contentValues.put("series_id", seriesid);
            contentValues.put("name", name);
            contentValues.put("cover", coverurl);
            contentValues.put("plot", plot);
            contentValues.put("casts", cast);
            contentValues.put("director", director);
            contentValues.put("genre", genre);
            contentValues.put("releaseDate", release);
            contentValues.put("last_modified", lastmodified);
            contentValues.put("rating", rating);
            contentValues.put("backdrop_path", backdrop);
            contentValues.put("youtube_trailer", youtube_trailer);
            contentValues.put("userid", userid);
            contentValues.put("catid", catid);
            // The userid and series_id ints land in TEXT columns and are stored as text.
            slideId = myDataBase.insert("seriesfavoritetable", null, contentValues);
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();

            // Closes the helper's shared connection; later get calls open a new one.
            myDataBase.close();
            return slideId;
        } catch (SQLiteException e) {

            Log.w("msg", "exception");
        }
        return slideId;
    }


    public ArrayList<SeriesDataModelClass> getAllSeries() {
        int userid = AppSettings.getUserId(context);
        ArrayList<SeriesDataModelClass> seriesData = new ArrayList<>();
        // Shares the favorites sort code with live channels. "2" and "3" sort by name ignoring
        // case; every other code, "1" included, gives id ascending, since COLLATE NOCASE has no
        // effect on an integer, so this list has no newest-first order.
        String sortType=AppSettings.getFavSort(context);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        // The read runs in a transaction; on success the connection stays open.
        database.beginTransaction();
        String selectString="";
        if (sortType.equalsIgnoreCase("2")){
             selectString = "SELECT * FROM " + "seriesfavoritetable" + " WHERE userid="+userid+"  ORDER BY " + "name" + " COLLATE NOCASE ASC ";
        }else if (sortType.equalsIgnoreCase("3")){
             selectString = "SELECT * FROM " + "seriesfavoritetable" + " WHERE userid="+userid+"  ORDER BY " + "name" + " COLLATE NOCASE DESC ";
        }else {
             selectString = "SELECT * FROM " + "seriesfavoritetable" + " WHERE userid="+userid+"  ORDER BY " + "id" + " COLLATE NOCASE ASC ";
        }

        try {
            cursor = database.rawQuery(selectString, null);


            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass series = new SeriesDataModelClass();

                    series.setName(cursor.getString(1));
                    // getInt lets SQLite convert the stored text of series_id, so a bad value does
                    // not throw here as Integer.valueOf does for live rows.
                    series.setSeriesId(cursor.getInt(2));
                    series.setCover(cursor.getString(3));
                    series.setPlot(cursor.getString(4));
                    series.setCast(cursor.getString(5));
                    series.setDirector(cursor.getString(6));
                    series.setGenre(cursor.getString(7));
                    series.setReleaseDate(cursor.getString(8));
                    series.setLastModified(cursor.getString(9));
                    series.setRating(cursor.getString(10));
                    series.setBackdropPath(cursor.getString(11));
                    series.setYoutubeTrailer(cursor.getString(12));
                    series.setCategoryId(cursor.getString(14));
                    seriesData.add(series);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (SQLiteException e) {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
            // Only SQLiteException is caught, ending the transaction and returning null; the
            // connection is left open.
            return null;
        }
        return seriesData;
    }


    public Boolean isFavorite(int seriesID) {
        ArrayList<SeriesDataModelClass> series = new ArrayList<>();
        String movieId = String.valueOf(seriesID);
        Cursor cursor;

        // LIMIT 1 keeps the list to at most one entry, so the result only says whether the user
        // has a row for this series.
        String selectString = "SELECT  * FROM " + "seriesfavoritetable" + " WHERE series_id=" + movieId + " AND userid=" + AppSettings.getUserId(context) + " LIMIT 1";
        try {
            myDataBase = this.getReadableDatabase();
            cursor = myDataBase.rawQuery(selectString, null);

            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass seri = new SeriesDataModelClass();
                    seri.setName((cursor.getString(1)));

                    series.add(seri);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if (series.size() > 0) {
                return true;
            }
        } catch (SQLiteException e) {
            return false;

        }

        return false;
    }

    public int getCount() {
        String countQuery = "SELECT  COUNT(*) FROM " + "seriesfavoritetable" + " WHERE userid=" + AppSettings.getUserId(context);
        int count = 0;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // COUNT(*) returns one row; on any exception count keeps its 0. Unlike the live count,
            // the connection is not closed.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();

        } catch (Exception e) {

        }
        return count;

    }

    public void saveAll(ArrayList<SeriesDataModelClass> series) {

        SQLiteDatabase database = this.getWritableDatabase();
        // All inserts share one transaction; an exception ends it unsuccessfully and rolls back
        // every row.
        database.beginTransaction();
        int userid = AppSettings.getUserId(context);
        try {
            // One ContentValues is reused; each pass overwrites all fourteen keys, so nothing
            // carries over between items.
            ContentValues contentValues = new ContentValues();
            AppSettings.getCurrentAppType(context);

            for (int i = 0; i < series.size(); i++) {
                contentValues.put("series_id", series.get(i).getSeriesId());
                contentValues.put("name", series.get(i).getName());
                contentValues.put("cover", series.get(i).getCover());
                contentValues.put("plot", series.get(i).getPlot());
                contentValues.put("casts", series.get(i).getCast());
                contentValues.put("director", series.get(i).getDirector());
                contentValues.put("genre", series.get(i).getGenre());
                contentValues.put("releaseDate", series.get(i).getReleaseDate());
                contentValues.put("last_modified", series.get(i).getLastModified());
                contentValues.put("rating", series.get(i).getRating());
                contentValues.put("backdrop_path", series.get(i).getBackdropPath());
                contentValues.put("youtube_trailer", series.get(i).getYoutubeTrailer());
                // Rows go to the current user regardless of where the list came from, with no
                // check for existing favorites.
                contentValues.put("userid", userid);
                contentValues.put("catid", series.get(i).getCategoryId());
                database.insert("seriesfavoritetable", null, contentValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception ee) {
            database.endTransaction();
            Log.w("msg", "exception");
        }
    }
    public int removeSeries(int SeriesID) {
        String seriesId = String.valueOf(SeriesID);
        int userid=AppSettings.getUserId(context);
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes all rows for that series and user, duplicates included, and returns the
            // count; 0 when none matched or the delete threw.
            int i = db.delete("seriesfavoritetable", "series_id" + "=" + seriesId+ " AND userid=" +userid, null);
            db.close();
            return i;
        } catch (SQLiteException e) {


        }
        return 0;
    }

    public void clear() {
        try {
            int userid=AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every favorite series of the current user; the quoted id matches because
            // userid is stored as text.
            db.execSQL("DELETE FROM seriesfavoritetable WHERE userid = '" + userid + "'");

        } catch (Exception e) {

            Log.w("msg", "exception");
        }
    }


}
