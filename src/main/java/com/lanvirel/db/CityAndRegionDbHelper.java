/*
 * Keeps a city and region lookup table and a short hot-city list in a local SQLite database, and
 * turns their rows back into CityBean and CityHot objects. Both tables are created in onCreate
 * when the database file is first made. The bulk loaders wrap their per-row inserts in one
 * transaction on the helper's shared connection, and initCityHotDb then calls the registered
 * DBActionListener. The query methods copy every column of each matching row into a bean, then
 * close the cursor and the database, so the next call reopens the connection through
 * getWritableDatabase.
 */
package com.lanvirel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.CityHot;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class CityAndRegionDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "city.db";
    public static final String TABLE_NAME = "CityInfo";
    public static final String TABLE_CITYHOT = "CityHot";

    /**
     * Stays null until setDbActionListener is called. initCityHotDb calls it without a null check
     * after loading a non-empty list, so it must be set before that call.
     */
    private DBActionListener dbActionListener;

    public CityAndRegionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use CREATE TABLE IF NOT EXISTS, so running them against an existing
        // table does not fail.
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_TABLE_HOT);
        LogUtil.log("Create  table");
    }

    private final String UID = "uid";
    private final String ROLEID = "roleid";
    private final String ROLENAME = "rolename";
    private final String SOCIALFROM = "socialfrom";
    private final String USERFROM = "userfrom";
    private final String HXID = "hxid";
    private final String USERNAME = "username";
    private final String NICKNAME = "nickname";
    private final String SEX = "sex";
    private final String AVATAR = "avatar";
    private final String COOKIEKEY = "cookiekey";
    private final String OWNERID = "ownerid";
    private final String YZGUID = "yzguid";
    private final String AVATARBIG = "avatarbig";
    /**
     * Every column except id is declared text, so ids, including regionid, are stored and read
     * back as strings. The insert methods never supply id, so SQLite assigns it.
     */
    private final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "id integer PRIMARY KEY AUTOINCREMENT UNIQUE, "
            + "cityid text, "
            + "cityname text, "
            + "citypy text, "
            + "regionid text, "
            + "regionname text,"
            + "regionpy text,"
            + "type text,"
            + "countryid text,"
            + "countryname text,"
            + "provinceid text,"
            + "provincename text,"
            + "cityletter text,"
            + "citycharacter text,"
            + "regionletter text,"
            + "regioncharacter text)";

    /**
     * The hot table holds only an id, a city id and a city name. insertCityHot and queryCityHot
     * read and write these two named columns.
     */
    private final String SQL_CREATE_TABLE_HOT = "CREATE TABLE IF NOT EXISTS " + TABLE_CITYHOT + "("
            + "id integer PRIMARY KEY AUTOINCREMENT UNIQUE, "
            + "cityid text, "
            + "cityname text "
            + ")";


    /**
     * These names must match the column names in SQL_CREATE_TABLE. The query methods look columns
     * up by these names, and getColumnIndex returns -1 for a name the cursor lacks.
     */
    private final String ID = "id";
    private final String CITYID = "cityid";
    private final String CITYNAME = "cityname";
    private final String CITYPY = "citypy";
    private final String REGIONID = "regionid";
    private final String REGIONNAME = "regionname";
    private final String REGIONPY = "regionpy";
    private final String TYPE = "type";
    private final String COUNTRYID = "countryid";
    private final String COUNTRYNAME = "countryname";
    private final String PROVINCEID = "provinceid";
    private final String PROVINCENAME = "provincename";
    private final String CITYLETTER = "cityletter";
    private final String CITYCHARACTER = "citycharacter";
    private final String REGIONLETTER = "regionletter";
    private final String REGIONCHARACTER = "regioncharacter";

    /**
     * Empty body: raising the version number leaves the existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * SQLiteOpenHelper keeps the open connection cached. The inserts called inside a bulk loader's
     * loop therefore get the same database object that holds the open transaction.
     */
    private SQLiteDatabase openDatabase() {

        return getWritableDatabase();
    }

    /**
     * Copies the fifteen bean fields into the matching columns. Called alone, the row is committed
     * at once; called from initCityDb, it joins that method's transaction. The row id returned by
     * insert is not used.
     */
    public void insertCityBean(CityBean cityBean) {
        SQLiteDatabase db = this.openDatabase();

        ContentValues cv = new ContentValues();
        cv.put(CITYID, cityBean.cityid);
        cv.put(CITYNAME, cityBean.cityname);
        cv.put(CITYPY, cityBean.citypy);
        cv.put(REGIONID, cityBean.regionid);
        cv.put(REGIONNAME, cityBean.regionname);
        cv.put(REGIONPY, cityBean.regionpy);
        cv.put(TYPE, cityBean.type);
        cv.put(COUNTRYID, cityBean.countryid);
        cv.put(COUNTRYNAME, cityBean.countryname);
        cv.put(PROVINCEID, cityBean.provinceid);
        cv.put(PROVINCENAME, cityBean.provincename);

        cv.put(CITYLETTER, cityBean.cityletter);
        cv.put(CITYCHARACTER, cityBean.citycharacter);
        cv.put(REGIONLETTER, cityBean.regionletter);
        cv.put(REGIONCHARACTER, cityBean.regioncharacter);

        db.insert(TABLE_NAME, null, cv);
    }

    /**
     * Writes only cityid and cityname. Like insertCityBean, it joins an open transaction when
     * called from initCityHotDb.
     */
    public void insertCityHot(CityHot cityHot) {
        SQLiteDatabase db = this.openDatabase();


        ContentValues cv = new ContentValues();
        cv.put(CITYID, cityHot.cityid);
        cv.put(CITYNAME, cityHot.cityname);
        db.insert(TABLE_CITYHOT, null, cv);
    }


    /**
     * Drops the table together with its schema, unlike deleteTable, which only empties it.
     * onCreate does not run again for an existing database file, so the dropped table is not
     * recreated automatically. Exceptions are swallowed.
     */
    public void deleteTableFromDb(String table) {
        SQLiteDatabase db = this.openDatabase();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        } catch (Exception e) {

        }
    }

    /**
     * An empty list does nothing. With three beans, the loop runs three inserts inside one
     * transaction and commits once. An exception in the loop skips setTransactionSuccessful, so
     * endTransaction rolls back every row from this call.
     */
    public void initCityDb(List<CityBean> newInfo) {
        int size = newInfo.size();
        if (size > 0) {
            SQLiteDatabase db = this.openDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < size; i++) {
                    CityBean info = newInfo.get(i);
                    this.insertCityBean(info);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction has to run before close. Closing the connection here means the
                // next caller reopens it.
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
        }
    }


    /**
     * Same transaction pattern as initCityDb, over the hot table. The listener fires only when the
     * list is non-empty, and only after the database has been closed, so the callback can start
     * queries on a fresh connection.
     */
    public void initCityHotDb(List<CityHot> newInfo) {
        int size = newInfo.size();
        if (size > 0) {
            SQLiteDatabase db = this.openDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < size; i++) {
                    CityHot info = newInfo.get(i);
                    this.insertCityHot(info);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
            dbActionListener.onFinishedInitDB();
        }
    }

    /**
     * Single callback, invoked once when initCityHotDb finishes a non-empty load.
     */
    public interface DBActionListener {
        public void onFinishedInitDB();
    }

    /**
     * Returns the region rows belonging to one city. A null or empty cityid returns an empty list
     * without opening the database.
     */
    public ArrayList<CityBean> queryPhoneTipInfoByPhoneNumber(String cityid) {
        ArrayList<CityBean> results = new ArrayList<CityBean>();
        if (cityid == null || cityid.equals("")) {
            return results;
        }
        SQLiteDatabase db = this.openDatabase();

        // The city id is bound as a parameter. Rows whose regionid does not satisfy regionid > 0
        // are left out.
        Cursor cr = db.query(TABLE_NAME, null, CITYID + "=? AND regionid > 0", new String[]{cityid}, null, null, null);
        while (cr.moveToNext()) {

            CityBean result = new CityBean();
            result.cityid = cr.getString(cr.getColumnIndex(CITYID));
            result.cityname = cr.getString(cr.getColumnIndex(CITYNAME));
            result.citypy = cr.getString(cr.getColumnIndex(CITYPY));
            result.regionid = cr.getString(cr.getColumnIndex(REGIONID));
            result.regionname = cr.getString(cr.getColumnIndex(REGIONNAME));
            result.regionpy = cr.getString(cr.getColumnIndex(REGIONPY));
            result.type = cr.getString(cr.getColumnIndex(TYPE));
            result.countryid = cr.getString(cr.getColumnIndex(COUNTRYID));
            result.countryname = cr.getString(cr.getColumnIndex(COUNTRYNAME));
            result.provinceid = cr.getString(cr.getColumnIndex(PROVINCEID));
            result.provincename = cr.getString(cr.getColumnIndex(PROVINCENAME));

            result.citycharacter = cr.getString(cr.getColumnIndex(CITYCHARACTER));
            result.cityletter = cr.getString(cr.getColumnIndex(CITYLETTER));
            result.regioncharacter = cr.getString(cr.getColumnIndex(REGIONCHARACTER));
            result.regionletter = cr.getString(cr.getColumnIndex(REGIONLETTER));
            System.out.println("region id " + result.regionid);
            results.add(result);
        }
        // The cursor is closed before the database it reads from.
        cr.close();
        if (db != null) {
            db.close();
        }
        return results;
    }


    /**
     * The argument is the body of a WHERE clause without the keyword, for example "provinceid =
     * '5'", and is passed as is with no bound arguments. An empty string returns an empty list
     * without touching the database. The distinct flag is set and all columns are selected.
     */
    public ArrayList<CityBean> queryCityListBySql(String sql) {
        ArrayList<CityBean> results = new ArrayList<CityBean>();
        if (!OtherUtils.stringIsNotEmpty(sql)) {
            return results;
        }
        SQLiteDatabase db = this.openDatabase();

        Cursor cr = db.query(true, TABLE_NAME, null, sql, null, null, null, null, null, null);
        while (cr.moveToNext()) {
            CityBean result = new CityBean();
            result.cityid = cr.getString(cr.getColumnIndex(CITYID));
            result.cityname = cr.getString(cr.getColumnIndex(CITYNAME));
            result.citypy = cr.getString(cr.getColumnIndex(CITYPY));
            result.regionid = cr.getString(cr.getColumnIndex(REGIONID));
            result.regionname = cr.getString(cr.getColumnIndex(REGIONNAME));
            result.regionpy = cr.getString(cr.getColumnIndex(REGIONPY));
            result.type = cr.getString(cr.getColumnIndex(TYPE));
            result.countryid = cr.getString(cr.getColumnIndex(COUNTRYID));
            result.countryname = cr.getString(cr.getColumnIndex(COUNTRYNAME));
            result.provinceid = cr.getString(cr.getColumnIndex(PROVINCEID));
            result.provincename = cr.getString(cr.getColumnIndex(PROVINCENAME));

            result.citycharacter = cr.getString(cr.getColumnIndex(CITYCHARACTER));
            result.cityletter = cr.getString(cr.getColumnIndex(CITYLETTER));
            result.regioncharacter = cr.getString(cr.getColumnIndex(REGIONCHARACTER));
            result.regionletter = cr.getString(cr.getColumnIndex(REGIONLETTER));
            System.out.println("region id " + result.regionid);
            results.add(result);
        }
        cr.close();
        if (db != null) {
            db.close();
        }
        return results;
    }

    /**
     * Rows with an empty cityid are excluded. Rows with a NULL cityid are also excluded, because
     * NULL != '' is never true in SQL. No ordering is requested.
     */
    public ArrayList<CityHot> queryCityHot() {
        ArrayList<CityHot> results = new ArrayList<CityHot>();

        SQLiteDatabase db = this.openDatabase();

        Cursor cr = db.query(TABLE_CITYHOT, null, " cityid != '' ", null, null, null, null);
        while (cr.moveToNext()) {
            CityHot result = new CityHot();
            result.cityid = cr.getString(cr.getColumnIndex(CITYID));
            result.cityname = cr.getString(cr.getColumnIndex(CITYNAME));
            results.add(result);
        }
        cr.close();

        if (db != null) {
            db.close();
        }
        return results;
    }


    public void setDbActionListener(DBActionListener dbActionListener) {
        this.dbActionListener = dbActionListener;
    }

    /**
     * Removes every row but keeps the table, so later inserts still work. Checking tabIsExist
     * first keeps a missing table from raising an error. This method does not close the database.
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.openDatabase();
        try {
            if (tabIsExist(tableName)) {
                db.execSQL("delete from " + tableName);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Joins the condition after "where", so deleteData("CityHot", "cityid = '1'") runs "delete
     * from CityHot where cityid = '1'". Failures are swallowed silently.
     */
    public void deleteData(String tableName, String sql) {
        SQLiteDatabase db = this.openDatabase();
        try {
            if (tabIsExist(tableName)) {
                db.execSQL("delete from " + tableName + " where " + sql);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Counts sqlite_master entries of type table with the trimmed name. It returns true only when
     * the count is above zero; a null name or any exception gives false. The cursor is closed in
     * finally whether or not the query succeeds.
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
