/*
 * Callback that receives the index of a selected item.
 */
package com.lc.hjm.zhajie.activity.pickerView2.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);

}
