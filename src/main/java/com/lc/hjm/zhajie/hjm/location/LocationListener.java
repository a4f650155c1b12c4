package com.lc.hjm.zhajie.hjm.location;

import android.location.Location;

/**
 * 获取地理位置的接口回调
 */

public interface LocationListener {
    /**
     * 获取到地理位置后回调
     * @param location 返回Location对象
     */
    public void onResultLocation(Location location);
}
