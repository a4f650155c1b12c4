/*
 * Adapts a list to WheelAdapter by passing count, lookup and search straight to it. The list is
 * kept by reference, so later changes to it show through. indexOf gives -1 for an absent item.
 */
package com.lc.hjm.zhajie.activity.pickerView.adapter;

import java.util.List;

/**
 * 以列表为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
