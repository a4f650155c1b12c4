/*
 * Callback receiving a position, the WheelView that changed and an index.
 */
package com.lc.hjm.zhajie.activity.pickerView2.listener;

import com.lc.hjm.zhajie.activity.pickerView2.lib.WheelView;

public interface OnTwoChangeListener {
    void twoChangeListener(int position, WheelView wheelView, int index);
}
