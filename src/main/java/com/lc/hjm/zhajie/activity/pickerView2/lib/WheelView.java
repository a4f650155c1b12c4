/*
 * A separate wheel type for the area picker that adds nothing to the base wheel's behaviour.
 */
package com.lc.hjm.zhajie.activity.pickerView2.lib;

import android.content.Context;

/**
 * 地区选择器的滚轮，与pickerView的滚轮相同
 */
public class WheelView extends com.lc.hjm.zhajie.activity.pickerView.lib.WheelView {

    public WheelView(Context context) {
        super(context);
    }
}
