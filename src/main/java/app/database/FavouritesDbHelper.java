/*
 * Stores favourite streams in a SQLite table, with every query and insert scoped to the user id
 * from AppSettings.getUserId. addFavourite inserts one item and addFavourites a batch;
 * getFavourites, isFavourite, getStreamIds and getCount read the current user's rows, while
 * removeFavourite and clearFavourites delete them. getFavourites reads columns by position, so
 * createTableSql's column order and those indices must stay in step. Neither add method looks for
 * an existing row, so a stream can be stored twice for one user.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

import model.IdList;

public class FavouritesDbHelper extends SQLiteOpenHelper {
	/**
	 * Assigned by getStreamIds and isFavourite; the other methods use local variables that shadow
	 * it.
	 */
	SQLiteDatabase database;
	Context context;
	
	
	/**
	 * id is left to SQLite as the rowid and normally rises with insertion order, which
	 * getFavourites relies on for its oldest- and newest-first sorts.
	 */
	private String createTableSql =

			"CREATE TABLE IF NOT EXISTS "+"favouritesdb"+"(id INTEGER PRIMARY KEY," +
					"name TEXT,streamtype TEXT,streamid TEXT,streamicon TEXT," +
					"containerextension TEXT,userid TEXT ,num TEXT ,catId TEXT )";

	
	
	public FavouritesDbHelper(Context context) {

		super(context, "favdatabase.db",null, 3);
		this.context=context;

	}
	
	
	
	public IdList getStreamIds()
	{
		IdList commaSeperatedIds =new IdList();
		int userId =  AppSettings.getUserId(context);
		String appType =  AppSettings.getCurrentAppType(context);

		// GROUP_CONCAT folds all matching streamid values into one comma-separated string, e.g.
		// rows 12 and 40 give "12,40"; with no matching rows SQLite still returns one row whose
		// value is NULL, which is what setIds then receives.
		String query="SELECT GROUP_CONCAT("+("streamid") +") AS streamid FROM "+"favouritesdb"+
					" WHERE userid="+ userId ;

		try {
			database = getReadableDatabase();
			Cursor cur=database.rawQuery(query, null);
			if (cur.moveToFirst()){
	            do {
	            	commaSeperatedIds.setIds( cur.getString( 0 ) );
	            }
	            while (cur.moveToNext());
			}
			cur.close();
		}

		catch (SQLiteException SqlExp)
		{
		}
		// If the query throws, the IdList comes back as constructed, without setIds having been
		// called.
		return commaSeperatedIds;

	}

	public int getCount() {
		int count = 0;
		int userId =  AppSettings.getUserId(context);
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check; any exception
        // leaves count at 0.
        String selectQuery = "SELECT  COUNT(*) FROM " + "favouritesdb" + " WHERE userid=" + userId;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();

        }
        catch (Exception e)
        {

        }
		return count;
	}

	public void clearFavourites() {

		try{
			int userId =  AppSettings.getUserId(context);
			SQLiteDatabase database = getWritableDatabase();
			// userid is quoted here but a bare integer elsewhere; both match because the TEXT
			// column applies text affinity to the compared value.
			String query = "DELETE FROM "+"favouritesdb"+" WHERE userid = '" +
					userId + "'";
			database.execSQL(query);
		}

		catch(Exception SqlExp)
		{
			Log.w("msg","exception"); 
		}

	}

	/**
	 * Deletes every copy of the stream for the current user and returns how many rows went, so the
	 * result can exceed 1; it is 0 when nothing matched or SQLite threw.
	 */
	public int removeFavourite(int streamId) {
		int userId =  AppSettings.getUserId(context);

		String id = String.valueOf(streamId);
		int rows = 0;
		try{
			SQLiteDatabase database = getWritableDatabase();
			rows= database.delete("favouritesdb", "streamid="+id+
					" AND userid="+userId, null);
			database.close();
		}
		catch (SQLiteException SqlExp)
		{
		}

		return rows;
	}

	/**
	 * The query is limited to one row, so only whether the list is non-empty matters; a
	 * SQLiteException yields false.
	 */
	public Boolean isFavourite(int streamId) {

		ArrayList<MoviesDataModelClass> categoryList = new ArrayList<MoviesDataModelClass>();

		int userId =  AppSettings.getUserId(context);

		String selectQuery="SELECT  * FROM "+"favouritesdb"+
				" WHERE streamid="+streamId+" AND userid="+userId + " LIMIT 1";

		try{
			database = getReadableDatabase();
			Cursor cur=database.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) {

				do {

					MoviesDataModelClass movie = new MoviesDataModelClass();
					movie.setName(cur.getString(1));

					categoryList.add( movie);
					
				} while (cur.moveToNext());
			}

			cur.close();

			if (categoryList.size()>0){	return true; }
			else { return false; }

		} catch (SQLiteException e) {

			return false;

		}

	}

	public ArrayList<MoviesDataModelClass> getFavourites() {

		int userId =  AppSettings.getUserId(context);
		ArrayList<MoviesDataModelClass> categoryList = new ArrayList<MoviesDataModelClass>();
		String selectQuery;

		String favSortOrder = AppSettings.getFavSort(context);

		SQLiteDatabase database = getReadableDatabase();
		database.beginTransaction();

		// Sort codes from AppSettings.getFavSort: "1" newest first by id, "2" name A to Z, "3"
		// name Z to A, anything else oldest first. For rows id 1 "B" and id 2 "A", codes "1" and
		// "2" both give A then B, the default gives B then A. getFavSort must not return null.
		if ( favSortOrder.equalsIgnoreCase("1" ))		{

			selectQuery="SELECT * FROM "+"favouritesdb"+" WHERE userid="+userId+" ORDER BY " +
					" "+ "id" + "  DESC " ; 
		}
		else if ( favSortOrder.equalsIgnoreCase("2" ))		{

			selectQuery="SELECT * FROM "+"favouritesdb"+" WHERE userid="+userId+" ORDER BY " +
					" "+ "name"  +"  ASC ";
		}
		else if ( favSortOrder.equalsIgnoreCase("3" ))		{

			selectQuery="SELECT * FROM "+"favouritesdb"+" WHERE userid="+userId+" ORDER BY " +
					" "+ "name"  +"  DESC ";
		}

		else  { selectQuery="SELECT * FROM "+"favouritesdb"+" WHERE userid="+userId+" ORDER BY " +
				" "+ "id" + "  ASC " ; }



		Cursor cur=null;
		try{

			cur=database.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) {
				do {
					MoviesDataModelClass movie = new MoviesDataModelClass();
					// Index 0 (id) and 6 (userid) are not read; streamid and num must parse as
					// decimal integers, since only SQLiteException is caught.
					movie.setName(cur.getString(1));
					movie.setStreamType(cur.getString(2));
					movie.setStreamId(Integer.parseInt(cur.getString(3)));
					movie.setStreamIcon(cur.getString(4));
					movie.setContainerExtension(cur.getString(5));
					movie.setNum(Integer.parseInt(cur.getString(7)));
					movie.setCategoryId(cur.getString(8));

					categoryList.add( movie);

				} while (cur.moveToNext());
			}

			cur.close();
			database.setTransactionSuccessful();
			database.endTransaction();
			return categoryList;
		}
		catch (SQLiteException e){
			if (cur != null) {
				cur.close();
			}
			database.endTransaction();
		}

		// Reached only after a SQLiteException, so callers get null on failure and an empty list
		// when the user has no favourites.
		return null;

	}

	public void addFavourites( ArrayList<MoviesDataModelClass> currentData ) {

		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		int userId =  AppSettings.getUserId(context);

		 try {

            // One ContentValues is reused for every row; each pass overwrites all eight keys, so
            // nothing carries over from the previous item.
            ContentValues values = new ContentValues();
            String appType=  AppSettings.getCurrentAppType(context);

            for (int i = 0; i < currentData.size(); i++){

                values.put("name", currentData.get(i).getName());
                values.put("streamtype", currentData.get(i).getStreamType());
                values.put("streamid", currentData.get(i).getStreamId());
                values.put("streamicon", currentData.get(i).getStreamIcon());
                values.put("containerextension", currentData.get(i).getContainerExtension());
                values.put("userid", userId);
                values.put("num", currentData.get(i).getNum());
                values.put("catId", currentData.get(i).getCategoryId());
                database.insert("favouritesdb", null, values);

            }

            // The batch commits as one unit; on an exception the transaction is ended uncommitted,
            // no row of the batch is kept and the database stays open.
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();

        }
		catch(Exception SqlExp){
			database.endTransaction();
			Log.w("msg", "exception");

		}


	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);	// create table
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > 1) {
			db.execSQL("DROP TABLE IF EXISTS favouritesdb");
			onCreate(db);
		}
	}

	/**
	 * Returns the new row id, or -1 when insert fails or an exception is thrown before it
	 * completes.
	 */
	public Long addFavourite(String name, String streamType, int streamId, String streamIcon, String containerExtension, int num, String categoryId )
	{

		Long result = (long) -1;
		int userId =  AppSettings.getUserId(context);

		try {
			SQLiteDatabase database = getWritableDatabase();
			database.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("streamtype", streamType);
			values.put("streamid", streamId);
			values.put("streamicon", streamIcon);
			values.put("containerextension", containerExtension);
			values.put("userid", userId);
			values.put("num", num);
			values.put("catId", categoryId);
			result = database.insert("favouritesdb", null, values);

			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
		catch(Exception SqlExp)
		{
			Log.w("msg", "exception"); 
		}

		return result;
	}
}
