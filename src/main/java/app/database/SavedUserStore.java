package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.MultiUserDBModels;

import java.util.ArrayList;

/**
 * Saved multi-user profiles in "SavedUsers.db": the name the user gave the profile, the account's
 * username and password, the portal URL typed at login, the server URL the login answered with,
 * and the login type ("api").
 */
public class SavedUserStore extends SQLiteOpenHelper {
    String createTableSql = "CREATE TABLE IF NOT EXISTS saved_users("
            + "id INTEGER PRIMARY KEY,"
            + "name TEXT,"
            + "username TEXT,"
            + "password TEXT,"
            + "portal_url TEXT,"
            + "server_url TEXT,"
            + "type TEXT)";
    Context context;

    public SavedUserStore(Context context) {
        super(context, "SavedUsers.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS saved_users");
            onCreate(db);
        }
    }

    public void addUser(String name, String username, String password, String portalUrl, String serverUrl, String type) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("username", username);
            values.put("password", password);
            values.put("portal_url", portalUrl);
            values.put("server_url", serverUrl);
            values.put("type", type);
            db.insert("saved_users", null, values);
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * True when a profile with all these values is already saved. The argument order follows the
     * caller: the type comes before the server URL here, unlike addUser.
     */
    public boolean userExists(String name, String username, String password, String portalUrl, String type, String serverUrl) {
        String selectQuery = "SELECT COUNT(*) FROM saved_users WHERE name=? AND username=? AND password=? AND portal_url=? AND type=? AND server_url=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(username), String.valueOf(password), String.valueOf(portalUrl), String.valueOf(type), String.valueOf(serverUrl)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Every saved profile in the order added; empty, never null, so callers can take its size.
     * The portal URL goes to serverUrl (what a new login needs), the server URL to host and the
     * login type to status.
     */
    public ArrayList<MultiUserDBModels> getSavedUsers() {
        ArrayList<MultiUserDBModels> users = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT id, name, username, password, portal_url, server_url, type FROM saved_users ORDER BY id", null);
            if (cursor.moveToFirst()) {
                do {
                    MultiUserDBModels user = new MultiUserDBModels(cursor.getString(2), cursor.getString(3), cursor.getString(4),
                            cursor.getString(1), cursor.getString(5), null, cursor.getString(6));
                    user.setToken(cursor.getString(0));
                    users.add(user);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return users;
    }

    /**
     * Sets the server URL of the profile whose id is userId.
     */
    public void updateUserPortal(int userId, String serverUrl) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_url", serverUrl);
            db.update("saved_users", values, "id=?", new String[]{String.valueOf(userId)});
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }
}
