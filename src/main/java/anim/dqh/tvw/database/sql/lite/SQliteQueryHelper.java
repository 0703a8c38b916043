/*
 * Maps plain Java classes to SQLite tables through reflection. The table name is the class's
 * simple name. The columns are the declared fields of the class and of its direct superclass, plus
 * an autoincrement `__id` key. `init` opens the database and must run before any read or write,
 * since every query uses the `db` field it sets. Reads turn each cursor row into a new instance by
 * setting fields of matching column names. Writes build `ContentValues` from an object's fields
 * the same way. Most errors are swallowed, and the caller gets an empty list, null, or no effect.
 */
package anim.dqh.tvw.database.sql.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SQliteQueryHelper extends SQLiteOpenHelper {
    private static final String TAG = SQliteQueryHelper.class.getSimpleName();
    /**
     * Null until `init` is called.
     */
    private SQLiteDatabase db;
    /**
     * Set only by the varargs constructor; `onCreate` creates a table for each of these classes.
     */
    private Class[] tables;
    String dbName;
    /**
     * With this constructor `tables` stays null, so a fresh database gets no tables.
     */
    public SQliteQueryHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.dbName = name;
    }

    @Override
    public String getDatabaseName() {
        return dbName;
    }

    public SQliteQueryHelper(Context context, String name, int version, Class... table) {
        super(context, name, null, version);
        this.tables = table;
        this.dbName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (tables != null) {
            createTable(db, tables);
        }
    }

    /**
     * `getWritableDatabase` opens or creates the file, running `onCreate` or `onUpgrade` as
     * needed.
     */
    public void init() {
        db = getWritableDatabase();
        VegaLog.i("open " + dbName + " for writing (will try read-only):");
    }

    /**
     * Returns every row of the class's table. The query runs outside the try, so an error there,
     * such as a missing table, reaches the caller; otherwise a failure yields an empty list.
     */
    public <T> List<T> get(Class<T> tClass) {
        Cursor cursor = db.query(tClass.getSimpleName(), null, null, null, null, null, null, null);
        try {
            return cursoToList(tClass, cursor);
        } catch (IllegalArgumentException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    VegaLog.i(" error close cursor: " + ex.getMessage());
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * `orderBy` is an ORDER BY clause without the keyword, e.g. "last_read DESC".
     */
    public synchronized <T> List<T> get(Class<T> tClass, String orderBy) {
        Cursor cursor = db.query(tClass.getSimpleName(), null, null, null, null, null, orderBy, null);
        try {
            return cursoToList(tClass, cursor);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    VegaLog.i(" error close cursor: " + ex.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * `limit` follows SQLite LIMIT syntax: "10" returns at most ten rows, and "20,10" skips
     * twenty, then returns ten.
     */
    public synchronized <T> List<T> getWithOder(Class<T> tClass, String orderBy, String limit) {
        Cursor cursor = db.query(tClass.getSimpleName(), null, null, null, null, null, orderBy, limit);
        try {
            return cursoToList(tClass, cursor);
        } catch (IllegalArgumentException | SQLiteException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    VegaLog.i(" error close cursor: " + ex.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * Each `?` in `where` is bound to the next `where1` value. For example, "userId = ? AND id =
     * ?" with "u1", "5" matches user u1's row 5.
     */
    public synchronized <T> List<T> get(Class<T> tClass, String where, String... where1) {
        Cursor cursor = db.query(tClass.getSimpleName(), null, where, where1, null, null, null, null);
        try {
            return cursoToList(tClass, cursor);
        } catch (IllegalArgumentException | SQLiteException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    VegaLog.i(" error close cursor: " + ex.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Returns the first matching row, or null when none matches or anything fails, including the
     * query itself.
     */
    public <T> T getOne(Class<T> tClass, String where, String... where1) {
        try {
            Cursor cursor = db.query(tClass.getSimpleName(), null, where, where1, null, null, null, null);
            try {
                return cursoToObject(tClass, cursor);
            } catch (IllegalAccessException | IllegalArgumentException | SQLiteException e) {

            } finally {
                cursor.close();
            }
        } catch (Exception ex) {

        }
        return null;
    }

    private <T> T cursoToObject(Class<T> tClass, Cursor cursor) throws IllegalAccessException,
            IllegalArgumentException {
        // An empty cursor gives null rather than an object with default fields.
        if (!cursor.moveToFirst()) {
            return null;
        }
        return parseCursorToObject(tClass, cursor);
    }

    private <T> List<T> cursoToList(Class<T> tClass, Cursor cursor) {
        List<T> result = new ArrayList<>();
        try {
            // A new cursor sits before the first row, so `moveToNext` visits each row once. If one
            // row fails, the rows read so far are still returned.
            while (cursor.moveToNext()) {
                result.add(parseCursorToObject(tClass, cursor));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Needs a no-argument constructor. Only int, long, float and String fields are filled; other
     * field types, and fields of ancestors above the direct superclass, keep their defaults.
     */
    @NonNull
    private <T> T parseCursorToObject(Class<T> tClass, Cursor cursor) {
        T obj = null;

        try {
            obj = tClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {

        }
        Field[] fields = obj.getClass().getDeclaredFields();

        final Class<?> superClass = obj.getClass().getSuperclass();
        fields = concatenate(superClass.getDeclaredFields(), fields);
        for (Field field : fields) {
            // A failure while setting one field leaves that field at its default, and the loop
            // continues with the next.
            int colIndex = cursor.getColumnIndex(field.getName());
            try {
                field.setAccessible(true);
                if (field.getType().isPrimitive()) {
                    // `Class.toString` of a primitive is its bare name ("int"), while String
                    // prints as "class java.lang.String".
                    if (field.getType().toString().equalsIgnoreCase("int")) {
                        field.setInt(obj, cursor.getInt(colIndex));
                    } else if (field.getType().toString().equalsIgnoreCase("long")) {
                        field.setLong(obj, cursor.getLong(colIndex));
                    } else if (field.getType().toString().equalsIgnoreCase("float")) {
                        field.setFloat(obj, cursor.getFloat(colIndex));
                    }
                } else {
                    if (field.getType().toString().equalsIgnoreCase("class java.lang.String")) {
                        field.set(obj, cursor.getString(colIndex));
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException | IllegalStateException e) {

            }
        }

        return obj;
    }

    /**
     * Builds a new array of `a`'s component type holding `a` then `b`; 2 superclass fields plus 3
     * own fields give 5, superclass first.
     */
    public static <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * `__id` is left out, so SQLite assigns the next autoincrement key; failures are discarded.
     */
    public <T> void insert(T t) {
        try {
            db.insertOrThrow(t.getClass().getSimpleName(), null, objectToValue(t, Boolean.FALSE));
        } catch (SQLException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    /**
     * `__id` is included here, so a row with the same key is replaced rather than duplicated.
     */
    public <T> void insertOrReplace(T t) {
        try {
            db.replace(t.getClass().getSimpleName(), null, objectToValue(t, Boolean.TRUE));
        } catch (IllegalArgumentException | IllegalAccessException | SQLiteException e) {
        }
    }


    /**
     * Every matching row gets all the object's columns except `__id`, including "" for null object
     * fields.
     */
    public <T> void update(T t, String where, String... where1) {
        try {
            db.update(t.getClass().getSimpleName(), objectToValue(t, Boolean.FALSE), where, where1);
        } catch (IllegalAccessException | IllegalArgumentException | SQLiteException e) {
        }
    }

    /**
     * `t` supplies only the table name; which rows go depends solely on `where`.
     */
    public <T> void delete(T t, String where, String... where1) {
        try {
            db.delete(t.getClass().getSimpleName(), where, where1);
        } catch (IllegalArgumentException | SQLiteException e) {
        }
    }

    public <T> void delete(Class<T> clazz, String where, String... where1) {
        try {
            db.delete(clazz.getSimpleName(), where, where1);
        } catch (IllegalArgumentException | SQLiteException e) {
        }
    }

    /**
     * Turns fields into column values, skipping `__id` unless replacing, names containing
     * "shadow", and synthetic fields. Object fields are stored as their `toString`, so an Integer
     * 5 becomes "5", and null becomes "". Primitive booleans, doubles and the like are not
     * written.
     */
    private <T> ContentValues objectToValue(T t, Boolean insertOrReplace)
            throws IllegalAccessException, IllegalArgumentException {
        Field[] fields = t.getClass().getDeclaredFields();
        ContentValues contentValues = new ContentValues();

        final Class<?> superClass = t.getClass().getSuperclass();
        fields = concatenate(superClass.getDeclaredFields(), fields);
        for (Field field : fields) {
            field.setAccessible(true);
            final String name = field.getName();

            //don't insert these below keys
            if (isPrivateFieldDefault(name) && !insertOrReplace) {
                continue;
            }
            if (isShadowFieldDefault(name)) {
                continue;
            }
            if (field.isSynthetic()) {
                continue;
            }
            if (field.getType().isPrimitive()) {
                if (field.getType().toString().equalsIgnoreCase("int")) {
                    contentValues.put(name, field.getInt(t));
                } else if (field.getType().toString().equalsIgnoreCase("long")) {
                    contentValues.put(name, field.getLong(t));
                } else if (field.getType().toString().equalsIgnoreCase("float")) {
                    contentValues.put(name, field.getFloat(t));
                }
            } else {
                try {
                    contentValues.put(name, field.get(t) != null ? field.get(t).toString() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return contentValues;
    }

    private boolean isPrivateFieldDefault(String name) {
        return name.equalsIgnoreCase("__id");
    }

    private boolean isShadowFieldDefault(String name) {
        // Matches anywhere in the name, so "shadowCopy" and "myshadow" are both skipped.
        return name.contains("shadow");
    }

    /**
     * Builds one CREATE TABLE per class. Example: class Book { int id; String title; } gives
     * "CREATE TABLE Book (__id integer primary key AUTOINCREMENT, id integer, title text)". Fields
     * repeated between the superclass and the class are kept once, in the superclass's position.
     */
    public void createTable(SQLiteDatabase db, Class... tClass) {
        for (Class t : tClass) {
            Field[] fields = t.getDeclaredFields();
            Field[] superClass = t.getSuperclass().getDeclaredFields();
            List<String> checkDuplicate = new ArrayList<>();
            fields = concatenate(superClass, fields);
            String strFields = "";
            for (Field field : fields) {
                int j = 0;
                for (; j < checkDuplicate.size(); j++) {
                    if (field.getName().equals(checkDuplicate.get(j))) {
                        break;
                    }
                }
                if (j == checkDuplicate.size()) {
                    checkDuplicate.add(field.getName());
                } else {
                    continue;
                }

                // `__id` is always emitted as the primary key in the SQL below, so a field of that
                // name is not added again.
                if (!field.getName().equalsIgnoreCase("__id")) {
                    if (field.getType().isPrimitive()) {
                        if (field.getType().toString().equalsIgnoreCase("int")) {
                            strFields += field.getName() + " " + DBType.INT + ", ";
                        } else if (field.getType().toString().equalsIgnoreCase("long")) {
                            strFields += field.getName() + " long, ";
                        } else if (field.getType().toString().equalsIgnoreCase("float")) {
                            strFields += field.getName() + " float, ";
                        }
                    } else {
                        // Strings and any other non-synthetic object fields both become text
                        // columns, matching how `objectToValue` writes them as strings.
                        if (field.getType().isAssignableFrom(String.class)) {
                            strFields += field.getName() + " " + DBType.TEXT + ", ";
                        } else if (!field.isSynthetic()) {
                            strFields += field.getName() + " " + DBType.TEXT + ", ";
                        }
                    }
                }
            }

            // Drops the trailing ", " left by the last column.
            if (strFields.length() >= 2) {
                strFields = strFields.substring(0, strFields.length() - 2);
            }
            String sql = String.format("CREATE TABLE %s (__id integer primary key AUTOINCREMENT, %s)",
                    t.getSimpleName(), strFields);
            // If the table already exists, execSQL throws and the error is only logged, so
            // existing tables and their rows remain.
            try {
                db.execSQL(sql);
                VegaLog.i("Tao table " + t.getSimpleName() + "thanh cong");
            } catch (Exception e) {
                e.printStackTrace();
                VegaLog.i("Tao table that bai:" + t.getSimpleName());
            }
        }
    }

    /**
     * Reruns `onCreate`: classes without a table get one, while existing tables are left with
     * their current columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        VegaLog.i("oldVersion" + oldVersion);
        onCreate(db);
    }

    /**
     * SQL type names used when building column definitions.
     */
    public enum DBType {
        INT {
            @Override
            public String toString() {
                return "integer";
            }
        },
        TEXT {
            @Override
            public String toString() {
                return "text";
            }
        }
    }

}
