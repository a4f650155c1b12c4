/*
 * Callback with one method that receives an Object argument.
 */
package com.lc.hjm.zhajie.activity.pickerView2.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
