// Stand-in for LitePal (org.litepal): no registry serves it. A small ORM over Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of a model: one table per class (named after it), a column per non-static field of type
 * String, long, int, boolean or double (boxed or not), and an autoincrement id.
 */
public class LitePalSupport {
    protected long id;

    public long getId() {
        return id;
    }

    /** Inserts the row, or updates it when it has an id. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = table(getClass());
        if (id > 0) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[]{"" + id}) > 0;
        }
        id = LitePal.getDatabase().insert(table, null, values);
        return id > 0;
    }

    /** Deletes this row; returns the number of rows removed. */
    public int delete() {
        if (id <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(table(getClass()), "id = ?", new String[]{"" + id});
        id = 0;
        return rows;
    }

    /** The table of a model class, created if missing. */
    public static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT"
                    : t == double.class || t == Double.class ? "REAL" : "INTEGER";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return table;
    }

    public static <T extends LitePalSupport> T fromCursor(Class<T> modelClass, Cursor c) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            model.id = c.getLong(c.getColumnIndexOrThrow("id"));
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndexOrThrow(f.getName());
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, c.getString(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, c.getLong(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, c.getInt(i) != 0);
                } else {
                    f.set(model, c.getDouble(i));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> k = modelClass; k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                boolean supported = t == String.class || t == long.class || t == Long.class
                        || t == int.class || t == Integer.class || t == boolean.class
                        || t == Boolean.class || t == double.class || t == Double.class;
                if (supported && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.getName().equals("id")) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }
}
