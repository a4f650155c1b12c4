/*
 * Callback receiving a position, the WheelView that changed and an index.
 */
package com.lc.hjm.zhajie.activity.pickerView2.listener;

import com.lc.hjm.zhajie.activity.pickerView2.lib.WheelView;

public interface OnOneChangeListener {
    void oneChangeListener(int position, WheelView wheelView, int index);
}
