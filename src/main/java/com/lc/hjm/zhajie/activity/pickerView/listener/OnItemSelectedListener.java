/*
 * Callback that receives the index of a selected item.
 */
package com.lc.hjm.zhajie.activity.pickerView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);

}
