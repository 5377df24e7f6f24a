/*
 * Stores and reads single values in one private preferences file, choosing the typed
 * SharedPreferences call by instanceof on the value or on the default; a key must be read with a
 * default of the type it was stored with.
 */
package com.valbelor.bibi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, 值的类型由参数(默认值)的类型决定
 */
public class SharedUtils {
    // 保存的文件名
    private static final String FILE_NAME = "share_data";

    /**
     * 保存 String, Integer, Boolean, Float 或 Long; 其他类型按 toString 保存
     */
    public static void put(Context context, String key, Object value) {
        // Each put opens its own editor and ends with apply, which updates memory at once and
        // writes the file in the background.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            // A null value deletes the key, so a later get returns the default.
            editor.remove(key);
        } else {
            // E.g. a Double 1.5 is kept as the string "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 读取值, 类型与 defaultValue 相同; 没有保存过时返回 defaultValue
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        if (defaultValue instanceof String) {
            // Reading a key with a getter of another type than it was stored with throws
            // ClassCastException, e.g. put(key, 5) then get(key, "0").
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Types without their own getter read strings: get(key, 0.0d) after put(key, 1.5d) returns
        // the String "1.5", not a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
