/*
 * Static logging helpers; calls without a tag use MyConfig.TAG.
 */
package com.lc.hjm.zhajie.hjm.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.lc.hjm.zhajie.hjm.config.MyConfig;

/**
 * 日志工具类，MyConfig.IS_LOG为false时不打印
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void i(String msg) {
        i(MyConfig.TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        if (MyConfig.IS_LOG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (MyConfig.IS_LOG) Log.e(MyConfig.TAG, String.valueOf(msg));
    }

    /**
     * 格式化打印json
     */
    public static void json(String json) {
        if (!MyConfig.IS_LOG) return;
        try {
            // Parses the text and writes it back with indentation. Input that is not valid JSON is
            // logged unchanged at error level.
            i(new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json)));
        } catch (Exception e) {
            e(json);
        }
    }
}
