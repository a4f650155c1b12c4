/*
 * Callback with one method that receives an Object argument.
 */
package com.lc.hjm.zhajie.activity.pickerView.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
