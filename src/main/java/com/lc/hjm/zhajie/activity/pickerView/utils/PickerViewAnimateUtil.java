/*
 * Maps a gravity to a slide animation resource. BOTTOM gives the bottom slide-in or slide-out
 * animation, chosen by isInAnimation. Any other gravity returns -1.
 */
package com.lc.hjm.zhajie.activity.pickerView.utils;

import android.view.Gravity;

import com.lc.hjm.zhajie.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }
}
