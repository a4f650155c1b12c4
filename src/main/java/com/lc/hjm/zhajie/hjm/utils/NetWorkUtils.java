/*
 * Answers connectivity questions through the ConnectivityManager obtained from ContextUtil's
 * stored context, so ContextUtil.init must run first. isConnect and getType read the active
 * network, while isWifi and isMobile each ask about one network type.
 */
package com.lc.hjm.zhajie.hjm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */

public class NetWorkUtils {

    /**
     * @return 网络是否可用
     */
    public static boolean isConnect() {
//        通过上下文获取系统的连接服务，连接管理器主要用来管理网络

        ConnectivityManager manager = (ConnectivityManager) ContextUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
//       getActiveNetworkInfo，获取当前网络信息
        NetworkInfo info = manager.getActiveNetworkInfo();
//        不为空，并且可用，才表示网络可用
        return info != null && info.isAvailable() ? info.isConnected() : false;
    }

//    wifi网络是否已连接
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, for instance on a device without Wi-Fi, yields false rather than an
        // exception.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    //    移动网络是否已连接
    public static boolean isMobile() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    //    获取当前网络的类型
    public static String getType() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Checks availability only, not connection as isConnect does; for example, an active Wi-Fi
        // network gives "WIFI", and no active network gives the fixed fallback text.
        return info != null && info.isAvailable() ? info.getTypeName() : "网络不可用";
    }
}
