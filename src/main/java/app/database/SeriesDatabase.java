/*
 * Stores series categories and series metadata in two SQLite tables, and turns query rows into
 * SeriesCategoriesModelClass and SeriesDataModelClass lists. The insert methods fill
 * series_category and series_streams, each within one transaction. The read methods select from
 * series_streams by category, by series ids or by name, use a sort code from AppSettings, and
 * often cap the result with a LIMIT. Every reader maps cursor columns by position, so each depends
 * on the column order of its query and of the create statements. List readers return null on an
 * exception and an empty list when no row matches; a favourite is written through
 * SeriesFavoriteDb, not this helper.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

// Local SQLite database for series: categories, series metadata, favourites,
// and related helper queries used across the app.
public class SeriesDatabase extends SQLiteOpenHelper {

    SQLiteDatabase database;

    /**
     * Used to read the user id and the sort setting from AppSettings, and to open
     * SeriesFavoriteDb.
     */
    Context context;

    //** series table queries
    private String createCategoryTable= "CREATE TABLE IF NOT EXISTS series_category(catAutoId INTEGER PRIMARY KEY AUTOINCREMENT," +
             "category_id TEXT," +
             "name TEXT)";

    /**
     * This column order sets the positions that SELECT * readers use: 0 streamAutoId, 1 num, 2
     * name, 3 series_id, 4 cover, 5 plot, 6 casts, 7 director, 8 genre, 9 releaseDate, 10
     * last_modified, 11 rating, 12 backdrop_path, 13 youtube_trailer, 14 category_id. Adding or
     * moving a column shifts every position after it. All value columns are TEXT, so num and
     * series_id come back through getInt conversion.
     */
    private String createStreamsTable = "CREATE TABLE IF NOT EXISTS series_streams" +
           "(streamAutoId INTEGER PRIMARY KEY AUTOINCREMENT," +
           "num TEXT," +
           "name TEXT," +
           "series_id TEXT," +
           "cover TEXT," +
           "plot TEXT," +
           "casts TEXT," +
           "director  TEXT," +
           "genre TEXT," +
           "releaseDate TEXT," +
           "last_modified TEXT,"+
           "rating TEXT,"+
           "backdrop_path TEXT,"+
           "youtube_trailer TEXT," +
           "category_id TEXT )" ;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so resetDatabase and onUpgrade can call onCreate
        // again to rebuild the tables.
        db.execSQL(createCategoryTable);
        db.execSQL(createStreamsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A version below 2 loses all rows, because both tables are dropped and recreated. That
        // version is also below 5, so the rebuild below then runs on the new empty tables.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS series_category");
            db.execSQL("DROP TABLE IF EXISTS series_streams");
            onCreate(db);
        }
        // From version 2, 3 or 4 the tables are rebuilt by rename, create, copy and drop, which
        // keeps their data. The copy names the value columns but not the AUTOINCREMENT ids, so
        // every row gets a new catAutoId or streamAutoId.
        if (oldVersion < 5) {
            // Migrate series_category
            db.execSQL("ALTER TABLE series_category RENAME TO temp_series_category");
            // The rename frees the table name, so CREATE TABLE IF NOT EXISTS makes a new table
            // here instead of doing nothing.
            db.execSQL(createCategoryTable);
            db.execSQL("INSERT INTO series_category (category_id, name) SELECT category_id, name FROM temp_series_category");
            db.execSQL("DROP TABLE temp_series_category");
            // Migrate series_streams
            db.execSQL("ALTER TABLE series_streams RENAME TO temp_series_streams");
            db.execSQL(createStreamsTable);
            // The target and source column lists are in the same order. A column added to
            // createStreamsTable must be added to both lists to be carried across.
            db.execSQL("INSERT INTO series_streams (num, name, series_id, cover, plot, casts, director, genre, releaseDate, last_modified, rating, backdrop_path, youtube_trailer, category_id) SELECT num, name, series_id, cover, plot, casts, director, genre, releaseDate, last_modified, rating, backdrop_path, youtube_trailer, category_id FROM temp_series_streams");
            db.execSQL("DROP TABLE temp_series_streams");
        }
    }

    public SeriesDatabase(Context context){
        // Version 5 matches the highest step in onUpgrade. If the number is raised with no
        // matching step, onUpgrade runs but changes no table.
        super(context, "seriesdatabase.db", null, 5);
        this.context = context;
    }


    //region get recently modified series

    public ArrayList<SeriesDataModelClass> getRecentSeries() {

        ArrayList<SeriesDataModelClass> seriesCategories = new ArrayList<SeriesDataModelClass>();

       String sortOrder = AppSettings.getSeriesSort(context);

        // Returns at most 30 rows, with the largest last_modified first. last_modified is TEXT, so
        // values compare as strings, and '9' sorts above '10'.
        String sQuery = "SELECT *FROM series_streams  ORDER BY  last_modified DESC LIMIT 30";
        // The database is opened before the try, so a failure to open it reaches the caller
        // instead of returning null.
        SQLiteDatabase db = this.getReadableDatabase();
        // On success the transaction is marked successful, then ended, then the database is
        // closed. Each catch ends it without marking it, so no transaction is left open.
        db.beginTransaction();
        try
        {
            final Cursor cursor = db.rawQuery(sQuery,null);
            // moveToFirst is false for an empty result, so no rows gives an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    // Positions follow the series_streams column order; position 0 (streamAutoId)
                    // and position 6 (casts) are not copied into the model.
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    // getInt on the TEXT series_id uses SQLite's conversion, where text that is
                    // not a number gives 0.
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesCategories.add(current);
                } while(cursor.moveToNext());
            }


            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e)
        {
            // Any failure returns null, so callers must tell null (an error) apart from an empty
            // list (no rows).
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
        return  seriesCategories;
    }

    //endregion

    /**
     * Retrieves full series metadata for a comma-separated list of series IDs.
     * The `ids` string must be pre-formatted for SQL (e.g. `"1, 2, 3"` or `"'a', 'b'"` depending on calling context).
     * Callers are fully responsible for safe formatting, quoting, and escaping of `ids`!
     * **Unsafe use of unescaped, user-controlled input may result in SQL Injection!**
     */
    public ArrayList<SeriesDataModelClass> getSeriesByIds(String ids) {

        int currentUserId = AppSettings.getUserId(context);

        // ids is placed inside IN(...) unchanged, and SQLite accepts an empty IN() list, which
        // matches no row. There is no ORDER BY, so rows need not follow the order of ids: for '3,
        // 1' the row for 1 may come first.
        String sQuery = "SELECT num,name,series_id,cover,plot,director,genre,releaseDate,last_modified,rating,backdrop_path,youtube_trailer,category_id FROM series_streams WHERE series_id IN("+ids+")";
        ArrayList<SeriesDataModelClass> seriesDataModelClassArrayList = new ArrayList<>();

        try {
            // This reader runs the query directly, with no transaction, and closes only the
            // cursor.
            SQLiteDatabase db = this.getReadableDatabase();
            final Cursor cursor = db.rawQuery(sQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    // The explicit column list moves the positions: 0 num through 12 category_id,
                    // not the 1 to 14 used by the SELECT * readers.
                    current.setNum(cursor.getInt(0));
                    current.setName(cursor.getString(1));
                    current.setSeriesId(cursor.getInt(2));
                    current.setCover(cursor.getString(3));
                    current.setPlot(cursor.getString(4));
                    current.setDirector(cursor.getString(5));
                    current.setGenre(cursor.getString(6));
                    current.setReleaseDate(cursor.getString(7));
                    current.setLastModified(cursor.getString(8));
                    current.setRating(cursor.getString(9));
                    current.setBackdropPath(cursor.getString(10));
                    current.setYoutubeTrailer(cursor.getString(11));
                    current.setCategoryId(cursor.getString(12));
                    seriesDataModelClassArrayList.add(current);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e)
        {
            // Returns null on any exception, including a syntax error from a badly formed ids
            // string.
            return null;
        }
        return  seriesDataModelClassArrayList;
    }

    /**
     * Retrieves series summary data by series IDs (cover, num, name, series_id, category_id).
     * The `ids` string must be pre-formatted for SQL before calling.
     * Callers are fully responsible for safe formatting, quoting, and escaping of `ids`!
     * **Unsafe use of unescaped, user-controlled input may result in SQL Injection!**
     */
    public ArrayList<SeriesDataModelClass> getSeriesSummaryByIds(String ids) {

        int currentUserId = AppSettings.getUserId(context);

        // Only five columns are selected, so the returned models carry category_id, cover, num,
        // name and series_id and leave every other field unset.
        String sQuery = "SELECT  category_id,cover,num,name,series_id FROM series_streams WHERE series_id IN("+ids+")";
        ArrayList<SeriesDataModelClass> seriesDataModelClassArrayList = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            final Cursor cursor = db.rawQuery(sQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    // Positions follow this query's own list: 0 category_id, 1 cover, 2 num, 3
                    // name, 4 series_id.
                    current.setCategoryId(cursor.getString(0));
                    current.setCover(cursor.getString(1));
                    current.setNum(cursor.getInt(2));
                    current.setName(cursor.getString(3));
                    current.setSeriesId(cursor.getInt(4));
                    seriesDataModelClassArrayList.add(current);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e)
        {
            return null;
        }
        return  seriesDataModelClassArrayList;
    }

    //region get all series from Streams list

    /*
      Remark: query based on last modified sorts
               by default ASC and DESC for filter
    */

    public ArrayList<SeriesDataModelClass> getSortedSeriesByCategory(String categoryID) {

        ArrayList<SeriesDataModelClass> seriesCategories = new ArrayList<SeriesDataModelClass>();

        // The ORDER BY column names are fixed strings joined into the SQL; only the category id is
        // passed as a ? argument.
        String DATEMODIFIED="last_modified";
        String NAME="name";

        // Sort codes: '1' puts the newest last_modified first, '2' sorts by name A to Z, '3' sorts
        // by name Z to A, and any other value adds no ORDER BY. A null setting throws here,
        // outside the try, and the exception reaches the caller.
        String sortOrder = AppSettings.getSeriesSort(context);

        String sQuery = null;
        String[] selectionArgs = null;

        // '-1' means every category, with no WHERE clause and no arguments. Any other value, null
        // included, filters on category_id.
        if(categoryID != null && categoryID.equalsIgnoreCase("-1")){

            if (sortOrder.equalsIgnoreCase("1")) {//Recent
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+DATEMODIFIED+" DESC ";

            }else   if (sortOrder.equalsIgnoreCase("2")) {//A-->Z
                // Name order uses SQLite's default BINARY collation, so in ASC order 'Zorro' comes
                // before 'alpha'.
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+NAME+" ASC ";

            } else if (sortOrder.equalsIgnoreCase("3")) {//Z--->A
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+NAME+" DESC ";

            }else{//Default
                sQuery = "SELECT *FROM series_streams ";
            }


        }else{

            // String.valueOf on a null categoryID gives the text 'null', so a null id matches only
            // rows whose category_id is that literal text.
            selectionArgs = new String[]{String.valueOf(categoryID)};

            if (sortOrder.equalsIgnoreCase("1")) {//Recent
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+DATEMODIFIED+" DESC ";

            }else   if (sortOrder.equalsIgnoreCase("2")) {//A-->Z
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" ASC ";
            } else
            if (sortOrder.equalsIgnoreCase("3")) {//Z--->A
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" DESC ";

            }else{//Default
                sQuery = "SELECT *FROM series_streams WHERE category_id=?";
            }

        }
        // db starts as null so the catch blocks can tell whether getReadableDatabase failed before
        // a transaction began.
        SQLiteDatabase db = null;
        try{

            db = this.getReadableDatabase();
            db.beginTransaction();
            // selectionArgs is null in the '-1' branch, which fits that query having no ?
            // placeholder.
            final Cursor cursor = db.rawQuery(sQuery,selectionArgs);
            if (cursor.moveToFirst()) {
                do {

                    SeriesDataModelClass current = new SeriesDataModelClass();
                    // Same positions as getRecentSeries: 1 num through 14 category_id.
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesCategories.add(current);

                } while(cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e)
        {
            if(db!=null) {
                db.endTransaction();
                db.close();
            }
            return null;
        }
        catch (Exception e)
        {
            if(db!=null) {
                db.endTransaction();
                db.close();
            }
            return null;
        }
        return  seriesCategories;
    }

    public ArrayList<SeriesDataModelClass> getLimitedSeriesByCategory(String categoryID) {

        ArrayList<SeriesDataModelClass> seriesCategories = new ArrayList<SeriesDataModelClass>();

        String sQuery = null;
        String DATEMODIFIED="last_modified";
        String NAME="name";

        // Same sort codes as getSortedSeriesByCategory, but the result is capped: 200 rows across
        // all categories and 100 rows within one category.
        String sortOrder = AppSettings.getSeriesSort(context);
        String[] selectionArgs = null;

        if(categoryID != null && categoryID.equalsIgnoreCase("-1")){

            if (sortOrder.equalsIgnoreCase("1")) {//Recent
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+DATEMODIFIED+" DESC LIMIT 200";

            }else   if (sortOrder.equalsIgnoreCase("2")) {//A-->Z
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+NAME+" ASC LIMIT 200 ";

            } else if (sortOrder.equalsIgnoreCase("3")) {//Z--->A
                sQuery = "SELECT *FROM series_streams  ORDER BY  "+NAME+" DESC LIMIT 200 ";

            }else{//Default
                // With the default order, LIMIT 200 takes whichever 200 rows SQLite returns first.
                sQuery = "SELECT *FROM series_streams LIMIT 200 ";
            }

        }else{

            selectionArgs = new String[]{String.valueOf(categoryID)};

            if (sortOrder.equalsIgnoreCase("1")) {//Recent
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+DATEMODIFIED+" DESC LIMIT 100 ";

            }else   if (sortOrder.equalsIgnoreCase("2")) {//A-->Z
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" ASC LIMIT 100 ";

            } else if (sortOrder.equalsIgnoreCase("3")) {//Z--->A
                sQuery = "SELECT *FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" DESC LIMIT 100 ";

            }else{//Default
                sQuery = "SELECT *FROM series_streams WHERE category_id=? LIMIT 100 ";
            }

        }
        // The database is opened before the try, so a failure to open it reaches the caller
        // instead of returning null.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try
        {
            final Cursor cursor = db.rawQuery(sQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesCategories.add(current);
                } while (cursor.moveToNext());
            }


            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch (SQLiteException e)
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
        return  seriesCategories;
    }

    /**
     * Get top 10 recently modified series from DB
     */
    public ArrayList<SeriesDataModelClass> getTopRecentSeries() {
        ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            db.beginTransaction();
            // Same ordering as getRecentSeries, capped at 10 rows instead of 30.
            String sQuery = "SELECT * FROM series_streams ORDER BY  last_modified DESC LIMIT 10 ";
            final Cursor cursor = db.rawQuery(sQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesList.add(current);
                } while(cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            if(db!=null) { db.endTransaction(); db.close(); }
            return null;
        } catch (Exception e) {
            if(db!=null) { db.endTransaction(); db.close(); }
            return null;
        }
        return seriesList;
    }

    //region get all series categories from TABLE

    public ArrayList<SeriesCategoriesModelClass> getAllCategories() {

        ArrayList<SeriesCategoriesModelClass> seriesCategories = new ArrayList<SeriesCategoriesModelClass>();


        // series_category positions are 0 catAutoId, 1 category_id and 2 name. There is no ORDER
        // BY, so rows come in whatever order SQLite returns.
        String sQuery = "SELECT *FROM series_category";

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            final Cursor cursor = db.rawQuery(sQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesCategoriesModelClass current = new SeriesCategoriesModelClass();
                    current.setCategoryId(cursor.getString(1));
                    current.setCategoryName(cursor.getString(2));
                    seriesCategories.add(current);
                } while(cursor.moveToNext());
            }


            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch (SQLiteException e){
            db.endTransaction();
            db.close();
            return null;
        }catch (Exception e){
            db.endTransaction();
            db.close();
            return null;
        }
        return  seriesCategories;
    }

    public ArrayList<SeriesCategoriesModelClass> getCategoriesWithCounts() {

        ArrayList<SeriesCategoriesModelClass> seriesCategories = new ArrayList<SeriesCategoriesModelClass>();


        // The comma join keeps only categories that have at least one matching stream, so an empty
        // category is left out. Series whose category_id has no category row are also left out,
        // such as those stored as '-2' by insertSeries. Grouping gives one row per category_id,
        // with its COUNT as TOTAL_COUNT, ordered by catAutoId. If series_category holds the same
        // category_id twice, each stream joins both rows, so 3 streams are counted as 6.
        String sQuery = "SELECT series_category.* , COUNT(series_streams.streamAutoId) AS TOTAL_COUNT FROM series_category,series_streams WHERE series_category.category_id = series_streams.category_id GROUP BY series_streams.category_id ORDER BY series_category.catAutoId";

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesCategoriesModelClass current = new SeriesCategoriesModelClass();
                    // Positions 1 and 2 come from series_category.*, and position 3 is
                    // TOTAL_COUNT.
                    current.setCategoryId(cursor.getString(1));
                    current.setCategoryName(cursor.getString(2));
                    try {
                        // The count is stored through setSortOrder, so the model's sort order
                        // holds the number of series in the category, for example 12 for a
                        // category with 12 streams.
                        current.setSortOrder(Integer.parseInt(cursor.getString(3)));
                    } catch (Exception e) {
                        // a missing or non-numeric TOTAL_COUNT is skipped
                    }
                    seriesCategories.add(current);
                } while(cursor.moveToNext());
            }

            // Closing and ending the transaction have their own try, so a failure at that point
            // also returns null.
            try {
                cursor.close();
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }catch (Exception e){
                db.endTransaction();
                db.close();
                return null;
            }
        }catch (SQLiteException e){
            db.endTransaction();
            db.close();
            return null;
        }catch (Exception e){
            db.endTransaction();
            db.close();
            return null;
        }
        return  seriesCategories;
    }

    //endregion

    /**
     *  Counts the series streams of a category with SQLite's COUNT function.
     *  Returns 0 on error.
     */

    public int getCategorySeriesCount(String categoryID) {
        int count=0;
        // COUNT(*) always returns exactly one row, 0 for an unknown category, so moveToFirst needs
        // no row check.
        String seriesCountQuery = "SELECT  COUNT(*) FROM series_streams WHERE category_id=? " ;

        // No transaction is opened here. The database is closed on success and in each catch.
        SQLiteDatabase db = this.getReadableDatabase();
        try {


            final Cursor cursor = db.rawQuery(seriesCountQuery, new String[]{String.valueOf(categoryID)});
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();

            db.close();

        }catch (SQLiteException e){
            if(db!=null)
                db.close();
            // Errors return 0, the same value as a category with no series.
            return 0;
        }
        catch (Exception e){
            if(db!=null)
                db.close();
            return 0;
        }

        return count;
    }

    public ArrayList<SeriesDataModelClass> searchSeriesByName(String seriesName) {

        ArrayList<SeriesDataModelClass> seriesCategories = new ArrayList<SeriesDataModelClass>();


        String sQuery = "SELECT  * FROM series_streams WHERE name LIKE ? ";

        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            // The search text is a bound argument wrapped in %, so 'lost' becomes '%lost%' and
            // matches 'The Lost Room'. SQLite LIKE ignores case for ASCII letters. A % or _ typed
            // by the user acts as a wildcard, and a null name becomes '%null%'.
            final Cursor cursor = db.rawQuery(sQuery, new String[]{"%" + seriesName + "%"});
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass current = new SeriesDataModelClass();
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesCategories.add(current);
                } while(cursor.moveToNext());
            }
            cursor.close();

        }catch (Exception e)
        {
            return null;
        }
        return  seriesCategories;
    }

    /**
     * Retrieves up to 14 series of a category in the configured sort order.
     */
    public ArrayList<SeriesDataModelClass> getSeriesForCategory(String categoryID) {

        ArrayList<SeriesDataModelClass> seriesCategories = new ArrayList<SeriesDataModelClass>();

        String sQuery = null;
        String DATEMODIFIED="last_modified";
        String NAME="name";
        String LIMIT =" LIMIT 14 ";

        // Uses the same sort codes as the other category readers, and every branch caps the result
        // at 14 rows; the default branch does this through LIMIT.
        String sortOrder = AppSettings.getSeriesSort(context);

        if (sortOrder.equalsIgnoreCase("1")){//New

            sQuery = "SELECT * FROM series_streams WHERE category_id=? ORDER BY  "+DATEMODIFIED+" DESC  LIMIT 14";

        }else if (sortOrder.equalsIgnoreCase("2")){//A-->Z
            sQuery = "SELECT * FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" ASC LIMIT 14 ";

        }else if (sortOrder.equalsIgnoreCase("3")){//Z-->A
            sQuery = "SELECT * FROM series_streams WHERE category_id=? ORDER BY  "+NAME+" DESC LIMIT 14 ";

        }else {
            sQuery = "SELECT * FROM series_streams WHERE category_id=?"+LIMIT;

        }

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        try {
            // There is no '-1' case here, so '-1' is bound as an ordinary id and matches only rows
            // stored with that category_id.
            final Cursor cursor = db.rawQuery(sQuery,new String[]{String.valueOf(categoryID)});
            if (cursor.moveToFirst()) {
                do {

                    SeriesDataModelClass current = new SeriesDataModelClass();
                    current.setNum(cursor.getInt(1));
                    current.setName(cursor.getString(2));
                    current.setSeriesId(cursor.getInt(3));
                    current.setCover(cursor.getString(4));
                    current.setPlot(cursor.getString(5));
                    current.setDirector(cursor.getString(7));
                    current.setGenre(cursor.getString(8));
                    current.setReleaseDate(cursor.getString(9));
                    current.setLastModified(cursor.getString(10));
                    current.setRating(cursor.getString(11));
                    current.setBackdropPath(cursor.getString(12));
                    current.setYoutubeTrailer(cursor.getString(13));
                    current.setCategoryId(cursor.getString(14));
                    seriesCategories.add(current);

                } while(cursor.moveToNext());
            }

            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (Exception e)    {
                // Any exception, SQLiteException included, ends the transaction unmarked and
                // returns null.
                db.endTransaction();
                db.close();
                return null;
        }
        return  seriesCategories;
    }

    /**
     *  Adds a series to the current user's favourites, in the table SeriesFavoriteDb keeps.
     */

    public Long addFavoriteSeries(int seriesID) {

        // The favourite row pairs the series id with the user id read from AppSettings.
        int currentUserId = AppSettings.getUserId(context);
        // -1 is returned when insert reports a failure or a SQLiteException is caught; null is
        // returned only for other exceptions, so callers must handle both.
        Long rowId = -1l;

        try {
            // Writes through a new SeriesFavoriteDb helper, not this one, so the row goes to the
            // database that helper opens.
            SQLiteDatabase db = new SeriesFavoriteDb(context).getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("series_id", seriesID);
            contentValues.put("userid", currentUserId);
            // insert returns the new row id, or -1 when the row could not be written.
            rowId = db.insert("seriesfavoritetable", null, contentValues);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch (SQLiteException e){
            Log.w("msg","exception");
        }catch (Exception e){
            return null;
        }
        return rowId;
    }
    public void resetDatabase(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Dropping both tables and then calling onCreate leaves them empty with the current
            // schema, so every stored series and category is lost. Errors are only logged.
            db.execSQL("DROP TABLE IF EXISTS " + "series_category");
            db.execSQL("DROP TABLE IF EXISTS " + "series_streams");

            onCreate(db);
            db.close();

        }catch (SQLiteException e){
            Log.w("msg","exception");
        }
    }

    public Long insertSeries(ArrayList<SeriesDataModelClass> seriesDataModelClasses) {

        // The database is opened and the transaction begun before the try, so a failure here
        // reaches the caller instead of returning -1.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        int size;
        Long rowId = -1l;

        try {

            // One ContentValues is reused for every row. Each key is put on every pass, so no
            // value carries over from the previous series.
            ContentValues values = new ContentValues();
            size = seriesDataModelClasses.size();
            // An empty list skips the loop, commits an empty transaction and returns -1.
            if (size != 0) {

                //================= Inserting series =========================
                for (int i = 0; i < size; i++) {
                    values.put("num", seriesDataModelClasses.get(i).getNum());
                    // series_streams has no unique key on series_id, so inserting the same list
                    // twice stores every series twice.
                    values.put("series_id", seriesDataModelClasses.get(i).getSeriesId());
                    String isNamePresent = seriesDataModelClasses.get(i).getName();
                    // Null text fields are stored as empty strings, so readers get '' rather than
                    // null for these columns.
                    if (isNamePresent != null) {
                        values.put("name", seriesDataModelClasses.get(i).getName());
                    } else {
                        values.put("name", "");
                    }
                    String isCoverPresent = seriesDataModelClasses.get(i).getCover();
                    if (isCoverPresent != null) {
                        values.put("cover", seriesDataModelClasses.get(i).getCover());
                    } else {
                        values.put("cover", "");
                    }
                    String isPlotPresent = seriesDataModelClasses.get(i).getPlot();
                    if (isPlotPresent != null) {
                        values.put("plot", seriesDataModelClasses.get(i).getPlot());
                    } else {
                        values.put("plot", "");
                    }
                    String isCastPresent = seriesDataModelClasses.get(i).getCast();
                    if (isCastPresent != null) {
                        values.put("casts", seriesDataModelClasses.get(i).getCast());
                    } else {
                        values.put("casts", "");
                    }
                    String isDirectorPresent = seriesDataModelClasses.get(i).getDirector();
                    if (isDirectorPresent != null) {
                        values.put("director", seriesDataModelClasses.get(i).getDirector());
                    } else {
                        values.put("director", "");
                    }
                    String isGenrePresent = seriesDataModelClasses.get(i).getGenre();
                    if (isGenrePresent != null) {
                        values.put("genre", seriesDataModelClasses.get(i).getGenre());
                    } else {
                        values.put("genre", "");
                    }
                    String isReleaseDatePresent = seriesDataModelClasses.get(i).getReleaseDate();
                    if (isReleaseDatePresent != null) {
                        values.put("releaseDate", seriesDataModelClasses.get(i).getReleaseDate());
                    } else {
                        values.put("releaseDate", "");
                    }
                    String isLastModifiedPresent = seriesDataModelClasses.get(i).getLastModified();
                    if (isLastModifiedPresent != null) {
                        values.put("last_modified", seriesDataModelClasses.get(i).getLastModified());
                    } else {
                        values.put("last_modified", "");
                    }
                    String isRatingPresent = seriesDataModelClasses.get(i).getRating();
                    if (isRatingPresent != null) {
                        values.put("rating", seriesDataModelClasses.get(i).getRating());
                    } else {
                        values.put("rating", "");
                    }
                    String isBackdropPresent = seriesDataModelClasses.get(i).getBackdropPath();
                    if (isBackdropPresent != null) {
                        values.put("backdrop_path", seriesDataModelClasses.get(i).getBackdropPath());
                    } else {
                        values.put("backdrop_path", "");
                    }
                    String isTrailerPresent = seriesDataModelClasses.get(i).getYoutubeTrailer();
                    if (isTrailerPresent != null) {
                        values.put("youtube_trailer", seriesDataModelClasses.get(i).getYoutubeTrailer());
                    } else {
                        values.put("youtube_trailer", "");
                    }

                    // A null or empty category id is stored as '-2', so these series match no real
                    // category filter. They still appear in the '-1' all-category lists.
                    if (seriesDataModelClasses.get(i).getCategoryId() != null && !seriesDataModelClasses.get(i).getCategoryId().isEmpty()) {
                        values.put("category_id", seriesDataModelClasses.get(i).getCategoryId());
                    } else {
                        values.put("category_id", "-2");
                    }

                    // SQLiteDatabase.insert returns -1 for a failed row instead of throwing, so
                    // one bad row does not stop the batch. rowId ends as the id of the last row,
                    // for example 500 after 500 inserts into a table that never held rows.
                    rowId = db.insert("series_streams", null, values);

                }

            }
            // All rows commit together here. An exception inside the loop ends the transaction
            // unmarked, which rolls back every row inserted so far, and the method returns -1.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e){
            Log.e("msg","exception"+e);
            db.endTransaction();
            db.close();
            rowId = -1l;
        }
        catch (Exception e){
            db.endTransaction();
            db.close();
            rowId = -1l;
        }
        return rowId;
    }
    public void insertCategories( ArrayList<SeriesCategoriesModelClass>  categoriesDataModelClasses) {

        int size;
        SQLiteDatabase db = null;

        try {

            // All categories are written in one transaction, and an exception rolls back every one
            // of them. Nothing is returned, so the caller cannot see a failure.
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();

            size = categoriesDataModelClasses.size();
            if (size != 0) {

                //================= Inserting categories =========================
                for (int i = 0; i < size; i++) {

                    // There is no null substitution here, so a null id or name is stored as NULL.
                    // Rows are appended, so catAutoId follows list order, which
                    // getCategoriesWithCounts uses as its sort.
                    values.put("category_id", categoriesDataModelClasses.get(i).getCategoryId());
                    values.put("name", categoriesDataModelClasses.get(i).getCategoryName());

                    db.insert("series_category", null, values);

                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e){
            if(db!=null) {
                db.endTransaction();
                db.close();
            }
            Log.e("msg","exception"+e);
        }
        catch (Exception e){
            if(db!=null) {
                db.endTransaction();
                db.close();
            }
        }
    }
}
