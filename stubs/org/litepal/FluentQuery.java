// Stand-in for LitePal (org.litepal): no registry serves it. A small ORM over Android's SQLite.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A query being built: a where clause with its values and an order. */
public class FluentQuery {
    private String where;
    private String[] args;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        where = conditions[0];
        args = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        String table = LitePalSupport.table(modelClass);
        try (Cursor c = LitePal.getDatabase().query(table, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                result.add(LitePalSupport.fromCursor(modelClass, c));
            }
        }
        return result;
    }
}
