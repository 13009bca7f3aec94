/*
 * Wraps one private SharedPreferences file. put writes Integer, Boolean or string values, get
 * picks the typed getter from the class of its default, and the list pair stores a List<String> as
 * a JSON string. A key must be read with a default of the same kind it was written with; otherwise
 * the preferences getter throws ClassCastException.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtefen.basemoudle.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences存取：get按默认值的类型读取。
 */
public class SPUtil {
    private static final String FILE_NAME = "story_sp";

    /**
     * Looked up on every call through the application instance, so that instance must exist before
     * any SPUtil use.
     */
    private static SharedPreferences sp() {
        return BaseApplication.Companion.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type, such as Long or Float, is stored as its String.valueOf text and must
            // be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, while the new value is visible to get at once.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default that is neither Integer nor Boolean is cast to String, so a null default
        // returns null for a missing key.
        return sp.getString(key, (String) defaultObject);
    }

    public static List<String> getDataList(String key) {
        String json = sp().getString(key, null);
        // A missing key yields a new empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveDataList(String key, List<String> list) {
        sp().edit().putString(key, new Gson().toJson(list)).apply();
    }
}
