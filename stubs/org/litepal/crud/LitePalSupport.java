// Stand-in for LitePal (org.litepal): no registry serves it. A small ORM over Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of a model: one table per class (named after it), a column per non-static String or long
 * field, and an autoincrement id.
 */
public class LitePalSupport {
    protected long id;

    /** Inserts the row, or updates it when it has an id. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                values.put(f.getName(), v == null ? null : v.toString());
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
            sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
        }
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return table;
    }

    public static <T extends LitePalSupport> T fromCursor(Class<T> modelClass, Cursor c) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            model.id = c.getLong(c.getColumnIndexOrThrow("id"));
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndexOrThrow(f.getName());
                f.set(model, f.getType() == String.class ? c.getString(i) : (Object) c.getLong(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            boolean supported = f.getType() == String.class || f.getType() == long.class;
            if (supported && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }
}
