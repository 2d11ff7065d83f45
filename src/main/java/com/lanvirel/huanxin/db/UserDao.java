package com.lanvirel.huanxin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.huanxin.domain.User;

import java.util.List;

/**
 * 环信联系人存在 miot.db 的 HxContact 表里.
 */
public class UserDao {

    public static final String TABLE_NAME = "HxContact";

    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(username text PRIMARY KEY, nick text, header text)";

    private MiotDbHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = new MiotDbHelper(context, MiotDbHelper.DB_NAME, null, 1);
    }

    /**
     * 用新的联系人列表替换表中原有的全部联系人.
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(SQL_CREATE_TABLE);
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                db.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME + "(username, nick, header) VALUES(?, ?, ?)",
                        new Object[]{user.getUsername(), user.getNick(), user.getHeader()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbHelper.close();
        }
    }
}
