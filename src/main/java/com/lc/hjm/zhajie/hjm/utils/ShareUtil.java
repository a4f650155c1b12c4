/*
 * Static get and set helpers over one private SharedPreferences file named by MyConfig.SP_NAME.
 * Missing keys return the defaults from MyConfig.
 */
package com.lc.hjm.zhajie.hjm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lc.hjm.zhajie.hjm.config.MyConfig;

/**
 * SharedPreferences工具类
 */
public class ShareUtil {

    private ShareUtil() {
    }

    private static SharedPreferences sp() {
        // Opened on every call through ContextUtil.context, so ContextUtil.init must have run
        // first, as MyApplication does at startup.
        return ContextUtil.context.getSharedPreferences(MyConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, MyConfig.GET_STRING);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to memory at once and to disk in the background, so a later get in this
        // process already sees the value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, MyConfig.GET_BOOLEAN);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, MyConfig.GET_INT);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
