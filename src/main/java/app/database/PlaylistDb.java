/*
 * Each time the database opens, onOpen first adds any of the playlist item's detail columns that
 * are missing from playlistdata, so readItems can look them all up by name. Every public method
 * scopes its query or its new row to AppSettings.getUserId, so one user's playlists stay hidden
 * from another. The writes go through insertItem and delete, and the reads through count and
 * readItems; these four private helpers hold the SQLite error handling. Playlist names are copied
 * into each item row, so renaming and deleting touch both tables.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;

import java.util.ArrayList;

/**
 * Reads and writes the playlists on the tables PlaylistDatabase creates: one PlayListCategory row
 * per playlist and one playlistdata row per item in it, both scoped by the current userID.
 * Read errors give an empty list or 0, write errors -1 or 0.
 */
public class PlaylistDb extends PlaylistDatabase {

    /** The item details that PlaylistDb stores beside the columns PlaylistDatabase creates. */
    private static final String[] DETAIL_COLUMNS = {"num", "categoryId", "plot", "casts", "director", "genre",
            "releaseDate", "rating", "backdropPath", "youtubeTrailer"};

    public PlaylistDb(Context context) {
        super(context);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        ArrayList<String> present = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(playlistdata)", null)) {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        for (String column : DETAIL_COLUMNS) {
            if (!present.contains(column)) {
                // Only names from the fixed DETAIL_COLUMNS array are concatenated into this
                // statement.
                db.execSQL("ALTER TABLE playlistdata ADD COLUMN " + column + " TEXT");
            }
        }
    }

    public boolean playlistExists(String playlistName) {
        String selectQuery = "SELECT COUNT(*) FROM PlayListCategory WHERE playlistname=? AND userID=?";
        // The name is matched within the current user only; count gives 0 on an SQLite error,
        // which reads here as "does not exist".
        return count(selectQuery, new String[]{playlistName, String.valueOf(AppSettings.getUserId(context))}) > 0;
    }

    /**
     * Returns the new playlist_catid, or -1 if the insert fails.
     */
    public long createPlaylist(String playlistName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("playlistname", playlistName);
            values.put("userID", AppSettings.getUserId(context));
            // db.insert itself returns -1 on failure, so callers see -1 for both a failed insert
            // and a caught exception.
            return db.insert("PlayListCategory", null, values);
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
            return -1;
        }
    }

    /**
     * The current user's playlists, newest first.
     */
    public ArrayList<MovieSeriesCategriesModelClass> getPlaylists() {
        ArrayList<MovieSeriesCategriesModelClass> playlists = new ArrayList<>();
        // Sorting by playlist_catid descending puts the most recently created playlist first.
        String selectQuery = "SELECT playlist_catid, playlistname FROM PlayListCategory WHERE userID=? ORDER BY playlist_catid DESC";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AppSettings.getUserId(context))});
            if (cursor.moveToFirst()) {
                do {
                    MovieSeriesCategriesModelClass playlist = new MovieSeriesCategriesModelClass();
                    playlist.setCategoryId(cursor.getString(0));
                    playlist.setCategoryName(cursor.getString(1));
                    playlists.add(playlist);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return playlists;
    }

    public int getPlaylistItemCount(String playlistCatId) {
        String selectQuery = "SELECT COUNT(*) FROM playlistdata WHERE playlist_catid=? AND userID=?";
        // String.valueOf on a null id yields the text "null", which matches no row, so the count
        // is 0.
        return count(selectQuery, new String[]{String.valueOf(playlistCatId), String.valueOf(AppSettings.getUserId(context))});
    }

    public boolean isInPlaylist(String playlistName, int streamId) {
        // Matches by playlist name rather than id, so the stream counts as present if any playlist
        // of this user with that name holds it.
        String selectQuery = "SELECT COUNT(*) FROM playlistdata WHERE playlistname=? AND streamId=? AND userID=?";
        return count(selectQuery, new String[]{String.valueOf(playlistName), String.valueOf(streamId), String.valueOf(AppSettings.getUserId(context))}) > 0;
    }

    /**
     * Stores a movie (or any type but series) without its details. Returns the new row id, or -1.
     */
    public long addMovieToPlaylist(String name, String streamType, int streamId, String streamIcon, String containerExtension,
                                   String playlistName, String playlistCatId, int num, String categoryId) {
        // The detail columns stay NULL for these rows, and readItems returns them as null strings.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("streamType", streamType);
        values.put("streamId", streamId);
        values.put("streamIcon", streamIcon);
        values.put("containerExtension", containerExtension);
        values.put("playlistname", playlistName);
        values.put("playlist_catid", playlistCatId);
        values.put("num", num);
        values.put("categoryId", categoryId);
        return insertItem(values);
    }

    /**
     * Stores a series with the details its detail screen shows. Returns the new row id, or -1.
     */
    public long addSeriesToPlaylist(String playlistName, String playlistCatId, int streamId, String name, String streamIcon,
                                    String plot, String cast, String director, String genre, String releaseDate, String rating,
                                    String backdropPath, String youtubeTrailer, String streamType, int num, String categoryId) {
        // containerExtension is not set for series, so readItems returns null for it.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("streamType", streamType);
        values.put("streamId", streamId);
        values.put("streamIcon", streamIcon);
        values.put("playlistname", playlistName);
        values.put("playlist_catid", playlistCatId);
        values.put("num", num);
        values.put("categoryId", categoryId);
        values.put("plot", plot);
        values.put("casts", cast);
        values.put("director", director);
        values.put("genre", genre);
        values.put("releaseDate", releaseDate);
        values.put("rating", rating);
        values.put("backdropPath", backdropPath);
        values.put("youtubeTrailer", youtubeTrailer);
        return insertItem(values);
    }

    /**
     * The items of one playlist, ordered by the playlist sort code: "1" newest first, "2" name A to
     * Z, "3" name Z to A, anything else in the order they were added.
     */
    public ArrayList<MovieSeriesDataModelClass> getPlaylistMovies(String playlistCatId) {
        String sort = AppSettings.getPlaylistSubCatSort(context);
        String orderBy = " ORDER BY id ASC";
        // Example: "2" gives ORDER BY name ASC; "0" or any unknown code keeps id ASC, which is
        // insertion order.
        if (sort.equals("1")) {
            orderBy = " ORDER BY id DESC";
        } else if (sort.equals("2")) {
            orderBy = " ORDER BY name ASC";
        } else if (sort.equals("3")) {
            orderBy = " ORDER BY name DESC";
        }
        // orderBy is always one of four fixed strings, so the concatenation takes in no outside
        // text.
        return readItems("SELECT * FROM playlistdata WHERE playlist_catid=? AND userID=?" + orderBy,
                new String[]{String.valueOf(playlistCatId), String.valueOf(AppSettings.getUserId(context))});
    }

    public ArrayList<MovieSeriesDataModelClass> getMovieSeriesByList(String playlistCatId, String playlistName) {
        // Filters on both the id and the copied name, so the name must match what renamePlaylist
        // last wrote into the items.
        return readItems("SELECT * FROM playlistdata WHERE playlist_catid=? AND playlistname=? AND userID=? ORDER BY id ASC",
                new String[]{String.valueOf(playlistCatId), String.valueOf(playlistName), String.valueOf(AppSettings.getUserId(context))});
    }

    /**
     * Removes the stream from every playlist of the current user. Returns the rows removed.
     */
    public int removeFromPlaylist(int streamId) {
        // No playlist filter: one call takes the stream out of all of this user's playlists.
        return delete("playlistdata", "streamId=? AND userID=?", new String[]{String.valueOf(streamId), String.valueOf(AppSettings.getUserId(context))});
    }

    /**
     * Empties one playlist but keeps it. Returns the rows removed.
     */
    public int deleteAllMovies(String playlistCatId) {
        return delete("playlistdata", "playlist_catid=? AND userID=?", new String[]{String.valueOf(playlistCatId), String.valueOf(AppSettings.getUserId(context))});
    }

    /**
     * Deletes the playlist and its items. Returns the number of playlists removed (0 or 1).
     */
    public int deletePlaylist(String playlistCatId) {
        String[] args = new String[]{String.valueOf(playlistCatId), String.valueOf(AppSettings.getUserId(context))};
        // Items go first; this delete's count is dropped, so the result reflects only the
        // PlayListCategory row, and the playlist is still removed when this delete gives 0.
        delete("playlistdata", "playlist_catid=? AND userID=?", args);
        return delete("PlayListCategory", "playlist_catid=? AND userID=?", args);
    }

    /**
     * Renames the playlist and the name copied into its items. Returns the number of playlists
     * renamed (0 or 1).
     */
    public int renamePlaylist(String playlistName, String playlistCatId) {
        String[] args = new String[]{String.valueOf(playlistCatId), String.valueOf(AppSettings.getUserId(context))};
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("playlistname", playlistName);
            // The items carry their own copy of the name, which isInPlaylist and
            // getMovieSeriesByList match on, so they are updated along with the playlist row; only
            // the second update's count is returned.
            db.update("playlistdata", values, "playlist_catid=? AND userID=?", args);
            return db.update("PlayListCategory", values, "playlist_catid=? AND userID=?", args);
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
            return 0;
        }
    }

    private long insertItem(ContentValues values) {
        // Writes the user id into the caller's ContentValues, so every stored item is tied to the
        // current user.
        values.put("userID", AppSettings.getUserId(context));
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.insert("playlistdata", null, values);
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
            return -1;
        }
    }

    private int delete(String table, String where, String[] args) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // An SQLite error gives 0, the same result as a condition that matched nothing.
            return db.delete(table, where, args);
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
            return 0;
        }
    }

    private int count(String countQuery, String[] args) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, args);
            // COUNT(*) always yields exactly one row, so the first row is read without checking
            // moveToFirst.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /**
     * Columns are found by name because SELECT * returns them in table order, which depends on
     * which detail columns onOpen added later.
     */
    private ArrayList<MovieSeriesDataModelClass> readItems(String selectQuery, String[] args) {
        ArrayList<MovieSeriesDataModelClass> items = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, args);
            if (cursor.moveToFirst()) {
                do {
                    MovieSeriesDataModelClass item = new MovieSeriesDataModelClass();
                    item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    item.setStreamType(cursor.getString(cursor.getColumnIndexOrThrow("streamType")));
                    item.setMovieSeriesId(cursor.getInt(cursor.getColumnIndexOrThrow("streamId")));
                    item.setMovieSeriesImage(cursor.getString(cursor.getColumnIndexOrThrow("streamIcon")));
                    item.setContainerExtension(cursor.getString(cursor.getColumnIndexOrThrow("containerExtension")));
                    item.setPlaylistName(cursor.getString(cursor.getColumnIndexOrThrow("playlistname")));
                    item.setPlaylistCatId(cursor.getString(cursor.getColumnIndexOrThrow("playlist_catid")));
                    item.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("num")));
                    item.setCategoryId(cursor.getString(cursor.getColumnIndexOrThrow("categoryId")));
                    item.setPlot(cursor.getString(cursor.getColumnIndexOrThrow("plot")));
                    item.setCast(cursor.getString(cursor.getColumnIndexOrThrow("casts")));
                    item.setDirector(cursor.getString(cursor.getColumnIndexOrThrow("director")));
                    item.setGenre(cursor.getString(cursor.getColumnIndexOrThrow("genre")));
                    item.setReleaseDate(cursor.getString(cursor.getColumnIndexOrThrow("releaseDate")));
                    item.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                    item.setBackdropPath(cursor.getString(cursor.getColumnIndexOrThrow("backdropPath")));
                    item.setYoutubeTrailer(cursor.getString(cursor.getColumnIndexOrThrow("youtubeTrailer")));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return items;
    }
}
