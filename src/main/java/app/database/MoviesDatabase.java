/*
 * Keeps a local SQLite cache of movie categories, movie streams and per-user swap category lists,
 * and turns rows back into the app's model objects. Writers insert whole lists inside one
 * transaction, and readers map cursor columns by position, so the column order in the CREATE
 * statements is what every reader relies on. Most stream readers pick their ORDER BY from
 * AppSettings.getVodSort, and the swap-list methods scope rows by AppSettings.getUserId.
 * saveSwapCategories only inserts, so replacing a user's list takes deleteSwapCategories first and
 * then saveSwapCategories. On failure most readers return null rather than an empty list, and the
 * two counters return 0.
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

import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SwapModelClass;

import app.iptv.loader.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MoviesDatabase extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "moviesdb.db";

    /**
     * swap_id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert, and no column is unique;
     * inserting the same cat_id twice stores two rows.
     */
    String swapCategoriesSql = "CREATE TABLE IF NOT EXISTS swap_categories" +
            "("+"swap_id INTEGER PRIMARY KEY,cat_id TEXT,cat_name TEXT,stream_count TEXT,content_type TEXT,user_id TEXT)";

    /**
     * Column order is catAutoId, categoryId, name; readers fetch categoryId at index 1 and name at
     * index 2.
     */
    private String categoryTableSql = "CREATE TABLE IF NOT EXISTS Nonuu_tv_movie_category"
            +"("
            +"catAutoId INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"categoryId TEXT,"
            +"name TEXT"
            +")";

    private String addCategoryColumnSql = "ALTER TABLE Nonuu_tv_movie_category ADD COLUMN catAutoId TEXT;";

    /**
     * Column order is streamAutoId, num_, name, streamType, streamId, streamIcon, added,
     * categoryId, containerExtension, matching cursor indexes 0 to 8 in the SELECT * readers. All
     * data columns are TEXT, so ORDER BY added or name compares strings.
     */
    private String streamTableSql = "CREATE TABLE IF NOT EXISTS Nonnu_tv_Movie_streams"
            +"("
            +"streamAutoId INTEGER PRIMARY KEY,"
            +"num_ TEXT,"
            +"name TEXT,"
            +"streamType TEXT,"
            +"streamId TEXT,"
            +"streamIcon TEXT,"
            +"added TEXT,"
            +"categoryId TEXT,"
            +"containerExtension TEXT"
            +")";

    /**
     * Kept so the AppSettings lookups for user id and sort type can run at query time.
     */
    Context context;

    /**
     * Opens no database here; SQLiteOpenHelper creates or upgrades the file lazily on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public MoviesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }

    /**
     * Empties the category and stream caches by dropping both tables. onCreate then rebuilds them,
     * and because swap_categories uses CREATE TABLE IF NOT EXISTS and is never dropped, its rows
     * survive. A SQLiteException is only logged, so the caller cannot tell whether the reset
     * happened.
     */
    public void recreateTables()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS Nonnu_tv_Movie_streams");
            db.execSQL("DROP TABLE IF EXISTS Nonuu_tv_movie_category");
            onCreate(db);
            db.close();
        }
        catch (SQLiteException e)
        {
            Log.w("msg", "exception");
        }

    }

    /**
     * Runs once when the database file is first created, and again from recreateTables; every
     * statement is CREATE TABLE IF NOT EXISTS, so a repeated call leaves existing tables alone.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(categoryTableSql);
        database.execSQL(streamTableSql);
        database.execSQL(swapCategoriesSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Rebuilds both cache tables by copying data through a temp table instead of altering them
        // in place. Only the listed data columns are copied, so catAutoId and streamAutoId are
        // renumbered in the order the SELECT returns rows.
        if (oldVersion < 4) {
            // 1. Rename old table
            db.execSQL("ALTER TABLE Nonuu_tv_movie_category RENAME TO temp_Nonuu_tv_movie_category");

            // 2. Create new table with new columns
            db.execSQL(categoryTableSql);

            // 3. Copy old data into new table
            db.execSQL("INSERT INTO Nonuu_tv_movie_category (categoryId, name) " +
                    "SELECT categoryId, name FROM temp_Nonuu_tv_movie_category");

            // 4. Drop old table
            db.execSQL("DROP TABLE temp_Nonuu_tv_movie_category");

            // same for Nonnu_tv_Movie_streams
            db.execSQL("ALTER TABLE Nonnu_tv_Movie_streams RENAME TO temp_Nonnu_tv_Movie_streams");
            // Creates the stream table from the current schema string so the copied rows land in
            // the current column order.
            db.execSQL(streamTableSql);
            // streamAutoId is left out of the column list, so each copied row gets a fresh
            // rowid-based id.
            db.execSQL("INSERT INTO Nonnu_tv_Movie_streams (num_, name, streamType, streamId, streamIcon, added, categoryId, containerExtension) "
                    + "SELECT num_, name, streamType, streamId, streamIcon, added, categoryId, containerExtension "
                    + "FROM temp_Nonnu_tv_Movie_streams");
            db.execSQL("DROP TABLE temp_Nonnu_tv_Movie_streams");

        }

    }
    
    /**
     * Inserts one swap_categories row per model, tagged with the given content type and the
     * current user id, all inside one transaction. It returns true when the transaction commits,
     * and also for an empty list, where nothing is inserted. It returns false if the insert loop
     * throws, which rolls the rows back, or if the user id lookup or opening the database fails.
     */
    public boolean saveSwapCategories(List<SwapModelClass> swapModels,String type)
    {
        try
        {
            // Read before the database is opened; if this lookup throws, the outer catch returns
            // false and no transaction is ever started.
            int userId=AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try
            {
                // One ContentValues is reused for every row; it holds no stale data because all
                // five keys are overwritten before each insert.
                ContentValues values = new ContentValues();
                int dataSize=swapModels.size();
                if(dataSize!=0)
                {
                    for (int i = 0; i < dataSize; i++)
                    {
                        values.put("cat_id",swapModels.get(i).getPrimaryValue());
                        values.put("cat_name",swapModels.get(i).getSecondaryValue());
                        values.put("stream_count",swapModels.get(i).getPosition());
                        values.put("content_type",type);
                        values.put("user_id",userId);
                        db.insert("swap_categories", null, values);
                    }
                }
                // Marks the inserts for commit; when endTransaction is reached without this call,
                // as in the catch branches, SQLite rolls back every row inserted in the loop.
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            }
            catch (SQLiteDatabaseLockedException e)
            {
                Log.w("msg", "exception");
                db.endTransaction();
                return false;
            }

            catch (Exception e)
            {
                db.endTransaction();
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Appends categories to Nonuu_tv_movie_category in one transaction and closes the database
     * afterwards. Nothing is deleted first, so calling it twice with the same list stores each
     * category twice unless recreateTables ran in between. Errors roll the inserts back and are
     * not reported to the caller.
     */
    public void saveMovieCategories(List<MovieCategriesModelClass> movieCategories)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // Reused across iterations; both keys are overwritten before each insert.
            ContentValues values = new ContentValues();
            int dataSize=movieCategories.size();
            if(dataSize!=0)
            {
                for (int i = 0; i < dataSize; i++)
                {
                    values.put("categoryId", movieCategories.get(i).getCategoryId());
                    values.put("name", movieCategories.get(i).getCategoryName());
                    db.insert("Nonuu_tv_movie_category", null, values);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        catch (SQLiteException e)
        {
            db.endTransaction();
            db.close();
            Log.w("msg", "exception");

        }
        catch (Exception e)
        {
            db.endTransaction();
            db.close();

        }
    }


    /**
     * Appends streams in one transaction and returns the row id from the last insert call. The
     * result stays -1 for an empty list, and db.insert itself returns -1 for a row it could not
     * insert. Example: three streams inserted into an empty table give row ids 1, 2, 3, so this
     * returns 3.
     */
    public Long saveStreams(ArrayList<MoviesDataModelClass> streams)
    {
        // Boxed Long initialised to -1 so an empty list still yields a non-null result.
        Long rowId=-1L;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            int dataSize=streams.size();
            if(dataSize!=0)
            {
                for (int i = 0; i < dataSize; i++)
                {
                    values.put("num_", streams.get(i).getNum());
                    values.put("name", streams.get(i).getName());
                    values.put("streamType",streams.get(i).getStreamType());
                    values.put("streamId",streams.get(i).getStreamId());
                    values.put("streamIcon", streams.get(i).getStreamIcon());
                    values.put("added", streams.get(i).getAdded());
                    // streams without a category are stored under "-2"
                    values.put("categoryId", streams.get(i).getCategoryId()!=null?streams.get(i).getCategoryId():"-2");
                    values.put("containerExtension", streams.get(i).getContainerExtension());
                    // Only the id of the most recent insert is kept; earlier ids are overwritten
                    // on each pass.
                    rowId=db.insert("Nonnu_tv_Movie_streams", null, values);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        catch (SQLiteException e)
        {

            db.endTransaction();
            db.close();
            Log.w("msg", "exception");
        }
        catch (Exception e)
        {
            db.endTransaction();
            db.close();

        }
        return rowId;
    }

    /**
     * Returns every cached category in table order, mapped from column 1 (categoryId) and column 2
     * (name); column 0 is catAutoId and is skipped. An empty table gives an empty list, and a
     * database error gives null.
     */
    public ArrayList<MovieCategriesModelClass> getMovieCategories()
    {
        ArrayList<MovieCategriesModelClass> categories = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try
        {
            Cursor cursor = db.rawQuery("SELECT * FROM Nonuu_tv_movie_category", null);
            if (cursor.moveToFirst()) {
                do
                {
                    MovieCategriesModelClass cls=new MovieCategriesModelClass();
                    cls.setCategoryId(cursor.getString(1));
                    cls.setCategoryName(cursor.getString(2));
                    categories.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return categories;
        }
        catch (SQLiteException e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
        catch (Exception e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
    }

    /**
     * Lists only categories that have at least one stream, because the WHERE clause acts as an
     * inner join; a category with no matching categoryId in the stream table is left out. Each
     * model's index is set to that category's stream count, and rows come back in catAutoId order.
     */
    public ArrayList<MovieCategriesModelClass> getMovieCategoriesWithCounts()
    {
        ArrayList<MovieCategriesModelClass> categories = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try
        {
            // categories that have streams, each with its number of streams
            String sql="SELECT Nonuu_tv_movie_category.* , COUNT(Nonnu_tv_Movie_streams.streamAutoId) AS TOTAL_COUNT FROM Nonuu_tv_movie_category" +
                    ",Nonnu_tv_Movie_streams WHERE Nonuu_tv_movie_category.categoryId = Nonnu_tv_Movie_streams.categoryId " +
                    "GROUP BY Nonnu_tv_Movie_streams.categoryId ORDER BY Nonuu_tv_movie_category.catAutoId";

            // Nonuu_tv_movie_category.* yields three columns, so TOTAL_COUNT is cursor column 3.
            // Example: category "5" with three streams gives a row of catAutoId, "5", its name and
            // 3.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    MovieCategriesModelClass cls=new MovieCategriesModelClass();
                    cls.setCategoryId(cursor.getString(1));
                    cls.setCategoryName(cursor.getString(2));
                    // If the count cannot be parsed, the index is simply not set and the category
                    // is still added.
                    try{cls.setIndex(Integer.parseInt(cursor.getString(3)));}catch (Exception e){}
                    categories.add(cls);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        catch (SQLiteException e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
        catch (Exception e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
        return categories;
    }

    /**
     * Returns at most 17 streams of one category, ordered by the saved VOD sort type. Each row
     * goes through Integer.parseInt on num_ and streamId, so one null or non-numeric value throws
     * and the whole call returns null instead of a partial list.
     */
    public ArrayList<MoviesDataModelClass> getStreamsByCategory(String categoryId)
    {
        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        String sort_type=AppSettings.getVodSort(context);
        String sql;
        SQLiteDatabase db = this.getReadableDatabase();
        // Sort codes: "1" is newest added first, "2" is name A to Z, "3" is name Z to A, and
        // anything else is table order. added is TEXT, so "9" sorts before "10" under DESC.
        if(sort_type.equalsIgnoreCase("1"))
        {
            sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"added"+" DESC LIMIT 17";
        }
        else if(sort_type.equalsIgnoreCase("2"))
        {
            sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" ASC LIMIT 17";
        }
        else if(sort_type.equalsIgnoreCase("3"))
        {
            sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" DESC LIMIT 17";
        }
        else
        {
            sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? LIMIT 17";
        }
        Cursor cursor = null;
        try
        {

            // The category id is bound as a parameter and compared as text; String.valueOf turns a
            // null id into the string "null".
            cursor = db.rawQuery(sql, new String[]{String.valueOf(categoryId)});
            if (cursor.moveToFirst()) {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    // SELECT * puts streamAutoId at index 0, so the model fields start at index 1.
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return streams;
        }
        catch (SQLiteException e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            if(db!=null) {
                db.close();
            }
            return null;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            if(db!=null) {
                db.close();
            }
            return null;
        }
    }

    /**
     * Turns a comma-separated id string into trimmed, non-empty tokens. Example: "12, 7,, 3" gives
     * {"12","7","3"}, and null or "" gives an empty array.
     */
    private static String[] splitIds(String ids)
    {
        List<String> list = new ArrayList<>();
        if (ids != null)
        {
            for (String id : ids.split(","))
            {
                String trimmed = id.trim();
                if (!trimmed.isEmpty())
                {
                    list.add(trimmed);
                }
            }
        }
        // The returned array's length drives placeholders, so each id gets exactly one bound ? in
        // the IN list.
        return list.toArray(new String[0]);
    }

    /**
     * Builds a comma-separated run of ? markers; count 3 gives "?,?,?" and count 0 gives "".
     */
    private static String placeholders(int count)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
        {
            if (i > 0)
            {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Fetches streams whose streamId appears in a comma-separated id string, binding each id as
     * its own parameter. Ids are compared as text against the TEXT streamId column, so "07" does
     * not match a stored "7". Rows come back in SQLite's order, not the order of the ids, and a
     * repeated id does not produce a repeated row. Any exception, including a parse failure,
     * returns null.
     */
    public ArrayList<MoviesDataModelClass> getStreamsByIdList(String channelIds)
    {
        AppSettings.getUserId(context);
        String[] idArgs = splitIds(channelIds);
        // Names the columns explicitly, so indexes here start at 0 with num_, unlike the SELECT *
        // readers.
        String sql = "SELECT num_,name,streamType,streamId,streamIcon,added,categoryId,containerExtension FROM Nonnu_tv_Movie_streams WHERE streamId IN("+placeholders(idArgs.length)+")";
        ArrayList<MoviesDataModelClass> data= new ArrayList<>();
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            // The database is not closed here, unlike the category-based readers; only the cursor
            // is released.
            cursor = db.rawQuery(sql, idArgs);
            if (cursor.moveToFirst())
            {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(0)));
                    cls.setName(cursor.getString(1));
                    cls.setStreamType(cursor.getString(2));
                    cls.setStreamId(Integer.parseInt(cursor.getString(3)));
                    cls.setStreamIcon(cursor.getString(4));
                    cls.setAdded(cursor.getString(5));
                    cls.setCategoryId(cursor.getString(6));
                    cls.setContainerExtension(cursor.getString(7));
                    data.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return data;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            return null;

        }

    }

    /**
     * Reads the current user's swap list for one content type, mapping cat_id, cat_name and
     * stream_count (columns 1 to 3) back into the model fields that saveSwapCategories wrote them
     * from. Returns null on any exception.
     */
    public ArrayList<SwapModelClass> getSwapCategories(String type)
    {
        ArrayList<SwapModelClass> data= new ArrayList<>();
        // The user id is written into the SQL as a quoted literal; it comes from an int, matching
        // how saveSwapCategories stores it in the TEXT user_id column.
        String sql = "SELECT  * FROM swap_categories WHERE user_id='"+AppSettings.getUserId(context)+"' AND content_type=?";
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            if (cursor.moveToFirst()) {
                do
                {
                    SwapModelClass cls=new SwapModelClass();
                    cls.setPrimaryValue(cursor.getString(1));
                    cls.setSecondaryValue(cursor.getString(2));
                    // stream_count holds the position saved by saveSwapCategories and is converted
                    // back to an int through AppUtils.parseIntOrZero.
                    cls.setPosition(AppUtils.parseIntOrZero(cursor.getString(3)));
                    data.add(cls);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return data;
        }
        catch (Exception e)
        {
            return null;

        }

    }

    /**
     * COUNT(*) always returns exactly one row, so moveToFirst succeeds on an empty table and gives
     * 0. Because any exception also returns 0, a result of 0 does not tell an empty cache from a
     * failure.
     */
    public int getStreamCount()
    {
        try {
            String countQuery = "SELECT  COUNT(*) FROM Nonnu_tv_Movie_streams";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            // The count arrives as an integer column, so getInt needs no string parsing here.
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same single-row COUNT(*) pattern filtered by categoryId; streams saved without a category
     * are counted only when "-2" is passed.
     */
    public int getStreamCountByCategory(String categoryId)
    {
        String countQuery = "SELECT  COUNT(*) FROM Nonnu_tv_Movie_streams WHERE categoryId=?";
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(categoryId)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Removes every swap row of the current user for the given content type; other users and types
     * are untouched. Errors are only logged.
     */
    public void deleteSwapCategories(String type)
    {
        try{
            int userId=AppSettings.getUserId(context);
            SQLiteDatabase db = this.getWritableDatabase();
            // The user id is concatenated as a quoted literal to match the text stored by
            // saveSwapCategories, while the type is bound as a parameter.
            db.execSQL("DELETE FROM swap_categories WHERE user_id = '"+userId+"' AND content_type=?", new Object[]{String.valueOf(type)});
        } catch (Exception e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Returns all streams of one category, or of every category when the id is "-1", sorted by the
     * saved VOD sort type with no row limit. The sort codes and column mapping match
     * getStreamsByCategory.
     */
    public ArrayList<MoviesDataModelClass> getSortedStreamsByCategory(String categoryId)
    {
        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        String sql;
        String[] args=null;
        String sort_type=AppSettings.getVodSort(context);
        SQLiteDatabase db = this.getReadableDatabase();
        // "-1" selects the streams of all categories
        if(categoryId!=null && categoryId.equalsIgnoreCase("-1"))
        {
            if(sort_type.equalsIgnoreCase("1"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  "+"added"+" DESC ";
            }
            else if(sort_type.equalsIgnoreCase("2"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  "+"name"+" ASC ";
            }
            else if(sort_type.equalsIgnoreCase("3"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  "+"name"+" DESC ";
            }
            else
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams ";
            }
        }
        else
        {
            // A null categoryId reaches this branch and becomes the text "null", so only rows
            // stored with that literal text would match.
            args=new String[]{String.valueOf(categoryId)};
            if(sort_type.equalsIgnoreCase("1"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"added"+" DESC ";
            }
            else if(sort_type.equalsIgnoreCase("2"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" ASC ";
            }
            else if(sort_type.equalsIgnoreCase("3"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" DESC ";
            }
            else
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=?";
            }
        }
        Cursor cursor = null;
        try {

            // args stays null in the "-1" branch, which rawQuery accepts because that SQL has no ?
            // to bind.
            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return streams;
        }
        catch (SQLiteException e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            if(db!=null) {
                db.close();
            }
            return null;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            if(db!=null) {
                db.close();
            }
            return null;
        }
    }

    /**
     * Same selection and sort rules as getSortedStreamsByCategory, but capped at 100 rows and read
     * inside a transaction. The transaction is committed on success and ended without commit on
     * failure, so it never stays open past this call.
     */
    public ArrayList<MoviesDataModelClass> getStreamsByCategoryLimited(String categoryId)
    {
        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        String sql;
        String[] args=null;
        String sort_type=AppSettings.getVodSort(context);
        SQLiteDatabase db = this.getReadableDatabase();
        // The transaction starts before the try, so the catch blocks can always end it.
        db.beginTransaction();
        // "-1" selects the streams of all categories
        if(categoryId!=null && categoryId.equalsIgnoreCase("-1"))
        {
            if(sort_type.equalsIgnoreCase("1"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  "+"added"+" DESC LIMIT 100";
            }
            else if(sort_type.equalsIgnoreCase("2"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  "+"name"+" ASC LIMIT 100";
            }
            else if(sort_type.equalsIgnoreCase("3"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  "+"name"+" DESC LIMIT 100";
            }
            else
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams LIMIT 100";
            }
        }
        else
        {
            args=new String[]{String.valueOf(categoryId)};
            if(sort_type.equalsIgnoreCase("1"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"added"+" DESC LIMIT 100";
            }
            else if(sort_type.equalsIgnoreCase("2"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" ASC LIMIT 100";
            }
            else if(sort_type.equalsIgnoreCase("3"))
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  "+"name"+" DESC LIMIT 100";
            }
            else
            {
                sql = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? LIMIT 100";
            }
        }
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return streams;
        }
        catch (SQLiteException e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
            return null;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
            return null;
        }
    }

    /**
     * Same query, binding and column mapping as getStreamsByIdList; the result list is created
     * inside the try, and any failure returns null.
     */
    public ArrayList<MoviesDataModelClass> getStreamsByIds(String channelIds)
    {
        AppSettings.getUserId(context);
        String[] idArgs = splitIds(channelIds);
        String sql = "SELECT num_,name,streamType,streamId,streamIcon,added,categoryId,containerExtension FROM Nonnu_tv_Movie_streams WHERE streamId IN("+placeholders(idArgs.length)+")";
        Cursor cursor = null;
        try
        {
            ArrayList<MoviesDataModelClass> data= new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            // Each token from splitIds fills one ? in the IN list, so user text never enters the
            // SQL string itself.
            cursor = db.rawQuery(sql, idArgs);
            if (cursor.moveToFirst())
            {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(0)));
                    cls.setName(cursor.getString(1));
                    cls.setStreamType(cursor.getString(2));
                    cls.setStreamId(Integer.parseInt(cursor.getString(3)));
                    cls.setStreamIcon(cursor.getString(4));
                    cls.setAdded(cursor.getString(5));
                    cls.setCategoryId(cursor.getString(6));
                    cls.setContainerExtension(cursor.getString(7));
                    data.add(cls);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return data;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns every stream whose name contains the given text, with no sort and no limit. The text
     * is wrapped in % wildcards, so any % or _ inside it also acts as a wildcard, and SQLite's
     * LIKE ignores ASCII case, so "bat" matches "Batman". A null name becomes the pattern
     * "%null%".
     */
    public ArrayList<MoviesDataModelClass> searchStreams(String name)
    {

        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        AppSettings.getVodSort(context);
        String sql;
        SQLiteDatabase db = this.getReadableDatabase();
        sql = "SELECT  * FROM Nonnu_tv_Movie_streams WHERE name LIKE ? ";
        Cursor cursor = null;
        try {

            // The pattern is bound as a parameter, so quotes in the search text cannot break the
            // SQL.
            cursor = db.rawQuery(sql, new String[]{"%"+name+"%"});
            if (cursor.moveToFirst()) {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return streams;
        }

        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns the 10 rows with the greatest added value inside a transaction. added is compared as
     * text, so it follows string order: under DESC "9" ranks above "10".
     */
    public ArrayList<MoviesDataModelClass> getRecentStreams()
    {
        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        String sql;
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        // The sort type setting is not consulted; this list is always ordered by added.
        sql = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  "+"added"+" DESC LIMIT 10";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return streams;
        }
        catch (SQLiteException e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
            return null;
        }
    }

    /**
     * Returns up to 30 streams with the greatest added value, ordered the same text-wise way as
     * getRecentStreams, inside a transaction that is always ended before returning.
     */
    public ArrayList<MoviesDataModelClass> getLatestStreams()
    {
        ArrayList<MoviesDataModelClass> streams = new ArrayList<>();
        AppSettings.getLiveSort(context);
        String sql;
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        // A fixed ORDER BY added DESC is used, so neither sort setting affects this list.
        sql = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY added DESC  LIMIT 30";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    MoviesDataModelClass cls=new MoviesDataModelClass();
                    cls.setNum(Integer.parseInt(cursor.getString(1)));
                    cls.setName(cursor.getString(2));
                    cls.setStreamType(cursor.getString(3));
                    cls.setStreamId(Integer.parseInt(cursor.getString(4)));
                    cls.setStreamIcon(cursor.getString(5));
                    cls.setAdded(cursor.getString(6));
                    cls.setCategoryId(cursor.getString(7));
                    cls.setContainerExtension(cursor.getString(8));
                    streams.add(cls);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return streams;
        }
        catch (SQLiteException e)
        {
            db.endTransaction();
            db.close();
            return null;
        }
        catch (Exception e)
        {
            if(cursor!=null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
            return null;
        }
    }

}
