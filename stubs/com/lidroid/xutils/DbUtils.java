// Stand-in for xUtils 2's DbUtils, as the app uses it: a small store on Android's SQLite
// (database file "dbutils.db" of the app). Each bean class gets a table named after the class;
// its columns are the class's public fields. findAll(Class) reads every row back as beans,
// or null when the table is missing or empty; saveAll(List) adds rows, deleteAll(Class) empties a table.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String DB_NAME = "dbutils.db";

    private final SQLiteOpenHelper helper;

    private DbUtils(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        String table = tableName(entityType);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            if (!tableExists(db, table)) {
                return null;
            }
            List<Field> fields = columns(entityType);
            ArrayList<T> list = new ArrayList<T>();
            Cursor c = db.query(quote(table), null, null, null, null, null, "rowid");
            try {
                while (c.moveToNext()) {
                    T entity = entityType.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        int index = c.getColumnIndex(f.getName());
                        if (index >= 0 && !c.isNull(index)) {
                            f.set(entity, readValue(c, index, f.getType()));
                        }
                    }
                    list.add(entity);
                }
            } finally {
                c.close();
            }
            return list.isEmpty() ? null : list;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (tableExists(db, tableName(entityType))) {
                db.delete(quote(tableName(entityType)), null, null);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Object entity : entities) {
                    String table = tableName(entity.getClass());
                    List<Field> fields = columns(entity.getClass());
                    createTable(db, table, fields);
                    ContentValues values = new ContentValues();
                    for (Field f : fields) {
                        putValue(values, quote(f.getName()), f.get(entity));
                    }
                    db.insertOrThrow(quote(table), null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static void createTable(SQLiteDatabase db, String table, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(fields.get(i).getName()));
        }
        db.execSQL(sql.append(")").toString());
    }

    /** The public instance fields of a plain type that SQLite can hold. */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : type.getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == double.class || t == Double.class || t == float.class || t == Float.class
                    || t == boolean.class || t == Boolean.class) {
                list.add(f);
            }
        }
        return list;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        }
    }

    private static Object readValue(Cursor c, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(index);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(index) != 0;
        }
        return c.getString(index);
    }
}
