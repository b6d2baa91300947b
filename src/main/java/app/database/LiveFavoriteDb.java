/*
 * Keeps per-user favorite live and radio channels in one SQLite table, told apart by the
 * streamtype column. Every insert, read, count and delete takes the user id from AppSettings at
 * call time, so rows written for one user stay hidden from another. Readers map cursor columns by
 * position into LiveDataModelClass, so the column order in createSql and the indices in
 * getLiveFavorites and getRadioFavorites must change together. The two database fields hold
 * whatever handle a method last opened; several writers close it, and the helper reopens a
 * connection on the next get call.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

import model.IdList;

public class LiveFavoriteDb extends SQLiteOpenHelper {

    /**
     * Used for the AppSettings lookups of user id and sort codes.
     */
    Context context;
    /**
     * Last handle opened by addLive, removeLive or isLiveFavorite; isLiveFavorite stores a
     * readable handle here.
     */
    SQLiteDatabase writableDb;
    /**
     * Set only by getLiveStreamIds, which does not close it.
     */
    SQLiteDatabase readableDb;
    /**
     * Column positions are the indices the readers use: id 0, name 1, streamtype 2, streamid 3,
     * streamicon 4, userid 5, epg_channel_id 6, and so on up to catId 12. Every column but id is
     * TEXT, so ints such as streamid are stored as text and parsed back with Integer.valueOf.
     */
    private String createSql = "CREATE TABLE IF NOT EXISTS livefavoritetable(id INTEGER PRIMARY KEY," +
            "name TEXT,streamtype TEXT,streamid TEXT,streamicon TEXT,userid TEXT ,epg_channel_id TEXT,added TEXT,custom_sid TEXT,tv_archive TEXT,direct_source TEXT ,tv_archive_duration TEXT ,catId TEXT" +
            " )";


    public LiveFavoriteDb(Context context) {
        // Version 3; raising it makes onUpgrade drop the table and every user's favorites.
        super(context, "Favlivedatabase.db", null, 3);
        this.context = context;

    }

    // Returns the current user's favorite stream ids as one comma-separated value.
    public IdList getLiveStreamIds() {
        IdList Ids = new IdList();
        int userid = AppSettings.getUserId(context);
        AppSettings.getCurrentAppType(context);
        // GROUP_CONCAT is an aggregate, so the query yields exactly one row: with favorites 5 and
        // 9 it holds "5,9", with none it holds NULL and setIds receives null. Live and radio rows
        // are both included because streamtype is not filtered.
        String selectString = "SELECT GROUP_CONCAT(streamid) AS streamid FROM livefavoritetable WHERE userid=" + userid;
        // On SQLiteException the IdList is returned as constructed, without setIds having been
        // called.
        try {
            readableDb = this.getReadableDatabase();
            Cursor cursor = readableDb.rawQuery(selectString, null);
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

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper is at version 3, so this check holds for every upgrade: the table and all
        // stored favorites are dropped and recreated empty, whatever oldVersion was.
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS livefavoritetable");
            onCreate(db);
        }
    }

    // The fifth argument is not stored.
    public Long addLive(String name, String streamtype, int streamid, String streamicon, String ignored, String catid, String epg_channel_id, String added,
                        String custom_sid, String tv_archive, String direct_source, String tv_archive_duration) {
        // Stays -1 when the write throws; SQLiteDatabase.insert itself also returns -1 on failure
        // instead of throwing.
        Long slideId = -1L;
        // The row is tagged with the user current at call time; nothing stops a second row with
        // the same streamid for that user.
        int userid = AppSettings.getUserId(context);
        try {
            writableDb = this.getWritableDatabase();
            writableDb.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("streamtype", streamtype);
            contentValues.put("streamid", streamid);
            contentValues.put("streamicon", streamicon);
            contentValues.put("userid", userid);
            contentValues.put("catId", catid);
            contentValues.put("epg_channel_id", epg_channel_id);
            contentValues.put("added", added);
            contentValues.put("custom_sid", custom_sid);
            contentValues.put("tv_archive", tv_archive);
            contentValues.put("direct_source", direct_source);
            contentValues.put("tv_archive_duration", tv_archive_duration);
            // The new row id grows with each insert, which is what the id-based sort orders in
            // getLiveFavorites and getRadioFavorites rely on.
            slideId = writableDb.insert("livefavoritetable", null, contentValues);
            writableDb.setTransactionSuccessful();
            writableDb.endTransaction();
            // Closing here closes the helper's shared connection; the next get call opens a new
            // one.
            writableDb.close();
            return slideId;
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
            // Ending a transaction that was never marked successful rolls the insert back before
            // the connection is released.
            if (writableDb != null && writableDb.isOpen()) {
                if (writableDb.inTransaction()) {
                    writableDb.endTransaction();
                }
                writableDb.close();
            }
        }
        return slideId;
    }

    public ArrayList<LiveDataModelClass> getLiveFavorites() {
        int userid = AppSettings.getUserId(context);
        ArrayList<LiveDataModelClass> iptvdata = new ArrayList<>();
        // Sort codes: "1" newest first by id, "2" name A to Z, "3" name Z to A, anything else
        // oldest first by id. Name order uses SQLite's default binary collation, so it is
        // case-sensitive, unlike the series list.
        String sortType = AppSettings.getFavSort(context);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        // The read runs inside a transaction; on success the connection is left open, on failure
        // it is closed.
        database.beginTransaction();
        String selectString = "";
        if (sortType.equalsIgnoreCase("1")) {
            // Only rows with streamtype 'live' are listed; radio rows in the same table are read
            // by getRadioFavorites.
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "=" + "'" + "live" + "'" + " ORDER BY  " + "id" + "  DESC ";
        } else if (sortType.equalsIgnoreCase("2")) {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "=" + "'" + "live" + "'" + " ORDER BY  " + "name" + "  ASC ";
        } else if (sortType.equalsIgnoreCase("3")) {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "=" + "'" + "live" + "'" + " ORDER BY  " + "name" + "  DESC ";
        } else {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "=" + "'" + "live" + "'" + " ORDER BY  " + "id" + "  ASC ";
        }

        try {
            cursor = database.rawQuery(selectString, null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns 0 (id) and 5 (userid) are not copied into the model.
                    LiveDataModelClass iptv = new LiveDataModelClass();
                    iptv.setName(cursor.getString(1));
                    iptv.setStreamType(cursor.getString(2));
                    // Integer.valueOf throws on null or non-numeric text in streamid, tv_archive
                    // or tv_archive_duration; the catch then returns null for the whole list, so
                    // callers must handle null as well as an empty list.
                    iptv.setStreamId(Integer.valueOf(cursor.getString(3)));
                    iptv.setStreamIcon(cursor.getString(4));
                    iptv.setEpgChannelId(cursor.getString(6));
                    iptv.setAdded(cursor.getString(7));
                    iptv.setCustomSid(cursor.getString(8));
                    iptv.setTvArchive(Integer.valueOf(cursor.getString(9)));
                    iptv.setDirectSource(cursor.getString(10));
                    iptv.setTvArchiveDuration(Integer.valueOf(cursor.getString(11)));
                    iptv.setCategoryId(cursor.getString(12));
                    iptvdata.add(iptv);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception ee) {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
            database.close();
            return null;
        }
        return iptvdata;
    }

    public int getCount() {
        // Counts live and radio rows of the current user together, since streamtype is not
        // filtered.
        String countQuery = "SELECT  COUNT(*) FROM " + "livefavoritetable" + " WHERE userid=" + AppSettings.getUserId(context);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // COUNT(*) always returns one row, so moveToFirst is not checked; any exception yields
            // 0.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            db.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    public void clear() {
        try {
            int userid = AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row of the current user, live and radio alike; the quoted id matches
            // because userid is stored as text.
            db.execSQL("DELETE FROM livefavoritetable WHERE userid = '" + userid + "'");
        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }

    public int removeLive(int streamId) {
        String streamid = String.valueOf(streamId);
        int userid = AppSettings.getUserId(context);
        try {
            writableDb = this.getWritableDatabase();
            // Deletes every row with that streamid for the user, including duplicates from
            // repeated addLive calls, and returns how many went; the integer in the clause is
            // compared with the TEXT column under SQLite affinity, so 42 matches a stored '42'.
            // Returns 0 when nothing matched or the delete threw.
            int i = writableDb.delete("livefavoritetable", "streamid" + "=" + streamid + " AND userid=" + userid, null);
            writableDb.close();
            return i;
        } catch (SQLiteException e) {
            if (writableDb.inTransaction()) {
                writableDb.endTransaction();
            }
            writableDb.close();

        }
        return 0;
    }

    public Boolean isLiveFavorite(int streamid) {
        ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
        String movieId = String.valueOf(streamid);
        Cursor cursor;
        // LIMIT 1 caps the list at one entry, so the result only says whether a row exists;
        // streamtype is not checked, so a radio row with the same id also counts.
        String selectString = "SELECT  * FROM " + "livefavoritetable" + " WHERE streamid=" + movieId + " AND userid=" + AppSettings.getUserId(context) + " LIMIT 1";
        try {
            writableDb = this.getReadableDatabase();
            cursor = writableDb.rawQuery(selectString, null);
            if (cursor.moveToFirst()) {
                do {
                    // Only the name is read; the object just makes the list non-empty.
                    MoviesDataModelClass movie = new MoviesDataModelClass();
                    movie.setName((cursor.getString(1)));
                    movies.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (movies.size() > 0) {
                return true;
            }
        } catch (SQLiteException e) {
            return false;

        }
        return false;
    }

    /**
     * Every item is stored under the current user id, with no check for rows already present.
     */
    public void saveAll(ArrayList<LiveDataModelClass> live) {
        SQLiteDatabase database = this.getWritableDatabase();
        // All inserts share one transaction: an exception ends it without success and rolls back
        // every row, while an insert that fails inside SQLiteDatabase.insert returns -1 and is
        // skipped as the rest commit.
        database.beginTransaction();
        int userid = AppSettings.getUserId(context);
        try {
            // One ContentValues is reused; each pass overwrites all twelve keys, so no value
            // carries over from the previous item.
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < live.size(); i++) {
                contentValues.put("name", live.get(i).getName());
                contentValues.put("streamtype", live.get(i).getStreamType());
                contentValues.put("streamid", live.get(i).getStreamId());
                contentValues.put("streamicon", live.get(i).getStreamIcon());
                contentValues.put("userid", userid);
                contentValues.put("catId", live.get(i).getCategoryId());
                contentValues.put("epg_channel_id", live.get(i).getEpgChannelId());
                contentValues.put("added", live.get(i).getAdded());
                contentValues.put("custom_sid", live.get(i).getCustomSid());
                contentValues.put("tv_archive", live.get(i).getTvArchive());
                contentValues.put("direct_source", live.get(i).getDirectSource());
                contentValues.put("tv_archive_duration", live.get(i).getTvArchiveDuration());
                database.insert("livefavoritetable", null, contentValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (Exception ee) {
            database.endTransaction();
            Log.w("msg", "exception");
        }
    }

    public ArrayList<LiveDataModelClass> getRadioFavorites() {
        int userid = AppSettings.getUserId(context);


        ArrayList<LiveDataModelClass> iptvdata = new ArrayList<>();
        // Radio has its own sort setting; codes match getLiveFavorites except that the fallback is
        // newest first, the same as "1".
        String sortType = AppSettings.getRadioSort(context);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        String selectString = "";
        if (sortType.equalsIgnoreCase("1")) {
            // Only 'radio_streams' rows; the column mapping below is the same as for live rows,
            // including the null return when a numeric column does not parse.
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "= '" + "radio_streams" + "' ORDER BY  " + "id" + "  DESC ";
        } else if (sortType.equalsIgnoreCase("2")) {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "= '" + "radio_streams" + "' ORDER BY  " + "name" + "  ASC ";
        } else if (sortType.equalsIgnoreCase("3")) {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "= '" + "radio_streams" + "' ORDER BY  " + "name" + "  DESC ";
        } else {
            selectString = "SELECT * FROM " + "livefavoritetable" + " WHERE userid=" + userid + " AND " + "streamtype" + "= '" + "radio_streams" + "' ORDER BY  " + "id" + "  DESC ";
        }

        try {
            cursor = database.rawQuery(selectString, null);


            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass iptv = new LiveDataModelClass();
                    iptv.setName(cursor.getString(1));
                    iptv.setStreamType(cursor.getString(2));
                    iptv.setStreamId(Integer.valueOf(cursor.getString(3)));
                    iptv.setStreamIcon(cursor.getString(4));
                    iptv.setEpgChannelId(cursor.getString(6));
                    iptv.setAdded(cursor.getString(7));
                    iptv.setCustomSid(cursor.getString(8));
                    iptv.setTvArchive(Integer.valueOf(cursor.getString(9)));
                    iptv.setDirectSource(cursor.getString(10));
                    iptv.setTvArchiveDuration(Integer.valueOf(cursor.getString(11)));
                    iptv.setCategoryId(cursor.getString(12));

                    iptvdata.add(iptv);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception ee) {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
            database.close();

            return null;
        }

        return iptvdata;
    }

    // Does not store anything; always returns -1.
    public Long addLiveNoop(String name, String streamtype, int streamid, String streamicon, String catid, String epg_channel_id) {
        return -1L;
    }


}
