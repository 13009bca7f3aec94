// Stand-in for LitePal (org.litepal): no registry serves it. A small ORM over Android's SQLite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Entry point: initialize once with a context, then where(...)/order(...).find(Model.class). */
public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made per model class on first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** conditions[0] is the where clause with ? marks, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
