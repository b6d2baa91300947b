/*
 * Stores recently watched movie entries in one SQLite table and returns them as model objects for
 * the current app user. Two insert paths write rows. The batch path takes movie list models and
 * stamps each row with the user id from AppSettings. The single-entry path takes a recent-watch
 * model and stamps the row with its sort order. Readers rebuild models by column position in
 * SELECT * results, so they depend on the CREATE TABLE column order, and each insert path's column
 * mapping is mirrored by its reader. SQLite errors are mostly logged or turned into 0, false or
 * null rather than thrown.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.RecentDatabaseMovieDataClass;

import java.util.ArrayList;

/**
 * Keeps recently watched movies in movies_recent_watch.db. Rows belong to a user through
 * user_id_referred, and every read, count, update and delete filters on that column.
 */
public class MovieRecentDatabase extends SQLiteOpenHelper {
    /**
     * Used to look up the current user id through AppSettings and to show a Toast in
     * updateElapsedTime.
     */
    Context context;

    /**
     * Column order fixes the indexes that the SELECT * readers use: 0 id, 1 num, 2 name, 3
     * stream_type, 4 stream_id, 5 stream_icon, 6 added, 7 categoryID, 8 container_extension, 9
     * user_id_referred, 10 movie_elapsed_time, 11 movie_duration. Reordering or inserting a column
     * shifts all of those reads. id is INTEGER PRIMARY KEY and so is the rowid; the other columns
     * have TEXT affinity, so numbers put into them are stored as text.
     */
    String createTableSql = "CREATE TABLE IF NOT EXISTS movie_streams_recent_watch(id INTEGER PRIMARY KEY,num TEXT,name TEXT,stream_type TEXT,stream_id TEXT,stream_icon TEXT,added TEXT,categoryID TEXT,container_extension TEXT,user_id_referred TEXT,movie_elapsed_time TEXT,movie_duration TEXT)";

    public MovieRecentDatabase(Context context) {
        // Schema version 1; raising it makes the helper run onUpgrade, which drops the table.
        super(context, "movies_recent_watch.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away every user's saved rows instead of migrating them; onCreate then
        // rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS movie_streams_recent_watch");
        onCreate(db);
    }

    /**
     * Adds one row per list entry inside a single transaction, so the batch is committed together.
     * Null text fields become empty strings, and an empty list commits an empty transaction that
     * inserts nothing.
     */
    public void insertMovies(ArrayList<MoviesDataModelClass> values) {
        try {
            int user_id = AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();

            // One ContentValues is reused for every entry. This works because each pass puts all
            // eleven non-id columns and overwrites the previous entry's values; id is never put,
            // so SQLite assigns a new rowid to each row.
            ContentValues cv = new ContentValues();
            for (int i = 0; i < values.size(); i++) {


                if (values.get(i).getNum() != null)
                    cv.put("num", String.valueOf(values.get(i).getNum()));
                else
                    cv.put("num", "");

                if (values.get(i).getName() != null)
                    cv.put("name", values.get(i).getName());
                else
                    cv.put("name", "");

                if (values.get(i).getStreamType() != null)
                    cv.put("stream_type", values.get(i).getStreamType());
                else
                    cv.put("stream_type", "");

                if (values.get(i).getStreamId() != null)
                    cv.put("stream_id", values.get(i).getStreamId());
                else
                    cv.put("stream_id", "");

                if (values.get(i).getStreamIcon() != null)
                    cv.put("stream_icon", values.get(i).getStreamIcon());
                else
                    cv.put("stream_icon", "");


                if (values.get(i).getCategoryId() != null)
                    cv.put("categoryID", values.get(i).getCategoryId());
                else
                    cv.put("categoryID", "");

                if (values.get(i).getAdded() != null)
                    cv.put("added", values.get(i).getAdded());
                else
                    cv.put("added", "");

                if (values.get(i).getContainerExtension() != null)
                    cv.put("container_extension", String.valueOf(values.get(i).getContainerExtension()));
                else
                    cv.put("container_extension", "");

                int sort_index = values.get(i).getSortIndex();
                // A sort index of -1 tags the row with -1 instead of the user id. For example,
                // with user id 7, a sort index of 3 stores 7 and a sort index of -1 stores -1, so
                // only a query for user -1 would find the second row.
                cv.put("user_id_referred", sort_index != -1 ? user_id : -1);


                // Both branches store the same value, so this column simply holds getFirstSeen,
                // and movie_duration below holds getLastSeen.
                if (values.get(i).getFirstSeen() != -1)
                    cv.put("movie_elapsed_time", values.get(i).getFirstSeen());
                else
                    cv.put("movie_elapsed_time", -1);

                if (values.get(i).getLastSeen() != -1)
                    cv.put("movie_duration", values.get(i).getLastSeen());
                else
                    cv.put("movie_duration", -1);

                // insert returns -1 on a failed row instead of throwing, and the result is
                // ignored, so one bad row does not stop the batch.
                db.insert("movie_streams_recent_watch", null, cv);
            }

            // Marking the transaction successful before endTransaction is what commits it; without
            // this call, endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Writes one entry and reuses the table's columns as slots: stream id in num, title in name,
     * extension in stream_type, movie id in stream_id, category name in stream_icon, subtitle in
     * categoryID, image URL in added, and description in container_extension. getRecentMovie reads
     * them back with the same mapping, so the two methods must change together.
     */
    public void insertMovie(RecentDatabaseMovieDataClass values) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues cv = new ContentValues();

            if (values.getStreamId() != null)
                cv.put("num", String.valueOf(values.getStreamId()));
            else
                cv.put("num", "");

            if (values.getTitle() != null)
                cv.put("name", values.getTitle());
            else
                cv.put("name", "");

            if (values.getExtension() != null)
                cv.put("stream_type", values.getExtension());
            else
                cv.put("stream_type", "");

            if (values.getMovieId() != null)
                cv.put("stream_id", values.getMovieId());
            else
                cv.put("stream_id", "");

            if (values.getCategoryName() != null)
                cv.put("stream_icon", values.getCategoryName());
            else
                cv.put("stream_icon", "");


            if (values.getSubtitle() != null)
                cv.put("categoryID", values.getSubtitle());
            else
                cv.put("categoryID", "");

            if (values.getImageUrl() != null)
                cv.put("added", values.getImageUrl());
            else
                cv.put("added", "");

            if (values.getDescription() != null)
                cv.put("container_extension", String.valueOf(values.getDescription()));
            else
                cv.put("container_extension", "");

            int sort_index = values.getSortOrder();
            // user_id_referred takes the sort order, not the id from AppSettings. The row is found
            // by the per-user queries only when the sort order equals that user's id.
            cv.put("user_id_referred", sort_index != -1 ? values.getSortOrder() : -1);


            // Position and duration are stored unchanged, and -1 passes through as -1.
            if (values.getPosition() != -1)
                cv.put("movie_elapsed_time", values.getPosition());
            else
                cv.put("movie_elapsed_time", -1);

            if (values.getDuration() != -1)
                cv.put("movie_duration", values.getDuration());
            else
                cv.put("movie_duration", -1);

            db.insert("movie_streams_recent_watch", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty check.
     * Any SQLiteException, such as one from a missing table, is reported as 0.
     */
    public int countForUser(int user_id) {

        String MOVIE_COUNT = "SELECT  COUNT(*) FROM movie_streams_recent_watch WHERE user_id_referred=" + user_id;

        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(MOVIE_COUNT, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /**
     * Same count as countForUser, narrowed to one stream id, with both values passed as bound
     * arguments instead of being concatenated into the SQL.
     */
    public int countForStreamAndUser( String stream_id, int user_id) {

        String MOVIE_COUNT = "SELECT  COUNT(*) FROM movie_streams_recent_watch WHERE stream_id=? AND user_id_referred=?";

        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(MOVIE_COUNT, new String[]{stream_id, String.valueOf(user_id)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /**
     * Returns only the progress fields for the current user: movie_elapsed_time as firstSeen,
     * movie_duration as lastSeen and stream_id as streamId. No rows gives an empty list, and an
     * SQLiteException gives null, so callers must handle both.
     */
    public ArrayList<MoviesDataModelClass> getProgressForUser() {
        int user_id = AppSettings.getUserId(context);
        String selectQuery = "SELECT  movie_elapsed_time,movie_duration,stream_id FROM movie_streams_recent_watch WHERE user_id_referred=" + user_id;

        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);

            ArrayList<MoviesDataModelClass> db_data = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass rdmc = new MoviesDataModelClass();
                    // The value is stored as text and converted by getLong, so "1500" reads back
                    // as 1500.
                    rdmc.setFirstSeen(cursor.getLong(0));
                    rdmc.setLastSeen(cursor.getLong(1));
                    // A stored stream_id that is not an integer string leaves the stream id unset.
                    try {
                        rdmc.setStreamId(Integer.parseInt(cursor.getString(2)));
                    } catch (NumberFormatException nfe) {
                    }
                    db_data.add(rdmc);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return db_data;
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Looks up an entry by stream_id, where insertMovie put the movie id, and by user id. Every
     * matching row is copied into the same object, so when duplicates exist the last row read
     * wins. With no match, the fresh unfilled object is returned rather than null; null means an
     * SQLiteException.
     */
    public RecentDatabaseMovieDataClass getRecentMovie(String movie_id, int user_id) {
        String selectQuery = "SELECT * FROM " + "movie_streams_recent_watch" + " WHERE " + "stream_id" + " = ? AND " + "user_id_referred" + " = ?";

        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{movie_id, String.valueOf(user_id)});

            RecentDatabaseMovieDataClass rdmc = new RecentDatabaseMovieDataClass();

            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Column 0 is the row id, and it becomes the type.
                        rdmc.setType(Integer.parseInt(cursor.getString(0)));
                    } catch (NumberFormatException nfe) {
                    }
                    try {
                        // Column 1 (num) holds what insertMovie stored as the stream id.
                        rdmc.setStreamId(Integer.parseInt(cursor.getString(1)));
                    } catch (NumberFormatException nfe) {
                    }
                    rdmc.setTitle(cursor.getString(2));
                    rdmc.setExtension(cursor.getString(3));
                    try {
                        rdmc.setMovieId(Integer.parseInt(cursor.getString(4)));
                    } catch (NumberFormatException nfe) {
                    }
                    rdmc.setCategoryName(cursor.getString(5));
                    rdmc.setImageUrl(cursor.getString(6));
                    rdmc.setSubtitle(cursor.getString(7));
                    rdmc.setDescription(cursor.getString(8));
                    // Column 9 is user_id_referred, read back as the sort order that insertMovie
                    // stored there.
                    rdmc.setSortOrder(cursor.getInt(9));
                    rdmc.setPosition(cursor.getLong(10));
                    rdmc.setDuration(cursor.getLong(11));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return rdmc;
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Returns every row for this stream id and the current user, in the column layout that
     * insertMovies writes. Both values are quoted as string literals to match the stored text; for
     * stream id 42 and user 7 the filter is stream_id = '42' AND user_id_referred = '7'. Returns
     * null on SQLiteException and an empty list when nothing matches.
     */
    public ArrayList<MoviesDataModelClass> getMoviesByStreamId(int stream_id) {
        String selectQuery = "SELECT * FROM " + "movie_streams_recent_watch" + " WHERE " + "stream_id" + " = '" + stream_id + "' AND " + "user_id_referred" + " = '" + AppSettings.getUserId(context) + "'";

        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);

            ArrayList<MoviesDataModelClass> db_data = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass mdc = new MoviesDataModelClass();
                    try {
                        // Column 0 is the row id, and it lands in resumeSeconds.
                        mdc.setResumeSeconds(Integer.parseInt(cursor.getString(0)));
                    } catch (NumberFormatException nfe) {
                    }
                    try {
                        mdc.setNum(Integer.parseInt(cursor.getString(1)));
                    } catch (NumberFormatException nfe) {
                    }
                    mdc.setName(cursor.getString(2));
                    mdc.setStreamType(cursor.getString(3));
                    try {
                        mdc.setStreamId(Integer.valueOf(cursor.getString(4)));
                    } catch (NumberFormatException nfe) {
                    }
                    mdc.setStreamIcon(cursor.getString(5));
                    mdc.setAdded(cursor.getString(6));
                    mdc.setCategoryId(cursor.getString(7));
                    mdc.setContainerExtension(cursor.getString(8));
                    // Column 9 holds the user id, or -1, written by insertMovies, returned here as
                    // the sort index.
                    mdc.setSortIndex(cursor.getInt(9));
                    mdc.setFirstSeen(cursor.getLong(10));
                    mdc.setLastSeen(cursor.getLong(11));
                    db_data.add(mdc);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return db_data;
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Removes every row tagged with the current user id; rows tagged -1 stay unless the user id is
     * itself -1. All exceptions are logged and swallowed, so callers get no sign of failure.
     */
    public void deleteForCurrentUser(){
        try {
            int user_id = AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            String DELETE_RECENT_INFO = "DELETE FROM movie_streams_recent_watch WHERE user_id_referred = '" + user_id + "'";
            db.execSQL(DELETE_RECENT_INFO);
        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Uses the same row-to-model mapping as getMoviesByStreamId, without the stream filter; both
     * loops must stay in step with the column order in createTableSql. Returns null on
     * SQLiteException and an empty list when the user has no rows.
     */
    public ArrayList<MoviesDataModelClass> getAllForUser() {
        int user_id = AppSettings.getUserId(context);
        String selectQuery = "SELECT * FROM " + "movie_streams_recent_watch" + " WHERE " + "user_id_referred" + " = '" + user_id + "'";
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);

            ArrayList<MoviesDataModelClass> db_data = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass mdmc = new MoviesDataModelClass();
                    try {
                        mdmc.setResumeSeconds(Integer.parseInt(cursor.getString(0)));
                    } catch (NumberFormatException nfe) {
                    }
                    try {
                        mdmc.setNum(Integer.parseInt(cursor.getString(1)));
                    } catch (NumberFormatException nfe) {
                    }
                    mdmc.setName(cursor.getString(2));
                    mdmc.setStreamType(cursor.getString(3));
                    try {
                        mdmc.setStreamId(Integer.parseInt(cursor.getString(4)));
                    } catch (NumberFormatException nfe) {
                    }
                    mdmc.setStreamIcon(cursor.getString(5));
                    mdmc.setAdded(cursor.getString(6));
                    mdmc.setCategoryId(cursor.getString(7));
                    mdmc.setContainerExtension(cursor.getString(8));
                    mdmc.setSortIndex(cursor.getInt(9));
                    mdmc.setFirstSeen(cursor.getLong(10));
                    mdmc.setLastSeen(cursor.getLong(11));
                    db_data.add(mdmc);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return db_data;
        } catch (SQLiteException e) {
            return null;
        }
    }
    /**
     * Finds the current user's row for this stream type and id and sets its movie_elapsed_time to
     * elapsed. It returns true once a row id was found and the update issued, and false when
     * nothing matched or an SQLite error was caught. The number lands in a TEXT column, so it is
     * stored as text like the inserted values.
     */
    public boolean updateElapsedTime(String stream_id, String type, boolean isTV, long elapsed) {
        try {
            String rowID = "";
            // Matches on stream_type, stream_id and the current user's id.
            String selectQuery = "SELECT rowid FROM " + "movie_streams_recent_watch" + " WHERE " + "stream_type" + " = ? AND " + "stream_id" + " = ? AND " + "user_id_referred" + " = ?";
            SQLiteDatabase db = this.getReadableDatabase();

            db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{type, stream_id, String.valueOf(AppSettings.getUserId(context))});

            // The last matching row decides which entry gets updated
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            // A parse failure clears rowID, so a failure on the last row makes the
                            // method return false even if earlier rows parsed.
                            rowID = String.valueOf(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                        } catch (NumberFormatException nfe) {
                            rowID = "";
                        }
                    } while (cursor.moveToNext());
                }
            } else {
                // A null cursor leaves rowID empty, so after this message the method returns
                // false.
                if (context != null)
                    Toast.makeText(context, "cursor is null", Toast.LENGTH_LONG).show();
            }
            if (!rowID.equals("")) {
                ContentValues args = new ContentValues();
                args.put("movie_elapsed_time", elapsed);
                // The row is addressed by id alone, which is unique because id is the primary key.
                db.update("movie_streams_recent_watch", args, "id" + "= ?", new String[]{rowID});
                if (cursor != null) {
                    cursor.close();
                }
                return true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return false;
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.w("msg", "exception");
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return false;
    }
}
