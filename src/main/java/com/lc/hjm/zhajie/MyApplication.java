/*
 * Gives ContextUtil the application at process start, and ShareUtil later uses it to open its
 * preferences.
 */
package com.lc.hjm.zhajie;

import android.app.Application;

import com.lc.hjm.zhajie.hjm.utils.ContextUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
    }
}
