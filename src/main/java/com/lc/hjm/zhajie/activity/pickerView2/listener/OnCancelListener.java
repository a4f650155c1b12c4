/*
 * Callback with one method that takes no arguments.
 */
package com.lc.hjm.zhajie.activity.pickerView2.listener;

public interface OnCancelListener {
    void cancelListener();
}
