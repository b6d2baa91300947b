/*
 * SQLite helper for the MultiUserInfo.db file, which holds one multi_user table of saved user
 * entries. insertUser adds a row, and findUserId looks a row up by its username and url pair,
 * returning the generated row id or -1. Both methods keep the handle they open in the shared
 * database field, and only insertUser closes it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MultiUserDatabase extends SQLiteOpenHelper {
    /**
     * auto_id is an INTEGER PRIMARY KEY, so SQLite fills it on insert; it is the first column of
     * SELECT *, which findUserId reads at index 0.
     */
    String createTableSql = "CREATE TABLE IF NOT EXISTS multi_user("
            + "auto_id INTEGER PRIMARY KEY,"
            + "name TEXT,"
            +"username TEXT,"
            +"url TEXT)";
    Context context;
    SQLiteDatabase database;
    public MultiUserDatabase(Context context) {
        super(context, "MultiUserInfo.db",null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    //method to insert a user into db
    public void insertUser(String name, String url) {
        database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The name argument is stored in the username column, so rows written here leave the name
        // column unset.
        values.put("username", name);
        values.put("url", url);

        database.insert("multi_user", null, values);
        database.close();
    }
    //get the user id if data exists in the database
    public int findUserId(String name, String url) {
        ArrayList<Integer> id = new ArrayList<Integer>();

        String userFetchSql = "SELECT  * FROM multi_user WHERE  username =? AND url =?";
        int userId = -1;
        try{
            database = MultiUserDatabase.this.getReadableDatabase();
            Cursor cursor = database.rawQuery(userFetchSql, new String[]{String.valueOf(name), String.valueOf(url)});
            if (cursor.moveToFirst()) {
                do {
                    // Each matching row overwrites userId, so with duplicate entries the id of the
                    // last row returned wins; with no match it stays -1.
                    userId = cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor.close();
            return userId;
        }catch(SQLException e){
            return -1;
        }

    }


}
