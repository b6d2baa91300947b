/*
 * Keeps a local SQLite store of live and radio categories, their streams, EPG programme entries
 * and a per-user list of last-watched channels, and turns rows into the app's model objects. Save
 * methods fill a table from a list inside one transaction. Read methods pick a query from a
 * category id and a sort setting read from AppSettings, walk the cursor and map columns by
 * position. The reset methods drop tables and call onCreate, whose IF NOT EXISTS statements
 * rebuild only what was dropped. Readers mostly return null on failure and an empty list when
 * nothing matches, and counters return 0 on failure; several methods close the connection the
 * helper hands out, so the next call reopens it.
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

import com.normenix.player.modelClass.LastWatchChannelModel;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;

import java.util.ArrayList;
import java.util.List;

import model.EpgProgram;

/**
 * As a SQLiteOpenHelper, it creates the file on first open through onCreate and runs onUpgrade
 * when DATABASE_VERSION is higher than the version stored in the file.
 */
public class LiveDbHelper extends SQLiteOpenHelper {

    Context context;
    /**
     * Set only by saveLiveCategories, which assigns it just after beginTransaction so its catch
     * blocks can end that transaction and close the connection; null there means no transaction
     * was begun.
     */
    SQLiteDatabase activeDatabase;
    private static final String DATABASE_NAME = "livedb.db";
    /**
     * Raising this makes the next open call onUpgrade with the stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The table has no key, so saving the same category_id twice keeps both rows;
     * countCategoryById then reports 2 for that id.
     */
    private String liveCategorySql = "CREATE TABLE IF NOT EXISTS live_category(category_id TEXT,name TEXT)";

    /**
     * Readers that use SELECT * map fields by position: 0 id, 1 num, 2 name, 3 stream_type, 4
     * stream_id, 5 stream_icon, 6 epg_channel_id, 7 added, 8 category_id, 9 custom_sid, 10
     * tv_archive, 11 direct_source, 12 tv_archive_duration. Reordering columns breaks every such
     * reader. All columns but id are TEXT, so numbers are stored as text and parsed back with
     * Integer.parseInt.
     */
    String liveStreamsSql = "CREATE TABLE IF NOT EXISTS live_streams" +
            "(id INTEGER PRIMARY KEY,num TEXT,name TEXT,stream_type TEXT," +
            "stream_id TEXT,stream_icon TEXT,epg_channel_id TEXT,added TEXT," +
            "category_id TEXT,custom_sid TEXT,tv_archive TEXT,direct_source TEXT," +
            "tv_archive_duration TEXT)";


    /**
     * EPG readers read 1 title, 2 start, 3 stop, 4 description and 6 channel_id, skipping 5
     * user_id_referred. start and stop are TEXT, so range tests on them compare strings, not
     * times.
     */
    String epgSql = "CREATE TABLE IF NOT EXISTS epg(id_epg_aut0 INTEGER PRIMARY KEY," +
            "title TEXT,start TEXT,stop TEXT,description TEXT,user_id_referred TEXT,channel_id TEXT)";

    /**
     * Rows belong to a user through user_id_referred; readers take columns 1 to 6 and ignore the
     * key.
     */
    String lastWatchedSql = "CREATE TABLE IF NOT EXISTS iptv_last_watched_channel(id INTEGER PRIMARY KEY," +
            "cat_id TEXT,cat_name TEXT,stream_id TEXT,base_url TEXT,username TEXT,password TEXT,user_id_referred TEXT)";

    public LiveDbHelper(Context c) {
        // A null cursor factory means the default cursor type is used for every query.
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        context = c;
    }

    @Override

    public void onCreate(SQLiteDatabase db) {

        // Also called by onUpgrade, resetLiveTables and resetEpgTable after they drop tables; IF
        // NOT EXISTS lets those calls rebuild only the missing tables without touching the rest.
        db.execSQL(liveCategorySql);
        db.execSQL(liveStreamsSql);
        db.execSQL(epgSql);
        db.execSQL(lastWatchedSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the two live tables are dropped; epg and iptv_last_watched_channel keep their rows.
        // For example, opening a version-1 file with DATABASE_VERSION 2 gives oldVersion 1, so
        // this branch runs and onCreate rebuilds live_category and live_streams empty.
        if (oldVersion < 2) {
            // Upgrading from version 1: drop the live tables and recreate them
            db.execSQL("DROP TABLE IF EXISTS live_category");
            db.execSQL("DROP TABLE IF EXISTS live_streams");
            onCreate(db);
        }
    }


    public void  clearEpg(){
        try {
            this.getReadableDatabase();
            SQLiteDatabase database = this.getWritableDatabase();

            // Removes every EPG row for all users, unlike clearLastWatchedChannels, which filters
            // by user; the table itself stays.
            database.execSQL("delete from epg");
            // After this close, the next call that asks the helper for a database opens a fresh
            // connection.
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }


    /**
     * Returns every EPG row with the given channel_id for all users, in table order; an empty list
     * when none match and null on a SQLiteException.
     */
    public ArrayList<EpgProgram> getEpgForChannel(String channelId) {
        ArrayList<EpgProgram> programs = new ArrayList<>();
        String epgQuery = "SELECT  * FROM epg WHERE channel_id=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf on a null String yields the text "null", so a null channelId is bound
            // as that literal and matches only rows storing it.
            Cursor cursor1 = db.rawQuery(epgQuery, new String[]{String.valueOf(channelId)});
            if (cursor1.moveToFirst()) {
                do {
                    EpgProgram epg = new EpgProgram();
                    epg.setTitle(cursor1.getString(1));
                    epg.setStart(cursor1.getString(2));
                    epg.setStop(cursor1.getString(3));
                    epg.setDescription(cursor1.getString(4));
                    epg.setChannelId(cursor1.getString(6));
                    programs.add(epg);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (SQLiteException e) {
            return null;
        }
        return programs;
    }

    // check last watched channels
    public ArrayList<LastWatchChannelModel> getLastWatchedChannels() {
        // Lists the current user's saved channels in insertion order, or null on any exception.
        // Each saveLastWatchedChannel call adds a row, so the same stream can appear more than
        // once.
        ArrayList<LastWatchChannelModel> channels = new ArrayList<>();
        int user_id_referred = AppSettings.getUserId(context);
        AppSettings.getCurrentAppType(context);

        // The int user id is spliced in quoted. saveLastWatchedChannel stores it into a TEXT
        // column, whose affinity turns, for example, 5 into '5', so this equality matches.
        String query = "SELECT * FROM iptv_last_watched_channel WHERE user_id_referred='" + user_id_referred + "'";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    LastWatchChannelModel chan = new LastWatchChannelModel();
                    chan.setCatId(cursor.getString(1));
                    chan.setCatName(cursor.getString(2));
                    chan.setStreamId(cursor.getString(3));
                    chan.setBaseUrl(cursor.getString(4));
                    chan.setUsername(cursor.getString(5));
                    chan.setPassword(cursor.getString(6));
                    channels.add(chan);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        }
        return channels;
    }


    /**
     * Takes a comma-separated id list and returns the matching streams in table order, not
     * argument order. For example "'12', 7" becomes the arguments {"12","7"} and the clause
     * IN(?,?).
     */
    public ArrayList<LiveDataModelClass> getLiveStreamsByIds(String streamids) {
        AppSettings.getUserId(context);
        String[] idArgs = splitStreamIds(streamids);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArgs.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // Only eleven named columns are selected, so indexes here start with name at 0, unlike the
        // SELECT * readers where name is 2.
        String query = "SELECT name,stream_type,stream_id,stream_icon,epg_channel_id,added,category_id,custom_sid,tv_archive,direct_source,tv_archive_duration FROM live_streams WHERE stream_id IN(" + placeholders + ")";
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        Cursor cursor1 = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            cursor1 = db.rawQuery(query, idArgs);
            if (cursor1.moveToFirst()) {
                do {
                    LiveDataModelClass stream = new LiveDataModelClass();

                    stream.setName(cursor1.getString(0));
                    stream.setStreamType(cursor1.getString(1));
                    // parseInt throws on a non-numeric value, including the empty string that
                    // saveLiveStreams stores for a null field; the catch then returns null for the
                    // whole call, not a partial list.
                    stream.setStreamId(Integer.parseInt(cursor1.getString(2)));
                    stream.setStreamIcon(cursor1.getString(3));
                    stream.setEpgChannelId(cursor1.getString(4));
                    stream.setAdded(cursor1.getString(5));
                    stream.setCategoryId(cursor1.getString(6));
                    stream.setCustomSid(cursor1.getString(7));
                    stream.setTvArchive(Integer.parseInt(cursor1.getString(8)));
                    stream.setDirectSource(cursor1.getString(9));
                    stream.setTvArchiveDuration(Integer.parseInt(cursor1.getString(10)));

                    streams.add(stream);

                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {
            if (cursor1 != null) {
                cursor1.close();
            }
            return null;
        }
        return streams;
    }

    /**
     * Splits on commas, trims each part and strips one pair of enclosing single quotes. For
     * example "'12', 7,,''" gives "12" and "7": the blank part and the emptied "''" are dropped. A
     * null input gives an empty array.
     */
    private static String[] splitStreamIds(String streamids) {
        List<String> ids = new ArrayList<>();
        if (streamids != null) {
            for (String part : streamids.split(",")) {
                String id = part.trim();
                // The length test keeps a lone "'" from being stripped, since substring(1, 0)
                // would throw.
                if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                    id = id.substring(1, id.length() - 1);
                }
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * headerId "-1", in any case, lists streams of every type; any other value limits the list to
     * that category_id. The live sort setting "1" gives added newest first, "2" gives name A to Z,
     * "3" gives name Z to A, and anything else keeps table order. Because added is TEXT, that
     * order is string order.
     */
    public ArrayList<LiveDataModelClass> getCategoryStreams(
            String headerId) {
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        String user_list_sort_type = AppSettings.getLiveSort(context);
        SQLiteDatabase db = this.getReadableDatabase();
        // The transaction wraps only a read, but every exit below must still pair it with
        // endTransaction before closing the connection.
        db.beginTransaction();
        String query;
        // A null headerId skips the "-1" branch and is bound as the text "null".
        String[] queryArgs = new String[]{String.valueOf(headerId)};
        if (headerId != null && headerId.equalsIgnoreCase("-1")) {
            // The all-categories queries contain no placeholder, so the arguments must be null;
            // rawQuery rejects a bind argument that has no matching ?.
            queryArgs = null;
            if (user_list_sort_type.equalsIgnoreCase("1")) {
                query = "SELECT * FROM live_streams  ORDER BY  added DESC ";
            } else if (user_list_sort_type.equalsIgnoreCase("2")) {
                query = "SELECT * FROM live_streams  ORDER BY  name ASC ";
            } else if (user_list_sort_type.equalsIgnoreCase("3")) {
                query = "SELECT * FROM live_streams ORDER BY  name DESC ";
            } else {
                query = "SELECT * FROM live_streams ";
            }
        } else if (user_list_sort_type.equalsIgnoreCase("1")) {
            query = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  added DESC ";
        } else if (user_list_sort_type.equalsIgnoreCase("2")) {
            query = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  name ASC ";
        } else if (user_list_sort_type.equalsIgnoreCase("3")) {
            query = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  name DESC ";
        } else {

            query = "SELECT * FROM live_streams WHERE category_id=?";
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, queryArgs);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass stream = new LiveDataModelClass();
                    // Index 0, the id key, is skipped. An empty num string makes parseInt throw
                    // NumberFormatException, which the second catch turns into a null result.
                    stream.setNum(Integer.parseInt(cursor.getString(1)));
                    stream.setName(cursor.getString(2));
                    stream.setStreamType(cursor.getString(3));
                    stream.setStreamId(Integer.parseInt(cursor.getString(4)));
                    stream.setStreamIcon(cursor.getString(5));
                    stream.setEpgChannelId(cursor.getString(6));
                    stream.setAdded(cursor.getString(7));
                    stream.setCategoryId(cursor.getString(8));
                    stream.setCustomSid(cursor.getString(9));
                    stream.setTvArchive(Integer.parseInt(cursor.getString(10)));
                    stream.setDirectSource(cursor.getString(11));
                    stream.setTvArchiveDuration(Integer.parseInt(cursor.getString(12)));
                    // Adding stream to list
                    streams.add(stream);

                } while (cursor.moveToNext());
            }
            cursor.close();
            // Marking success before endTransaction makes the transaction commit instead of roll
            // back; for this read-only work, either way only the pairing matters.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        } catch (SQLiteException e) {
            // Both catch paths end the transaction and close the connection before returning null,
            // matching the success path.
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        }
        return streams;
    }


    //search radio by category
    public ArrayList<LiveDataModelClass> getRadioStreams(String headerId) {
        // Follows the same flow and sort codes as getCategoryStreams, but reads the radio sort
        // setting, and every query also requires stream_type to equal exactly 'radio_streams'.
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        //sort radio
        String user_list_sort_type = AppSettings.getRadioSort(context);
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String query;
        String[] queryArgs = new String[]{String.valueOf(headerId)};
        // "-1" drops the category filter but keeps the radio type filter.
        if (headerId != null && headerId.equalsIgnoreCase("-1")) {
            //All
            queryArgs = null;

            if (user_list_sort_type.equalsIgnoreCase("1")) {
                query = "SELECT * FROM live_streams WHERE stream_type='radio_streams'  ORDER BY  added DESC ";
            } else if (user_list_sort_type.equalsIgnoreCase("2")) {
                query = "SELECT * FROM live_streams WHERE stream_type='radio_streams'  ORDER BY  name ASC ";
            } else if (user_list_sort_type.equalsIgnoreCase("3")) {
                query = "SELECT * FROM live_streams WHERE stream_type='radio_streams' ORDER BY  name DESC ";
            } else {
                query = "SELECT * FROM live_streams WHERE stream_type='radio_streams'";
            }
        } else if (user_list_sort_type.equalsIgnoreCase("1")) {
            query = "SELECT * FROM live_streams WHERE category_id=? AND stream_type='radio_streams' ORDER BY  added DESC ";
        } else if (user_list_sort_type.equalsIgnoreCase("2")) {
            query = "SELECT * FROM live_streams WHERE category_id=? AND stream_type='radio_streams' ORDER BY  name ASC ";
        } else if (user_list_sort_type.equalsIgnoreCase("3")) {
            query = "SELECT * FROM live_streams WHERE category_id=? AND stream_type='radio_streams' ORDER BY  name DESC ";
        } else {
            query = "SELECT * FROM live_streams WHERE category_id=? AND stream_type='radio_streams'";
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, queryArgs);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass stream = new LiveDataModelClass();
                    stream.setNum(Integer.parseInt(cursor.getString(1)));
                    stream.setName(cursor.getString(2));
                    stream.setStreamType(cursor.getString(3));
                    stream.setStreamId(Integer.parseInt(cursor.getString(4)));
                    stream.setStreamIcon(cursor.getString(5));
                    stream.setEpgChannelId(cursor.getString(6));
                    stream.setAdded(cursor.getString(7));
                    stream.setCategoryId(cursor.getString(8));
                    stream.setCustomSid(cursor.getString(9));
                    stream.setTvArchive(Integer.parseInt(cursor.getString(10)));
                    stream.setDirectSource(cursor.getString(11));
                    stream.setTvArchiveDuration(Integer.parseInt(cursor.getString(12)));
                    // Adding stream to list
                    streams.add(stream);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        } catch (SQLiteException e) {
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        }
        return streams;
    }

    /**
     * Joins categories to streams whose type contains 'radio_streams' and groups by category. A
     * category appears only if it has at least one such stream, and once per group.
     */
    public ArrayList<LiveCategoriesModelClass> getRadioCategories() {
        ArrayList<LiveCategoriesModelClass> liveCategories = new ArrayList<>();
        AppSettings.getUserId(context);
        // TOTAL_COUNT is computed but never read into the model here, unlike getLiveCategories,
        // which reads it into the index.
        String category_query = "SELECT live_category.* , COUNT(live_streams.id) AS TOTAL_COUNT FROM live_category,live_streams WHERE live_streams.stream_type LIKE '%radio_streams%' AND live_category.category_id = live_streams.category_id GROUP BY live_streams.category_id";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(category_query, null);
            if (cursor.moveToFirst()) {
                do {
                    LiveCategoriesModelClass liveCat = new LiveCategoriesModelClass();
                    // live_category.* puts category_id at 0 and name at 1; the count follows at 2.
                    liveCat.setCategoryId(cursor.getString(0));
                    liveCat.setCategoryTitle(cursor.getString(1));
                    liveCategories.add(liveCat);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        }
        return liveCategories;
    }

    /**
     * The query filters only by the current user and by currentTime lying within start..stop, both
     * ends included, so programmes for any channel may be returned. The comparison is textual, so
     * currentTime must share the stored fixed-width format for string order to match time order.
     */
    public ArrayList<EpgProgram> getEpgForChannelAtTime(String epg_channel_id, String currentTime) {
        int user_id_referred = AppSettings.getUserId(context);
        ArrayList<EpgProgram> programs = new ArrayList<>();
        String epgQuery = "SELECT  * FROM epg WHERE user_id_referred='" + user_id_referred + "' AND ? BETWEEN start AND stop";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor1 = db.rawQuery(epgQuery, new String[]{String.valueOf(currentTime)});
            if (cursor1.moveToFirst()) {
                do {
                    EpgProgram epg = new EpgProgram();
                    epg.setTitle(cursor1.getString(1));
                    epg.setStart(cursor1.getString(2));
                    epg.setStop(cursor1.getString(3));
                    epg.setDescription(cursor1.getString(4));
                    epg.setChannelId(cursor1.getString(6));
                    programs.add(epg);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {
            return null;
        }
        return programs;
    }

    /**
     * Lists archive-capable live channels: stream_type containing 'live', tv_archive exactly '1',
     * and a non-empty epg_channel_id. An integer 1 saved by saveLiveStreams is stored as text '1',
     * so it matches. The sort codes differ from getCategoryStreams: "0" keeps table order and any
     * unknown code sorts by name ascending.
     */
    public ArrayList<LiveDataModelClass> getArchiveChannels(String headerId) {
        AppSettings.getUserId(context);
        ArrayList<LiveDataModelClass> channels = new ArrayList<>();
        String user_list_sort_type = AppSettings.getLiveSort(context);
        String query;
        // As in getCategoryStreams, "-1" means all categories. A null headerId throws outside
        // the try.
        if (headerId.equals("-1")) {
            // equals here is case-sensitive, unlike the equalsIgnoreCase checks elsewhere.
            if (user_list_sort_type.equals("0")) {
                query = "SELECT  * FROM live_streams WHERE stream_type LIKE '%live%' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id !='' ";
            } else if (user_list_sort_type.equals("1")) {
                query = "SELECT  * FROM live_streams WHERE stream_type LIKE '%live%' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id !='' ORDER BY added DESC";

            } else if (user_list_sort_type.equals("3")) {
                query = "SELECT  * FROM live_streams WHERE stream_type LIKE '%live%' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id !='' ORDER BY name DESC";
            } else
                query = "SELECT  * FROM live_streams WHERE stream_type LIKE '%live%' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id !='' ORDER BY name ASC";
            Cursor cursor1 = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                cursor1 = db.rawQuery(query, null);
                if (cursor1.moveToFirst()) {
                    do {
                        LiveDataModelClass channel = new LiveDataModelClass();
                        channel.setNum(Integer.parseInt(cursor1.getString(1)));
                        channel.setName(cursor1.getString(2));
                        channel.setStreamType(cursor1.getString(3));
                        channel.setStreamId(Integer.parseInt(cursor1.getString(4)));
                        channel.setStreamIcon(cursor1.getString(5));
                        channel.setEpgChannelId(cursor1.getString(6));
                        channel.setAdded(cursor1.getString(7));
                        channel.setCategoryId(cursor1.getString(8));
                        channel.setCustomSid(cursor1.getString(9));
                        channel.setTvArchive(Integer.parseInt(cursor1.getString(10)));
                        channel.setDirectSource(cursor1.getString(11));
                        channel.setTvArchiveDuration(Integer.parseInt(cursor1.getString(12)));
                        channels.add(channel);
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception e) {
                if (cursor1 != null) {
                    cursor1.close();
                }
                return null;
            }
        } else {
            // A specific category always sorts newest added first, whatever the sort setting.
            query = "SELECT  * FROM live_streams WHERE stream_type LIKE '%live%' AND tv_archive='1' AND category_id =?"
                    + " AND epg_channel_id IS NOT NULL AND epg_channel_id !='' ORDER BY added DESC";

            Cursor cursor1 = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                cursor1 = db.rawQuery(query, new String[]{headerId});
                if (cursor1.moveToFirst()) {
                    do {
                        LiveDataModelClass channel = new LiveDataModelClass();
                        channel.setNum(Integer.parseInt(cursor1.getString(1)));
                        channel.setName(cursor1.getString(2));
                        channel.setStreamType(cursor1.getString(3));
                        channel.setStreamId(Integer.parseInt(cursor1.getString(4)));
                        channel.setStreamIcon(cursor1.getString(5));
                        channel.setEpgChannelId(cursor1.getString(6));
                        channel.setAdded(cursor1.getString(7));
                        channel.setCategoryId(cursor1.getString(8));
                        channel.setCustomSid(cursor1.getString(9));
                        channel.setTvArchive(Integer.parseInt(cursor1.getString(10)));
                        channel.setDirectSource(cursor1.getString(11));
                        channel.setTvArchiveDuration(Integer.parseInt(cursor1.getString(12)));
                        channels.add(channel);
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception e) {
                if (cursor1 != null) {
                    cursor1.close();
                }
                return null;
            }
        }

        return channels;
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst succeeds even when the user has no
     * rows and the count is 0; 0 is also the result on any exception.
     */
    public int countLastWatchedChannels() {
        int user_id_referred = AppSettings.getUserId(context);
        String countQuery = "SELECT  COUNT(*) FROM iptv_last_watched_channel WHERE user_id_referred='" + user_id_referred + "'";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Unlike getRadioCategories, stream_type must equal exactly 'live', so a type that merely
     * contains 'live' leaves a category out. Each category's stream count is stored through
     * setIndex.
     */
    public ArrayList<LiveCategoriesModelClass> getLiveCategories() {
        ArrayList<LiveCategoriesModelClass> liveCategories = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT live_category.* , COUNT(live_streams.id) AS TOTAL_COUNT FROM live_category,live_streams WHERE live_category.category_id = live_streams.category_id AND live_streams.stream_type = 'live' GROUP BY live_streams.category_id", null);
            if (cursor.moveToFirst()) {
                do {
                    LiveCategoriesModelClass liveCat = new LiveCategoriesModelClass();
                    liveCat.setCategoryId(cursor.getString(0));
                    liveCat.setCategoryTitle(cursor.getString(1));
                    try {
                        // TOTAL_COUNT comes back as text, for example "14", which parses to
                        // setIndex(14).
                        liveCat.setIndex(Integer.parseInt(cursor.getString(2)));
                    } catch (Exception e) {
                        // a count that cannot be read leaves the category without one
                    }
                    liveCategories.add(liveCat);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // As in getCategoryStreams, the transaction is ended and the connection closed on
            // every path.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close(); // Closing database connection
        } catch (SQLiteException e) {
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        } catch (Exception e) {
            db.endTransaction();
            db.close(); // Closing database connection
            return null;
        }
        return liveCategories;
    }

    /**
     * Deletes only the current user's rows and leaves the connection open, unlike clearEpg.
     */
    public void clearLastWatchedChannels() {
        try {
            int user_id_referred = AppSettings.getUserId(context);
            SQLiteDatabase database = this.getWritableDatabase();
            String query = "DELETE FROM iptv_last_watched_channel WHERE user_id_referred = '" + user_id_referred + "'";
            database.execSQL(query);

        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Adds one row for the current user and returns true once the transaction commits, or false on
     * any exception. Nothing checks for an earlier row with the same stream, so repeated saves
     * accumulate.
     */
    public boolean saveLastWatchedChannel(LastWatchChannelModel lastWatchChannelModel) {
        try {
            int user_id_referred = AppSettings.getUserId(context);
            SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            try {

                ContentValues values = new ContentValues();
                values.put("cat_id", lastWatchChannelModel.getCatId());
                values.put("cat_name", lastWatchChannelModel.getCatName());
                values.put("stream_id", lastWatchChannelModel.getStreamId());
                values.put("base_url", lastWatchChannelModel.getBaseUrl());
                values.put("username", lastWatchChannelModel.getUsername());
                values.put("password", lastWatchChannelModel.getPassword());
                // Stored into a TEXT column, so the int becomes text and matches the quoted
                // comparisons in the readers and in clearLastWatchedChannels.
                values.put("user_id_referred", user_id_referred);

                database.insert("iptv_last_watched_channel", null, values);
                // Success is marked before endTransaction, so the insert commits; the catch paths
                // end without the mark, which rolls it back.
                database.setTransactionSuccessful();
                database.endTransaction();
                return true;
            } catch (SQLiteDatabaseLockedException ex) {
                //handle databaselock exception
                database.endTransaction();
                Log.w("msg", "exception");
                return false;
            } catch (Exception e) {
                database.endTransaction();
                //handle everything
                Log.w("msg", "exception");
                return false;
            }
        } catch (Exception e) {
            // Reached when getUserId or getWritableDatabase fails, before any transaction has
            // begun.
            return false;
        }
    }

    /**
     * Counts streams of every type in the category; a failed query also gives 0, so 0 does not by
     * itself mean empty.
     */
    public int countStreamsInCategory(String category_id) {
        String countQuery = "SELECT  COUNT(*) FROM live_streams WHERE category_id=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(category_id)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }

    }


    // search live streams by name
    public ArrayList<LiveDataModelClass> searchLiveStreams(String name) {
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        AppSettings.getVodSort(context);
        SQLiteDatabase db = this.getReadableDatabase();
        String query;
        // Matches all stream types and returns rows in table order.
        query = "SELECT  * FROM live_streams WHERE name LIKE ? ";
        Cursor cursor1 = null;

        try {
            // The name is wrapped in % and bound as a parameter, so any % or _ it contains acts
            // as a LIKE wildcard. SQLite's LIKE ignores case for ASCII letters by default. A null
            // name is bound as "%null%".
            cursor1 = db.rawQuery(query, new String[]{"%" + name + "%"});
            if (cursor1.moveToFirst()) {
                do {
                    LiveDataModelClass stream = new LiveDataModelClass();

                    stream.setNum(Integer.parseInt(cursor1.getString(1)));
                    stream.setName(cursor1.getString(2));
                    stream.setStreamType(cursor1.getString(3));
                    stream.setStreamId(Integer.parseInt(cursor1.getString(4)));
                    stream.setStreamIcon(cursor1.getString(5));
                    stream.setEpgChannelId(cursor1.getString(6));
                    stream.setAdded(cursor1.getString(7));
                    stream.setCategoryId(cursor1.getString(8));
                    stream.setCustomSid(cursor1.getString(9));
                    stream.setTvArchive(Integer.parseInt(cursor1.getString(10)));
                    stream.setDirectSource(cursor1.getString(11));
                    stream.setTvArchiveDuration(Integer.parseInt(cursor1.getString(12)));
                    streams.add(stream);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {
            if (cursor1 != null) {
                cursor1.close();
            }
            return null;
        }
        return streams;
    }

    public int countRadioStreamsInCategory(String category_id) {
        AppSettings.getUserId(context);
        AppSettings.getCurrentAppType(context);
        // LIKE with surrounding % matches any type containing 'radio_streams', a looser test than
        // the exact match in getRadioStreams.
        String countQuery = "SELECT  COUNT(*) FROM live_streams WHERE stream_type LIKE '%radio_streams%' AND category_id=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(category_id)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * stream_id is stored as text, so binding "42" matches a row saved from the number 42.
     */
    public int countStreamsById(String stream_id) {
        AppSettings.getUserId(context);
        String countQuery = "SELECT  COUNT(*) FROM live_streams WHERE stream_id=?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(stream_id)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * live_category has no key, so this can exceed 1 when the same category was saved more than
     * once.
     */
    public int countCategoryById(String category_id) {
        AppSettings.getUserId(context);
        String countQuery = "SELECT  COUNT(*) FROM live_category WHERE category_id=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(category_id)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Rebuilds empty category and stream tables. onCreate's other statements find epg and
     * iptv_last_watched_channel still present, so those tables keep their rows.
     */
    public void resetLiveTables() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS live_category");
            db.execSQL("DROP TABLE IF EXISTS live_streams");
            onCreate(db);
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Rebuilds an empty epg table while the other three tables are left as they are.
     */
    public void resetEpgTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS epg");
            onCreate(db);
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Inserts the programmes under the current user in one transaction. Only SQLiteException is
     * caught, so a null list throws NullPointerException to the caller. The id_epg_aut0 key is not
     * set, so SQLite assigns a new row id to each row.
     */
    public void saveEpgPrograms(List<EpgProgram> epgList_list) {
        try {
            int user_id_referred = AppSettings.getUserId(context);
            SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            // One ContentValues is reused. Each pass puts the same six keys, so every insert
            // carries only the current programme's values.
            ContentValues values = new ContentValues();
            // An empty list skips the loop and commits an empty transaction.
            int totalcategory = epgList_list.size();
            if (totalcategory != 0) {
                for (int i = 0; i < totalcategory; i++) {
                    values.put("title", epgList_list.get(i).getTitle());
                    values.put("start", epgList_list.get(i).getStart());
                    values.put("stop", epgList_list.get(i).getStop());
                    values.put("description", epgList_list.get(i).getDescription());
                    values.put("user_id_referred", user_id_referred);
                    values.put("channel_id", epgList_list.get(i).getChannelId());
                    database.insert("epg", null, values);

                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }  catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    public void saveLiveCategories(ArrayList<LiveCategoriesModelClass> live_cat_list) {
        try {
            // Cleared before opening, so if getWritableDatabase or beginTransaction throws, the
            // catches find null and do not end a transaction that was never begun.
            this.activeDatabase = null;
            SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            this.activeDatabase = database;
            ContentValues values = new ContentValues();
            // An empty list commits nothing; the transaction is still opened, marked and ended.
            int totalcategory = live_cat_list.size();
            if (totalcategory != 0) {
                for (int i = 0; i < totalcategory; i++) {
                    values.put("category_id", live_cat_list.get(i).getCategoryId());
                    values.put("name", live_cat_list.get(i).getCategoryTitle());
                    database.insert("live_category", null, values);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }  catch (SQLiteException e) {
            if (this.activeDatabase != null) {
                this.activeDatabase.endTransaction();
                this.activeDatabase.close();
            }
            Log.e("msg", "exception" + e);
        } catch (Exception e) {
            if (this.activeDatabase != null) {
                this.activeDatabase.endTransaction();
                this.activeDatabase.close();
            }
        }
    }

    /**
     * Returns the row id from the final insert, or -1 for an empty list or when that insert fails.
     * Each stream field that is null is stored as the empty string, so columns never hold NULL.
     */
    public Long saveLiveStreams(ArrayList<LiveDataModelClass> live_stream_list) {
        Long lastRowId = (long) -1;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for (LiveDataModelClass live_stream_data : live_stream_list) {
                // For example, a stream with a null num is stored with num "", and
                // getCategoryStreams later fails parseInt("") for that row and returns null.
                if (live_stream_data.getNum() != null) {
                    values.put("num", String.valueOf(live_stream_data.getNum()));
                } else {
                    values.put("num", "");
                }
                if (live_stream_data.getName() != null) {
                    values.put("name", live_stream_data.getName());
                } else {
                    values.put("name", "");
                }
                if (live_stream_data.getStreamType() != null) {
                    values.put("stream_type", live_stream_data.getStreamType());
                } else {
                    values.put("stream_type", "");
                }
                if (live_stream_data.getStreamId() != null) {
                    // The value is stored under the column's TEXT affinity, so countStreamsById
                    // and getLiveStreamsByIds compare it as text.
                    values.put("stream_id", live_stream_data.getStreamId());
                } else {
                    values.put("stream_id", "");
                }
                if (live_stream_data.getStreamIcon() != null) {
                    values.put("stream_icon", live_stream_data.getStreamIcon());
                } else {
                    values.put("stream_icon", "");
                }
                if (live_stream_data.getEpgChannelId() != null) {
                    values.put("epg_channel_id", live_stream_data.getEpgChannelId());
                } else {
                    values.put("epg_channel_id", "");
                }
                if (live_stream_data.getAdded() != null) {
                    values.put("added", live_stream_data.getAdded());
                } else {
                    values.put("added", "");
                }
                if (live_stream_data.getCategoryId() != null) {
                    values.put("category_id", live_stream_data.getCategoryId());
                } else {
                    values.put("category_id", "");
                }
                if (live_stream_data.getCustomSid() != null) {
                    values.put("custom_sid", live_stream_data.getCustomSid());
                } else {
                    values.put("custom_sid", "");
                }
                if (live_stream_data.getTvArchive() != null) {
                    values.put("tv_archive", live_stream_data.getTvArchive());
                } else {
                    values.put("tv_archive", "");
                }
                if (live_stream_data.getDirectSource() != null) {
                    values.put("direct_source", live_stream_data.getDirectSource());
                } else {
                    values.put("direct_source", "");
                }
                if (live_stream_data.getTvArchiveDuration() != null) {
                    values.put("tv_archive_duration", live_stream_data.getTvArchiveDuration());
                } else {
                    values.put("tv_archive_duration", "");
                }
                // id is never set, so each insert gets a new row; saving the same stream twice
                // leaves two rows.
                lastRowId = database.insert("live_streams", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteDatabaseLockedException ex) {
            //handle databaselock exception
            Log.w("msg", "exception");
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return lastRowId;
    }

}
