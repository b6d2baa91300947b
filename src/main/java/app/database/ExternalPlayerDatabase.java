package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.ExternalPlayerModelClass;

import java.util.ArrayList;

/**
 * Keeps the external players the user added in "externalplayer.db", one row per app: its name and
 * its package name. Callers show the name and hand the package to PlayExternalPlayerActivity.
 */
public class ExternalPlayerDatabase extends SQLiteOpenHelper {
    String createTableSql = "CREATE TABLE IF NOT EXISTS external_player("
            + "id INTEGER PRIMARY KEY,"
            + "app_name TEXT,"
            + "package_name TEXT)";
    Context context;

    public ExternalPlayerDatabase(Context context) {
        super(context, "externalplayer.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS external_player");
            onCreate(db);
        }
    }

    /**
     * Returns the players in the order they were added. Callers loop over the list directly, so an
     * SQLite error gives an empty list, never null.
     */
    public ArrayList<ExternalPlayerModelClass> getAllPlayers() {
        ArrayList<ExternalPlayerModelClass> players = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT id, app_name, package_name FROM external_player ORDER BY id", null);
            if (cursor.moveToFirst()) {
                do {
                    ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                    player.setPlayerIndex(cursor.getInt(0));
                    player.setPlayerName(cursor.getString(1));
                    player.setDataUri(cursor.getString(2));
                    players.add(player);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return players;
    }

    /** Adds an installed player by its app name and package name. */
    public void addPlayer(String appName, String packageName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("INSERT INTO external_player(app_name, package_name) VALUES (?, ?)", new Object[]{appName, packageName});
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }
}
