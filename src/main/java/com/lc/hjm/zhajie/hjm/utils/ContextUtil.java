/*
 * Holds the application context in a static field for the other utilities; init must run before
 * they read it.
 */
package com.lc.hjm.zhajie.hjm.utils;

import android.content.Context;

/**
 * 自定义context
 */

public class ContextUtil {

    public static Context context;
 
    private ContextUtil(){}
 
    /**
     * 初始化context
     * @param c 传入context
     */
    public static void init(Context c){
        context = c.getApplicationContext();
    }
}
