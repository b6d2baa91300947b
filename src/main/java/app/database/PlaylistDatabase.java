/*
 * Stores playlist categories and their entries in playlistdb.db, one table each, with both tables
 * tagged by a user id. getPlaylistCategories reads the categories for the user id it gets from
 * AppSettings. It orders them by the stored sort setting and returns them as category models.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.normenix.player.modelClass.MovieCategriesModelClass;

import java.util.ArrayList;

public class PlaylistDatabase extends SQLiteOpenHelper  {

    /**
     * playlist_catid is an INTEGER PRIMARY KEY, so SQLite assigns it on insert.
     */
    private String playlistCategoryTableSql ="CREATE TABLE IF NOT EXISTS PlayListCategory(playlist_catid INTEGER PRIMARY KEY,playlistname TEXT,userID TEXT )";

    private String playlistDataTableSql = "CREATE TABLE IF NOT EXISTS playlistdata(id INTEGER PRIMARY KEY,name TEXT,streamType TEXT,streamId TEXT,streamIcon TEXT,containerExtension TEXT,playlistname TEXT,playlist_catid TEXT,userID TEXT )";

    Context context;

    public PlaylistDatabase(Context context) {
        super(context, "playlistdb.db", null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(playlistCategoryTableSql);
        db.execSQL(playlistDataTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is always 3, so any upgrade drops both tables and recreates them empty,
        // losing all stored playlists and categories.
        if (newVersion > 1) {

            db.execSQL("DROP TABLE IF EXISTS playlistdata");
            db.execSQL("DROP TABLE IF EXISTS PlayListCategory");

            onCreate(db);
        }
    }

    public ArrayList<MovieCategriesModelClass> getPlaylistCategories() {
        ArrayList<MovieCategriesModelClass> playlistCateList = new ArrayList<MovieCategriesModelClass>();
        String PL_CATEGORY_TABLE = "PlayListCategory";
        String PL_COL_CATID = "playlist_catid";
        String PL_COL_CAT_NAME = "playlistname";
        String PL_COL_USER_ID = "userID";
        String selectQuery;

        String orderBy =AppSettings.getPlaylistCatSort(context);

        // This int is appended to the SQL text and compared with the TEXT userID column.
        int user = AppSettings.getUserId(context);

        SQLiteDatabase db = PlaylistDatabase.this.getReadableDatabase();
        // The query runs inside a transaction that is marked successful only after all rows are
        // read; the finally block ends it on both the success path and the null path.
        db.beginTransaction();


        // Sort code "2" orders by name ascending, "3" by name descending, and any other value by
        // category id, highest first.
        if (orderBy.equalsIgnoreCase("2")) {
            selectQuery = "SELECT * FROM " + PL_CATEGORY_TABLE  + " WHERE " + PL_COL_USER_ID + "=" + user + " ORDER BY " + PL_COL_CAT_NAME + " ASC ";
        } else if (orderBy.equalsIgnoreCase("3")) {
            selectQuery = "SELECT * FROM " + PL_CATEGORY_TABLE  + " WHERE " + PL_COL_USER_ID + "=" + user + " ORDER BY " + PL_COL_CAT_NAME + " DESC ";
        } else {
            selectQuery = "SELECT * FROM " + PL_CATEGORY_TABLE  + " WHERE " + PL_COL_USER_ID + "=" + user + " ORDER BY " + PL_COL_CATID + " DESC ";

        }
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {


                    MovieCategriesModelClass categoryName = new MovieCategriesModelClass();

                    // Column 0 is the category id and column 1 its name; the userID column is not
                    // copied.
                    categoryName.setCategoryId(cursor.getString(0));
                    categoryName.setCategoryName(cursor.getString(1));
                    playlistCateList.add(categoryName);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();

            return playlistCateList;
        }catch (SQLiteException e){
            // On SQLiteException the caller gets null, while no matching rows gives an empty list;
            // the finally block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
    }
}
