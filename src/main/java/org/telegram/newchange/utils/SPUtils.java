/*
 * Static wrappers around one SharedPreferences instance that init stores. Every getter and setter
 * goes through it, so any call made before init throws a NullPointerException.
 */
package org.telegram.newchange.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One app-wide preferences file; init must run in Application.onCreate before anything reads it.
 */
public class SPUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_datas", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getDatasBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A missing key reads as null unless a default is given.
     */
    public static String getDatasString(String key) {
        return getDatasString(key, null);
    }

    public static String getDatasString(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * A missing key reads as 0 unless a default is given.
     */
    public static int getDatasInt(String key) {
        return getDatasInt(key, 0);
    }

    public static int getDatasInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after the call already sees the new value.
     */
    public static void setDatas(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setDatas(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void setDatas(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removing a key that is absent does nothing; later reads of a removed key return the getters'
     * defaults.
     */
    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
