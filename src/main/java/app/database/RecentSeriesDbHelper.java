/*
 * Keeps a SQLite log of recently watched series episodes in the table series_streams_recent_watch.
 * The insert methods flatten a RecentSeriesDataModelClass into text columns, storing "" where a
 * field is null or -1. The two load methods rebuild models from those rows and turn "" back into
 * -1 through storedNumber. getElapsedTime, updateElapsedTime and countByEpisode look rows up by
 * the episode_id column. removeAll and clearUserRecords delete the current user's rows, the first
 * letting SQLite errors propagate and the second logging them.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.RecentSeriesDataModelClass;

import java.util.ArrayList;

/**
 * Rows are scoped per user through user_id_referred; every read, update and delete below filters
 * on the id from AppSettings.getUserId.
 */
public class RecentSeriesDbHelper extends SQLiteOpenHelper {
    /**
     * Only removeAll assigns and uses this handle; the other methods get a local database from
     * getWritableDatabase or getReadableDatabase.
     */
    SQLiteDatabase database;
    Context context;

    /**
     * The column-name fields must stay declared above createTableSql, because field initializers
     * run in declaration order and the CREATE statement reads them when the helper is constructed.
     */
    private final String idColumn = "id";
    private final String episodeIdColumn = "episode_id";
    public String episodeTitleColumn = "episode_title";
    public String containerExtensionColumn = "containerExtension";
    public String episodeIconColumn = "episode_icon";
    public final String coverColumn = "cover";
    public final String episodeDurationColumn = "episode_duration";
    public final String seasonNoColumn = "season_no";
    public final String episodeNoColumn = "episode_no";
    public final String seriesNameColumn = "series_name";
    public final String catIdColumn = "cat_id";
    public final String seriesIdColumn = "series_id";
    /**
     * Column order here fixes the positional cursor indexes in loadRecentSeries: id 0, episode_id
     * 1, episode_title 2, containerExtension 3, episode_icon 4, user_id_referred 5, elapsed_time
     * 6, episode_duration 7, series_name 8, season_no 9, episode_no 10, cat_id 11, series_id 12,
     * cover 13. Every column except id has TEXT affinity, so numbers put into them are stored as
     * text.
     */
    String createTableSql = "CREATE TABLE IF NOT EXISTS series_streams_recent_watch(" + this.idColumn + " " + "INTEGER PRIMARY KEY," + this.episodeIdColumn + " " + "TEXT," + this.episodeTitleColumn + " " + "TEXT," + this.containerExtensionColumn + " " + "TEXT," + this.episodeIconColumn + " " + "TEXT," + "user_id_referred" + " " + "TEXT," + "elapsed_time" + " " + "TEXT," + this.episodeDurationColumn + " " + "TEXT," + this.seriesNameColumn + " " + "TEXT," + this.seasonNoColumn + " " + "TEXT," + this.episodeNoColumn + " " + "TEXT," + this.catIdColumn + " " + "TEXT," + this.seriesIdColumn + " " + "TEXT," + this.coverColumn + " " + "TEXT)";

    /**
     * The database file name and schema version 1 are fixed here; onUpgrade does nothing, so a
     * schema change needs both a higher version and upgrade code.
     */
    public RecentSeriesDbHelper(Context context) {
        super(context, "series_recent_watch.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file is first created; IF NOT
        // EXISTS makes a repeated run harmless.
        db.execSQL(this.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes one row inside its own transaction and closes the database afterwards. A
     * SQLiteException is only logged, so callers cannot tell whether the row was saved.
     */
    public void insertRecent(RecentSeriesDataModelClass recent) {
        AppSettings.getUserId(this.context);
        try {
            SQLiteDatabase database2 = getWritableDatabase();
            database2.beginTransaction();
            ContentValues values = new ContentValues();
            // The model's series id is what this method stores in episode_id, the column that
            // getElapsedTime, updateElapsedTime and countByEpisode later match on.
            if (recent.getSeriesId() != null) {
                values.put(this.episodeIdColumn, recent.getSeriesId());
            } else {
                values.put(this.episodeIdColumn, "");
            }
            if (recent.getTitle() != null) {
                values.put(this.episodeTitleColumn, recent.getTitle());
            } else {
                values.put(this.episodeTitleColumn, "");
            }
            if (recent.getContainerExtension() != null) {
                values.put(this.containerExtensionColumn, recent.getContainerExtension());
            } else {
                values.put(this.containerExtensionColumn, "");
            }
            if (recent.getGenre() != null) {
                values.put(this.episodeIconColumn, recent.getGenre());
            } else {
                values.put(this.episodeIconColumn, "");
            }
            // the user id is taken from the item itself here
            values.put("user_id_referred", Integer.valueOf(recent.getEpisodeCount()));
            // A -1 last-modified value is stored as "", which storedNumber turns back into -1 on
            // load; for example, -1 is saved as "" and read back as -1L.
            if (recent.getLastModified() != -1) {
                values.put("elapsed_time", Long.valueOf(recent.getLastModified()));
            } else {
                values.put("elapsed_time", "");
            }
            // The season number is the value this method writes into episode_duration, and a
            // season of -1 becomes "".
            if (recent.getSeason() != -1) {
                values.put(this.episodeDurationColumn, Integer.valueOf(recent.getSeason()));
            } else {
                values.put(this.episodeDurationColumn, "");
            }
            if (recent.getPlaylistUrl() != null) {
                values.put(this.seriesNameColumn, recent.getPlaylistUrl());
            } else {
                values.put(this.seriesNameColumn, "");
            }
            // The directory goes to episode_no and, on the next step, the backdrop path goes to
            // season_no; the load methods read them back from the same columns, so the round trip
            // keeps each value in its field.
            if (recent.getDirectory() != null) {
                values.put(this.episodeNoColumn, recent.getDirectory());
            } else {
                values.put(this.episodeNoColumn, "");
            }
            if (recent.getBackdropPath() != null) {
                values.put(this.seasonNoColumn, recent.getBackdropPath());
            } else {
                values.put(this.seasonNoColumn, "");
            }
            if (recent.getRating() != null) {
                values.put(this.catIdColumn, recent.getRating());
            } else {
                values.put(this.catIdColumn, "");
            }
            // As with elapsed_time, a sort index of -1 is stored as "", and the load methods parse
            // it back to -1 through storedNumber.
            if (recent.getSortIndex() != -1) {
                values.put(this.seriesIdColumn, Integer.valueOf(recent.getSortIndex()));
            } else {
                values.put(this.seriesIdColumn, "");
            }
            if (recent.getCategoryId() != null) {
                values.put(this.coverColumn, recent.getCategoryId());
            } else {
                values.put(this.coverColumn, "");
            }
            // The insert result is not checked, so a row rejected by SQLite is dropped silently.
            // setTransactionSuccessful before endTransaction is what makes the insert commit.
            database2.insert("series_streams_recent_watch", null, values);
            database2.setTransactionSuccessful();
            database2.endTransaction();
            database2.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Builds one model per row of the current user in table order. It returns an empty list when
     * the user has no rows and null on a SQLiteException.
     */
    public ArrayList<RecentSeriesDataModelClass> loadRecentSeries() {
        int user_id_referred = AppSettings.getUserId(this.context);
        ArrayList<RecentSeriesDataModelClass> items = new ArrayList<>();
        try {
            // The user id is compared as quoted text, which matches because user_id_referred has
            // TEXT affinity and numbers put into it are stored as text.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM series_streams_recent_watch WHERE user_id_referred = '" + user_id_referred + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    RecentSeriesDataModelClass customItem = new RecentSeriesDataModelClass();
                    // With SELECT *, index 0 is the id primary key, which is skipped, so every
                    // field index here is one higher than in loadRecentSeriesByColumns.
                    customItem.setSeriesId(cursor.getString(1));
                    customItem.setTitle(cursor.getString(2));
                    customItem.setContainerExtension(cursor.getString(3));
                    customItem.setGenre(cursor.getString(4));
                    customItem.setEpisodeCount(Integer.valueOf(cursor.getString(5)));
                    // elapsed_time was written as a number or as ""; storedNumber maps "" or null
                    // to "-1" before parsing, so a missing time loads as -1.
                    customItem.setLastModified(Long.parseLong(storedNumber(cursor.getString(6))));
                    customItem.setDuration(cursor.getString(7));
                    customItem.setPlaylistUrl(cursor.getString(8));
                    customItem.setBackdropPath(cursor.getString(9));
                    customItem.setDirectory(cursor.getString(10));
                    customItem.setRating(cursor.getString(11));
                    customItem.setSortIndex(Integer.parseInt(storedNumber(cursor.getString(12))));
                    customItem.setCategoryId(cursor.getString(13));
                    items.add(customItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return items;
        } catch (SQLiteException e) {
            // Only SQLiteException is caught; a NumberFormatException from the parse calls above
            // propagates to the caller.
            return null;
        }
    }

    /**
     * Returns the same result as loadRecentSeries but names the columns explicitly, so it does not
     * depend on the table's physical column order and its indexes start at 0.
     */
    public ArrayList<RecentSeriesDataModelClass> loadRecentSeriesByColumns() {
        int user_id_referred = AppSettings.getUserId(this.context);
        ArrayList<RecentSeriesDataModelClass> items = new ArrayList<>();
        try {
            // The unquoted numeric user id still matches the stored text, because SQLite applies
            // the column's TEXT affinity to a literal compared against it.
            String selectQuery = "SELECT  " + this.episodeIdColumn + "," + this.episodeTitleColumn + "," + this.containerExtensionColumn + "," + this.episodeIconColumn + "," + "user_id_referred" + "," + "elapsed_time" + "," + this.episodeDurationColumn + "," + this.seriesNameColumn + "," + this.seasonNoColumn + "," + this.episodeNoColumn + "," + this.catIdColumn + "," + this.seriesIdColumn + "," + this.coverColumn + " FROM series_streams_recent_watch WHERE user_id_referred=" + user_id_referred;
            Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    RecentSeriesDataModelClass customItem = new RecentSeriesDataModelClass();
                    // The indexes follow the SELECT list above: episode_id 0 through cover 12.
                    customItem.setSeriesId(cursor.getString(0));
                    customItem.setTitle(cursor.getString(1));
                    customItem.setContainerExtension(cursor.getString(2));
                    customItem.setGenre(cursor.getString(3));
                    customItem.setEpisodeCount(Integer.valueOf(cursor.getString(4)));
                    customItem.setLastModified(Long.parseLong(storedNumber(cursor.getString(5))));
                    customItem.setDuration(cursor.getString(6));
                    customItem.setPlaylistUrl(cursor.getString(7));
                    customItem.setBackdropPath(cursor.getString(8));
                    customItem.setDirectory(cursor.getString(9));
                    customItem.setRating(cursor.getString(10));
                    customItem.setSortIndex(Integer.parseInt(storedNumber(cursor.getString(11))));
                    customItem.setCategoryId(cursor.getString(12));
                    items.add(customItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return items;
        } catch (SQLiteException e) {
            return null;
        }
    }

    // returns -1 when no entry exists for the episode
    public Long getElapsedTime(String seriesId) {
        int user_id = AppSettings.getUserId(this.context);
        Long timearr = -1L;
        try {
            // Only the episode id is passed as a bound argument. A null seriesId becomes the text
            // "null" through String.valueOf, so it matches only a row whose episode_id is
            // literally that text, and otherwise the method returns -1. LIMIT 1 means the loop
            // runs at most once.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT  * FROM series_streams_recent_watch WHERE user_id_referred=" + user_id + " AND " + this.episodeIdColumn + "=? LIMIT 1", new String[]{String.valueOf(seriesId)});
            if (cursor.moveToFirst()) {
                do {
                    // Index 6 is elapsed_time in the SELECT * layout; an empty stored time yields
                    // -1, the same as no row.
                    timearr = Long.parseLong(storedNumber(cursor.getString(6)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        // A SQLiteException is swallowed, so -1 can also mean the query failed.
        return timearr;
    }

    // an empty stored value stands for -1
    private static String storedNumber(String value) {
        // Both insert methods use "" for a missing number, so this maps "" back to "-1" before
        // Long.parseLong or Integer.parseInt, which would reject an empty string.
        return (value == null || value.isEmpty()) ? "-1" : value;
    }

    /**
     * Deletes only the current user's rows. Unlike clearUserRecords, it does not catch exceptions,
     * and it closes the database afterwards.
     */
    public void removeAll() {
        int user_id = AppSettings.getUserId(this.context);
        this.database = getWritableDatabase();
        this.database.delete("series_streams_recent_watch", "user_id_referred=" + user_id, null);
        this.database.close();
    }

    /**
     * Counts the current user's rows for one episode id, so a result above 1 shows duplicate
     * inserts. It returns 0 on a SQLiteException.
     */
    public int countByEpisode(String episode_id) {
        int countCatColumn = 0;
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT  COUNT(*) FROM series_streams_recent_watch WHERE " + this.episodeIdColumn + "=? AND " + "user_id_referred" + "='" + AppSettings.getUserId(this.context) + "'", new String[]{String.valueOf(episode_id)});
            // COUNT(*) always returns exactly one row, so the result of moveToFirst is not needed
            // before reading column 0.
            cursor.moveToFirst();
            countCatColumn = cursor.getInt(0);
            cursor.close();
            return countCatColumn;
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /**
     * Deletes the same rows as removeAll but leaves the database open and logs any exception
     * instead of throwing it.
     */
    public void clearUserRecords() {
        try {
            int user_id_referred = AppSettings.getUserId(this.context);
            SQLiteDatabase database2 = getWritableDatabase();
            database2.execSQL("DELETE FROM series_streams_recent_watch WHERE user_id_referred = '" + user_id_referred + "'");
        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Sets the elapsed time on every row of the current user with this episode id. It returns the
     * number of rows changed, which is 0 when none match or when the update throws.
     */
    public int updateElapsedTime(String episode_id, Long elapsed_time) {
        int user_id_referred = AppSettings.getUserId(this.context);
        int response = 0;
        SQLiteDatabase database2 = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("elapsed_time", elapsed_time);
            // A Long is stored as text because of the column's affinity, which is why
            // getElapsedTime reads it back with getString and parses it.
            response = database2.update("series_streams_recent_watch", values, this.episodeIdColumn + "=? AND " + "user_id_referred" + "=" + user_id_referred, new String[]{episode_id});
        } catch (Exception e) {
        }
        return response;
    }

    /**
     * Inserts the whole list in one transaction, so the rows are committed together; an empty list
     * commits with no rows.
     */
    public void insertAllRecent(ArrayList<RecentSeriesDataModelClass> episodeArrayList) {
        int user_id = AppSettings.getUserId(this.context);
        try {
            SQLiteDatabase database2 = getWritableDatabase();
            database2.beginTransaction();
            // One ContentValues is reused across the loop; every iteration puts all thirteen keys,
            // so no value carries over from the previous item.
            ContentValues values = new ContentValues();
            for (int i = 0; i < episodeArrayList.size(); i++) {
                RecentSeriesDataModelClass recent = episodeArrayList.get(i);
                if (recent.getSeriesId() != null) {
                    values.put(this.episodeIdColumn, recent.getSeriesId());
                } else {
                    values.put(this.episodeIdColumn, "");
                }
                if (recent.getTitle() != null) {
                    values.put(this.episodeTitleColumn, recent.getTitle());
                } else {
                    values.put(this.episodeTitleColumn, "");
                }
                if (recent.getContainerExtension() != null) {
                    values.put(this.containerExtensionColumn, recent.getContainerExtension());
                } else {
                    values.put(this.containerExtensionColumn, "");
                }
                if (recent.getGenre() != null) {
                    values.put(this.episodeIconColumn, recent.getGenre());
                } else {
                    values.put(this.episodeIconColumn, "");
                }
                // Unlike insertRecent, the user id here comes from AppSettings, so all inserted
                // rows belong to the current user.
                values.put("user_id_referred", Integer.valueOf(user_id));
                if (recent.getLastModified() != -1) {
                    values.put("elapsed_time", Long.valueOf(recent.getLastModified()));
                } else {
                    values.put("elapsed_time", "");
                }
                // Here the season only decides whether to store something: a season other than -1
                // stores the model's duration string in episode_duration, whereas insertRecent
                // stores the season number itself.
                if (recent.getSeason() != -1) {
                    values.put(this.episodeDurationColumn, recent.getDuration());
                } else {
                    values.put(this.episodeDurationColumn, "");
                }
                if (recent.getPlaylistUrl() != null) {
                    values.put(this.seriesNameColumn, recent.getPlaylistUrl());
                } else {
                    values.put(this.seriesNameColumn, "");
                }
                if (recent.getDirectory() != null) {
                    values.put(this.episodeNoColumn, recent.getDirectory());
                } else {
                    values.put(this.episodeNoColumn, "");
                }
                if (recent.getBackdropPath() != null) {
                    values.put(this.seasonNoColumn, recent.getBackdropPath());
                } else {
                    values.put(this.seasonNoColumn, "");
                }
                if (recent.getRating() != null) {
                    values.put(this.catIdColumn, recent.getRating());
                } else {
                    values.put(this.catIdColumn, "");
                }
                if (recent.getSortIndex() != -1) {
                    values.put(this.seriesIdColumn, Integer.valueOf(recent.getSortIndex()));
                } else {
                    values.put(this.seriesIdColumn, "");
                }
                if (recent.getCategoryId() != null) {
                    values.put(this.coverColumn, recent.getCategoryId());
                } else {
                    values.put(this.coverColumn, "");
                }

                database2.insert("series_streams_recent_watch", null, values);
            }
            // Reached only if every insert in the loop returned without throwing; any exception
            // skips the commit and is only logged.
            database2.setTransactionSuccessful();
            database2.endTransaction();
            database2.close();
        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }
}
