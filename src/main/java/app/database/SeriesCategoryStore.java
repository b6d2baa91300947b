/*
 * Lists, newest first, the current user's playlists that hold at least one item whose streamType
 * is "series", as series categories. A single SQL query does this, with a subquery over
 * playlistdata. As a PlaylistDb it shares the same onOpen, so the detail columns are added on open
 * here too. An SQLite error yields an empty list.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.normenix.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

/**
 * The series side of the playlists: the same PlayListCategory rows as PlaylistDb (whose
 * deletePlaylist and renamePlaylist it shares), listed as series categories.
 */
public class SeriesCategoryStore extends PlaylistDb {

    public SeriesCategoryStore(Context context) {
        super(context);
    }

    /**
     * The current user's playlists that hold at least one series, newest first.
     */
    public ArrayList<SeriesCategoriesModelClass> getSeriesCategories() {
        ArrayList<SeriesCategoriesModelClass> categories = new ArrayList<>();
        // Each qualifying playlist appears once, however many series it holds; e.g. a playlist of
        // three movies and one series is listed, and one of only movies is left out.
        String selectQuery = "SELECT playlist_catid, playlistname FROM PlayListCategory WHERE userID=? AND playlist_catid IN "
                + "(SELECT playlist_catid FROM playlistdata WHERE streamType=? AND userID=?) ORDER BY playlist_catid DESC";
        // The same user id fills both the outer and the inner userID placeholder, so a playlist
        // only counts series items of its own user.
        String user = String.valueOf(AppSettings.getUserId(context));
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{user, "series", user});
            if (cursor.moveToFirst()) {
                do {
                    SeriesCategoriesModelClass category = new SeriesCategoriesModelClass();
                    category.setCategoryId(cursor.getString(0));
                    category.setCategoryName(cursor.getString(1));
                    categories.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return categories;
    }
}
