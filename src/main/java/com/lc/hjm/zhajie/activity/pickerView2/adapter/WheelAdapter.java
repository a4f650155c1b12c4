/*
 * Supplies a wheel's items by index and finds an item's index.
 */
package com.lc.hjm.zhajie.activity.pickerView2.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
