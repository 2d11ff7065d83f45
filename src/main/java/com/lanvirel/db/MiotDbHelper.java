/*
 * Keeps a local SQLite store with two tables: HxUser, holding contact rows matched by hxid, and
 * MiotUser, from which a single User is read back. Writes on HxUser go through insertHXUser, which
 * looks the hxid up first and then either inserts or updates. The batch method wraps many such
 * calls in one transaction and then notifies the registered listener. Reads and writes obtain the
 * database through getWritableDatabase, which hands back the helper's cached open handle, so calls
 * made inside the batch share its transaction. The table helpers drop a table, empty it or delete
 * matching rows, checking first through sqlite_master that the table exists.
 */
package com.lanvirel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.User;
import com.lanvirel.utils.LogUtil;

import java.util.ArrayList;

public class MiotDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "miot.db";
    public static final String TABLE_HXUSER = "HxUser";

    public static final String TABLE_USER = "MiotUser";
    /**
     * Always handed to the superclass in place of the constructor's version argument; raising it
     * makes SQLiteOpenHelper call onUpgrade with this value as newVersion, and onUpgrade only acts
     * when that value is 3.
     */
    public static final int DB_VERSION = 3;

    /**
     * Callback fired by insertMassHXUserData after a non-empty batch; it is called without a null
     * check, so setDbActionListener must run before any such batch.
     */
    public interface DBActionListener {
        void onFinishedInitDB();
    }

    private DBActionListener dbActionListener;

    /**
     * The version parameter is not used and DB_VERSION is passed instead, so every caller opens
     * the same schema version whatever number it supplies.
     */
    public MiotDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, DB_VERSION);
    }

    /**
     * HxUser gets its id from AUTOINCREMENT, so inserts never set it; rows are matched by hxid,
     * which has no unique constraint, so the lookup in insertHXUser is what prevents a second row
     * for an hxid already stored.
     */
    private final String SQL_CREATE_TABLE_HXUSER = "CREATE TABLE IF NOT EXISTS "
            + TABLE_HXUSER
            + "("
            + "id integer PRIMARY KEY AUTOINCREMENT UNIQUE , "
            + "uid text, "
            + "hxid text, "
            + "sex text, "
            + "provincename text, "
            + "cityname text, "
            + "cookiekey text, "
            + "originheadimg text, "
            + "avatarbig text, "
            + "headimg text, "
            + "username text, "
            + "nickname text, "
            + "avatar text , "
            + "roleid text , "
            + "rolename text "
            + ")";

    /**
     * These keys must match the column text in SQL_CREATE_TABLE_HXUSER, since ContentValues and
     * getColumnIndex use them directly and getColumnIndex returns -1 for a name the table lacks.
     */
    private final String HX_UID = "uid";
    private final String HX_ROLEID = "roleid";
    private final String HX_ROLENAME = "rolename";
    private final String HX_HXID = "hxid";
    private final String HX_USERNAME = "username";
    private final String HX_NICKNAME = "nickname";
    private final String HX_SEX = "sex";
    private final String HX_PROVINCENAME = "provincename";
    private final String HX_CITYNAME = "cityname";
    private final String HX_COOKIEKEY = "cookiekey";
    private final String HX_ORIGINHEADIMG = "originheadimg";

    private final String HX_AVATAR = "avatar";
    private final String HX_AVATARBIG = "avatarbig";
    private final String HX_HEADIMG = "headimg";


    /**
     * MiotUser's id is a plain INTEGER PRIMARY KEY filled from User.id by insertUser; the table
     * adds socialfrom, userfrom, ownerid and yzguid, and has no originheadimg or headimg columns.
     */
    private final String SQL_CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS "
            + TABLE_USER + "(" + "id integer PRIMARY KEY , "
            + "uid text, roleid text, "
            + "rolename text, socialfrom text, userfrom text, hxid text, username text, nickname text, sex text, provincename text, cityname text, avatar text, avatarbig text, cookiekey text, ownerid text, yzguid text" + ")";

    /* User表字段 */
    private final String ID = "id";
    private final String UID = "uid";
    private final String ROLEID = "roleid";
    private final String ROLENAME = "rolename";
    private final String SOCIALFROM = "socialfrom";
    private final String USERFROM = "userfrom";
    private final String HXID = "hxid";
    private final String USERNAME = "username";
    private final String NICKNAME = "nickname";
    private final String SEX = "sex";
    private final String PROVINCENAME = "provincename";
    private final String CITYNAME = "cityname";
    private final String AVATAR = "avatar";
    private final String AVATARBIG = "avatarbig";
    private final String COOKIEKEY = "cookiekey";
    private final String OWNERID = "ownerid";
    private final String YZGUID = "yzguid";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; both statements use IF NOT EXISTS, so
        // running them again changes nothing.
        db.execSQL(SQL_CREATE_TABLE_USER);
        db.execSQL(SQL_CREATE_TABLE_HXUSER);
        LogUtil.log("Create  table");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.log("MiotDbHelper onUpgrade  oldVersion", oldVersion + "  newVersion == " + newVersion);
        // Only an upgrade targeting version 3 does any work: it ensures MiotUser exists and drops
        // the UserBean table; any other newVersion leaves the schema as it was.
        if (newVersion == 3) {
            db.execSQL(SQL_CREATE_TABLE_USER);
            // Uses the overload taking db, because calling getWritableDatabase inside onUpgrade
            // would re-enter the helper while it is still opening and throw.
            deleteTableFromDb(db, "UserBean");
        }
    }

    private SQLiteDatabase openDatabase() {
        // SQLiteOpenHelper caches the opened database, so repeated calls return the same handle
        // until it is closed, after which the next call reopens it.
        return this.getWritableDatabase();
    }

    /**
     * DROP TABLE IF EXISTS makes a missing table a no-op; any other SQL error is logged and
     * swallowed, so callers get no signal of failure.
     */
    public void deleteTableFromDb(SQLiteDatabase db, String tableName) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            LogUtil.log("deleteTableFromDb Exception", e.toString());
        }
    }

    /**
     * Same as the overload above but on the helper's own writable handle, so it must not be called
     * from onCreate or onUpgrade.
     */
    public void deleteTableFromDb(String tableName) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            LogUtil.log("deleteTableFromDb Exception", e.toString());
        }
    }


    /**
     * Inside a batch the lookup runs on the same handle and transaction, so it sees rows inserted
     * earlier in that batch; a repeated hxid in one list therefore becomes an update.
     */
    public void insertHXUser(HXInfo userInfo) {
        if (quertHXUserByHxid(userInfo.hxid) == null) {
            insertHXUserToDB(userInfo);
        } else {
            updateDBHXUser(userInfo);
        }
    }

    /**
     * An empty list returns at once without touching the database or calling the listener.
     */
    public void insertMassHXUserData(ArrayList<HXInfo> userInfos) {
        if (userInfos.size() > 0) {
            SQLiteDatabase database = openDatabase();
            // If any insertHXUser call throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back every row of the batch, while the exception is only
            // printed.
            database.beginTransaction();
            try {
                for (int i = 0; i < userInfos.size(); i++) {
                    HXInfo user = userInfos.get(i);
                    insertHXUser(user);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
                // Closing releases the shared handle; later methods reopen it through
                // getWritableDatabase.
                database.close();
            }
            // Runs after both a committed and a rolled-back batch, so the listener cannot tell
            // them apart.
            dbActionListener.onFinishedInitDB();
        }
    }

    /**
     * 把用户实体,插入到本地的数据库
     */
    public void insertHXUserToDB(HXInfo userInfo) {
        // Writes every HXInfo field except id; it does not check for an existing hxid, so calling
        // it directly rather than through insertHXUser can add a second row for the same hxid.
        SQLiteDatabase database = openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HX_UID, userInfo.uid);
        cv.put(HX_ROLEID, userInfo.roleid);
        cv.put(HX_ROLENAME, userInfo.rolename);
        cv.put(HX_HXID, userInfo.hxid);
        cv.put(HX_USERNAME, userInfo.username);
        cv.put(HX_NICKNAME, userInfo.nickname);
        cv.put(HX_SEX, userInfo.sex);
        cv.put(HX_PROVINCENAME, userInfo.provincename);
        cv.put(HX_CITYNAME, userInfo.cityname);
        cv.put(HX_COOKIEKEY, userInfo.cookiekey);
        cv.put(HX_ORIGINHEADIMG, userInfo.originheadimg);
        cv.put(HX_AVATAR, userInfo.avatar);
        cv.put(HX_AVATARBIG, userInfo.avatarbig);
        cv.put(HX_HEADIMG, userInfo.headimg);
        /**插入到数据库中*/
        database.insert(TABLE_HXUSER, null, cv);
    }

    /**
     * Overwrites all columns, hxid included, on every row whose hxid equals userInfo.hxid; null
     * fields become NULL, and if no row matches nothing changes.
     */
    public void updateDBHXUser(HXInfo userInfo) {
        SQLiteDatabase database = openDatabase();
        ContentValues cv = new ContentValues();
        /* 更新相关内容 */
        cv.put(HX_UID, userInfo.uid);
        cv.put(HX_ROLEID, userInfo.roleid);
        cv.put(HX_ROLENAME, userInfo.rolename);
        cv.put(HX_HXID, userInfo.hxid);
        cv.put(HX_USERNAME, userInfo.username);
        cv.put(HX_NICKNAME, userInfo.nickname);
        cv.put(HX_SEX, userInfo.sex);
        cv.put(HX_PROVINCENAME, userInfo.provincename);
        cv.put(HX_CITYNAME, userInfo.cityname);
        cv.put(HX_COOKIEKEY, userInfo.cookiekey);
        cv.put(HX_ORIGINHEADIMG, userInfo.originheadimg);
        cv.put(HX_AVATAR, userInfo.avatar);
        cv.put(HX_AVATARBIG, userInfo.avatarbig);
        cv.put(HX_HEADIMG, userInfo.headimg);
        /* 更新的条件 */
        String where = HX_HXID + "=?";
        /* 更新 */
        database.update(TABLE_HXUSER, cv, where, new String[]{userInfo.hxid});
    }

    /**
     * Returns null when no row matches; String.valueOf turns a null hxid into the text "null",
     * which is then matched. If several rows share the hxid, each loop pass builds a fresh HXInfo
     * and the last row read is returned.
     */
    public HXInfo quertHXUserByHxid(String hxid) {
        SQLiteDatabase database = openDatabase();
        Cursor cursor = database.query(TABLE_HXUSER, null, HX_HXID + "=?",
                new String[]{String.valueOf(hxid)}, null, null, null);
        HXInfo userInfo = null;
        while (cursor.moveToNext()) {
            userInfo = new HXInfo();
            userInfo.uid = cursor.getString(cursor.getColumnIndex(HX_UID));
            userInfo.roleid = cursor.getString(cursor
                    .getColumnIndex(HX_ROLEID));
            userInfo.rolename = cursor.getString(cursor
                    .getColumnIndex(HX_ROLENAME));
            userInfo.hxid = cursor.getString(cursor.getColumnIndex(HX_HXID));
            userInfo.username = cursor.getString(cursor
                    .getColumnIndex(HX_USERNAME));
            userInfo.nickname = cursor.getString(cursor
                    .getColumnIndex(HX_NICKNAME));
            userInfo.sex = cursor.getString(cursor.getColumnIndex(HX_SEX));
            userInfo.provincename = cursor.getString(cursor
                    .getColumnIndex(HX_PROVINCENAME));
            userInfo.cityname = cursor.getString(cursor
                    .getColumnIndex(HX_CITYNAME));
            userInfo.cookiekey = cursor.getString(cursor
                    .getColumnIndex(HX_COOKIEKEY));
            userInfo.originheadimg = cursor.getString(cursor
                    .getColumnIndex(HX_ORIGINHEADIMG));
            userInfo.avatar = cursor.getString(cursor
                    .getColumnIndex(HX_AVATAR));
            userInfo.avatarbig = cursor.getString(cursor
                    .getColumnIndex(HX_AVATARBIG));
            userInfo.headimg = cursor.getString(cursor
                    .getColumnIndex(HX_HEADIMG));
        }
        // Only the cursor is closed; the database stays open, so the insert or update that
        // insertHXUser runs next reuses the same handle.
        cursor.close();
        return userInfo;
    }

    public void setDbActionListener(DBActionListener dbActionListener) {
        this.dbActionListener = dbActionListener;
    }

    /**
     * Plain insert without a lookup: a User whose id is already stored breaks the primary key,
     * insert returns -1 and nothing is written, so replacing the stored user takes a deleteTable
     * or deleteData on MiotUser first.
     */
    public void insertUser(User user) {
        SQLiteDatabase database = openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ID, user.id);
        cv.put(UID, user.uid);
        cv.put(ROLEID, user.roleid);
        cv.put(ROLENAME, user.rolename);
        cv.put(SOCIALFROM, user.socialfrom);
        cv.put(USERFROM, user.userfrom);
        cv.put(HXID, user.hxid);
        cv.put(USERNAME, user.username);
        cv.put(NICKNAME, user.nickname);
        cv.put(SEX, user.sex);
        cv.put(PROVINCENAME, user.provincename);
        cv.put(CITYNAME, user.cityname);
        cv.put(AVATAR, user.avatar);
        cv.put(COOKIEKEY, user.cookiekey);
        cv.put(OWNERID, user.ownerid);
        cv.put(YZGUID, user.yzguid);
        cv.put(AVATARBIG, user.avatarbig);
        database.insert(TABLE_USER, null, cv);
    }

    /**
     * Empties the table but keeps its schema, unlike deleteTableFromDb; a missing table or any SQL
     * error leaves everything unchanged with no report.
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase database = openDatabase();
        try {
            if (tabIsExist(tableName)) {
                database.execSQL("delete from " + tableName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The where text is appended as it stands after "where", so it must be a complete SQL
     * condition with its own quoting, such as uid='5'; a malformed condition throws inside the try
     * and is silently dropped.
     */
    public void deleteData(String tableName, String where) {
        SQLiteDatabase database = openDatabase();
        try {
            if (tabIsExist(tableName)) {
                database.execSQL("delete from " + tableName + " where " + where);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies every MiotUser row into the same User, each row overwriting the last, so with two
     * rows the result carries whichever row the cursor returns last; it is null when the table is
     * missing or empty.
     */
    public User queryUser() {
        User resultUser = new User();
        boolean noRows = true;
        SQLiteDatabase database = openDatabase();
        // Checking existence first keeps query from throwing on a database where MiotUser was
        // never created.
        if (tabIsExist(TABLE_USER)) {
            Cursor cursor = database.query(TABLE_USER, null, null, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                noRows = false;
                resultUser.id = cursor.getString(cursor.getColumnIndex(ID));
                resultUser.uid = cursor.getString(cursor.getColumnIndex(UID));
                resultUser.roleid = cursor.getString(cursor
                        .getColumnIndex(ROLEID));
                resultUser.rolename = cursor.getString(cursor
                        .getColumnIndex(ROLENAME));
                resultUser.socialfrom = cursor.getString(cursor
                        .getColumnIndex(SOCIALFROM));
                resultUser.userfrom = cursor.getString(cursor
                        .getColumnIndex(USERFROM));
                resultUser.hxid = cursor.getString(cursor
                        .getColumnIndex(HXID));
                resultUser.username = cursor.getString(cursor
                        .getColumnIndex(USERNAME));
                resultUser.nickname = cursor.getString(cursor
                        .getColumnIndex(NICKNAME));
                resultUser.sex = cursor.getString(cursor.getColumnIndex(SEX));
                resultUser.provincename = cursor.getString(cursor
                        .getColumnIndex(PROVINCENAME));
                resultUser.cityname = cursor.getString(cursor
                        .getColumnIndex(CITYNAME));
                resultUser.avatar = cursor.getString(cursor
                        .getColumnIndex(AVATAR));
                resultUser.cookiekey = cursor.getString(cursor
                        .getColumnIndex(COOKIEKEY));
                resultUser.ownerid = cursor.getString(cursor
                        .getColumnIndex(OWNERID));
                resultUser.yzguid = cursor.getString(cursor
                        .getColumnIndex(YZGUID));
                resultUser.avatarbig = cursor.getString(cursor
                        .getColumnIndex(AVATARBIG));
            }
            cursor.close();
            // Closes the shared handle, so the next call on this helper reopens the database.
            database.close();
            if (noRows) {
                resultUser = null;
            }
        } else {
            resultUser = null;
        }
        return resultUser;
    }

    /**
     * Counts sqlite_master entries of type table whose name equals the trimmed argument, so "
     * MiotUser " matches MiotUser; views and indexes never count. A null name, a missing table or
     * any error gives false.
     */
    public boolean tabIsExist(String tabName) {

        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) as c from sqlite_master where type ");
            sql.append("='table' and name =?");
            Cursor cursor = db.rawQuery(sql.toString(), new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
        }
        return result;
    }
}
