/*
 * Keeps lock data for each user in two tables: one holds a password per user detail, and the other
 * holds a status per user detail and category. Inserts take model objects and log and drop any
 * failure. Reads turn rows back into models and return null when they catch an exception. Updates
 * first look up the matching row's id and then rewrite only the password or status column of that
 * row, returning false when no row matches or an error occurs. Each method gets its handle from
 * the helper, and only the inserts close it.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;

import java.util.ArrayList;

/**
 * Stores per-user lock data in "lock.db". password_table holds a password per user detail, and
 * password_status_table holds a status per user detail and category. Every read and update filters
 * on user_id_referred. The row models name the columns their own way: in PasswordModel password is
 * the user detail, message the password and status the user id; in PasswordStatusModel status is
 * the category id, message the user detail, expirationDate the lock flag and attempts the user id.
 */
public class PasswordDatabase extends SQLiteOpenHelper {
    /**
     * id_password_status is an INTEGER PRIMARY KEY, so it is the rowid alias the update method
     * looks up; every other column, the user id included, is stored as TEXT.
     */
    String createTablePasswordStatusSql = "CREATE TABLE IF NOT EXISTS password_status_table("
            + "id_password_status INTEGER PRIMARY KEY,"
            + "password_status_cat_id TEXT,"
            +"password_user_detail TEXT,"
            +"password_status TEXT,"
            +"user_id_referred TEXT)";

    String createTablePasswordSql = "CREATE TABLE IF NOT EXISTS password_table("
            + "id_password INTEGER PRIMARY KEY,"
            + "user_detail TEXT,"
            +"password TEXT,"
            +"user_id_referred TEXT)";
    Context context;
    public PasswordDatabase(Context context) {
        // Version 3: opening a file made with a lower version runs onUpgrade before any query
        // here.
        super(context, "lock.db",null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTablePasswordStatusSql);
        db.execSQL(createTablePasswordSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is always 3 for this helper, so any upgrade takes this branch; the dropped
        // table is not one created here, and onCreate only adds tables that are missing, so
        // existing password and status rows are kept.
        if (newVersion>1){

            db.execSQL("DROP TABLE IF EXISTS livefavoritetable");
            onCreate(db);
        }
    }

    public void insertPassword(PasswordModel password) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("user_detail", password.getPassword());
            values.put("password", password.getMessage());
            values.put("user_id_referred", password.getStatus());
            // No check is made for an existing row with the same user detail and user id, so
            // repeated calls add duplicates; updatePassword then acts on the last one its query
            // returns.
            db.insert("password_table", null, values);
            db.close();
        }catch (Exception e){
            Log.w("msg","exception");
        }
    }





    public void insertPasswordStatus(PasswordStatusModel status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("password_status_cat_id", status.getStatus());
            values.put("password_user_detail", status.getMessage());
            values.put("password_status", status.getExpirationDate());
            values.put("user_id_referred", status.getAttempts());
            db.insert("password_status_table", null, values);
            db.close();
        }catch (Exception e){
            Log.w("msg","exception");
        }
    }

    public ArrayList<PasswordStatusModel> getPasswordStatuses(int userRefId) {
        ArrayList<PasswordStatusModel> statusList = new ArrayList<PasswordStatusModel>();
        // The int id is written into the SQL text; SQLite applies the column's TEXT affinity to
        // it, so a stored "12" matches userRefId 12.
        String selectQuery = "SELECT * FROM password_status_table WHERE user_id_referred="+userRefId;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    PasswordStatusModel password = new PasswordStatusModel();
                    // Columns follow the CREATE order: 0 is the row id, 1 the category id, 2 the
                    // user detail and 3 the status; column 4, the user id, is not copied into the
                    // model.
                    password.setStatusCode(Integer.parseInt(cursor.getString(0)));
                    password.setStatus(cursor.getString(1));
                    password.setMessage(cursor.getString(2));
                    password.setExpirationDate(cursor.getString(3));

                    statusList.add(password);
                } while (cursor.moveToNext());
            }
            cursor.close();

            return statusList;
        }catch (SQLiteException e){
            // Only SQLiteException is caught here; callers get null, while a query with no rows
            // gives an empty list.
            return null;
        }
    }

    public PasswordStatusModel findPasswordStatus(String userDetail, String categoryId, int userId) {

        // This model is returned as is when nothing matches, so a miss yields a model with no
        // fields set rather than null; null comes only from a caught exception.
        PasswordStatusModel status = new PasswordStatusModel();
        String selectQuery = "SELECT * FROM password_status_table WHERE password_user_detail = ? AND password_status_cat_id = ? AND user_id_referred = "+userId;
        try {
            SQLiteDatabase db = PasswordDatabase.this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userDetail), String.valueOf(categoryId)});
            if (cursor.moveToFirst()) {
                do {

                    // With several matching rows the same model is overwritten, leaving the values
                    // of the last row.
                    status.setStatusCode(Integer.parseInt(cursor.getString(0)));
                    status.setStatus(cursor.getString(1));
                    status.setMessage(cursor.getString(2));
                    status.setExpirationDate(cursor.getString(3));
                } while (cursor.moveToNext());
            }
            cursor.close();

            return status;
        } catch (Exception e) {

            return null;
        }
    }

    public ArrayList<PasswordModel> getPasswords(int userId) {
        ArrayList<PasswordModel> passwordList = new ArrayList<PasswordModel>();
        String selectQuery = "SELECT * FROM password_table WHERE user_id_referred="+userId;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    PasswordModel password = new PasswordModel();
                    // Columns 0 to 2 are the row id, user detail and password; the user id column
                    // is not read back.
                    password.setPasswordId(Integer.parseInt(cursor.getString(0)));
                    password.setPassword(cursor.getString(1));
                    password.setMessage(cursor.getString(2));

                    passwordList.add(password);
                } while (cursor.moveToNext());
            }
            cursor.close();

            return passwordList;
        }catch (Exception e) {

            return null;
        }
    }

    /**
     * Suppresses the lint warning that getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    public boolean updatePassword(String userDetail,String password,int userId){
        String empID = "";
        String selectQuery ="";
        SQLiteDatabase updateDb;
        try {
            // rowid is reported under the name of its INTEGER PRIMARY KEY alias
            selectQuery = "SELECT rowid FROM password_table WHERE user_detail = ? AND user_id_referred = "+userId;
            this.getReadableDatabase();
            updateDb = this.getWritableDatabase();
            Cursor cur = updateDb.rawQuery(selectQuery, new String[]{String.valueOf(userDetail)});

            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // The id is read as text and parsed, so for example "7" becomes the
                        // argument "7" of the update's WHERE clause; with several matches the last
                        // row's id is kept.
                        empID = String.valueOf(Integer.parseInt(cur.getString(cur.getColumnIndex("id_password"))));

                    } while (cur.moveToNext());
                }
            } else {
                if (context!=null){
                    Toast.makeText(context, "cursor is null", Toast.LENGTH_LONG).show();
                }

            }
            boolean tablefound = true;

            // An empty empID means no row matched, so nothing is written and false is returned.
            if (!empID.equals("")) {

                ContentValues dataToInsert = new ContentValues();
                dataToInsert.put("password", password);

                // Only the password column of that one row changes; the count returned by update
                // is not read, so true means a row was found.
                updateDb.update("password_table", dataToInsert, "id_password= ?", new String[]{empID});
                if (cur != null) {
                    cur.close();
                }
                return tablefound;
            }else {
                tablefound=false;
                if (cur != null) {
                    cur.close();
                }
                return tablefound;
            }

        } catch (SQLiteDatabaseLockedException e) {

            // A locked database and any other exception both end in false, the same result as a
            // missing row, so callers cannot tell these cases apart.
            boolean tablefound = false;
            Log.w("msg","exception");
            return tablefound;
        } catch (Exception e) {

            boolean tablefound = false;
            Log.w("msg","exception");
            return tablefound;
        }
    }

    @SuppressLint("Range")
    public boolean updatePasswordStatus(String userDetail,String categoryId,String passwordStatus,int userId){
        String empID = "";
        String selectQuery ="";
        SQLiteDatabase updateDb;
        try {
            // rowid is reported under the name of its INTEGER PRIMARY KEY alias
            selectQuery = "SELECT rowid FROM password_status_table WHERE password_user_detail = ? AND password_status_cat_id = ? AND user_id_referred ="+userId;
            this.getReadableDatabase();
            updateDb = this.getWritableDatabase();
            Cursor cur = updateDb.rawQuery(selectQuery, new String[]{String.valueOf(userDetail), String.valueOf(categoryId)});

            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // This is the same lookup as in updatePassword, keyed on user detail,
                        // category and user id, and it keeps the last matching row's id.
                        empID = String.valueOf(Integer.parseInt(cur.getString(cur.getColumnIndex("id_password_status"))));

                    } while (cur.moveToNext());
                }
            } else {
                if (context!=null){
                    Toast.makeText(context, "cursor is null", Toast.LENGTH_LONG).show();
                }

            }
            boolean tablefound = true;

            if (!empID.equals("")) {

                ContentValues dataToInsert = new ContentValues();
                dataToInsert.put("password_status", passwordStatus);

                // Rewrites only password_status of the found row; its category and user detail
                // stay as stored.
                updateDb.update("password_status_table", dataToInsert, "id_password_status= ?", new String[]{empID});
                if (cur != null) {
                    cur.close();
                }
                return tablefound;
            }else {
                tablefound=false;
                if (cur != null) {
                    cur.close();
                }
                return tablefound;
            }

        } catch (SQLiteDatabaseLockedException e) {

            boolean tablefound = false;
            Log.w("msg","exception");
            return tablefound;
        } catch (Exception e) {

            boolean tablefound = false;
            Log.w("msg","exception");
            return tablefound;
        }
    }
}
