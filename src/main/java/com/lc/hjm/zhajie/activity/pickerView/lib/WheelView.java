/*
 * Builds a wheel on Android's NumberPicker by turning adapter items into displayed strings, where
 * value i stands for item i. setAdapter resets both the range and the selection to the new list.
 */
package com.lc.hjm.zhajie.activity.pickerView.lib;

import android.content.Context;
import android.widget.NumberPicker;

import com.lc.hjm.zhajie.activity.pickerView.adapter.WheelAdapter;
import com.lc.hjm.zhajie.activity.pickerView.listener.OnItemSelectedListener;

/**
 * 选择器的一个滚轮，只有用户滑动时才回调OnItemSelectedListener
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        // Blocking descendant focus keeps NumberPicker's inner text field from taking focus, so
        // values cannot be typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        // The array has at least one slot because the max value cannot drop below zero. With zero
        // items the wheel shows one blank entry at value 0.
        String[] texts = new String[Math.max(adapter.getItemsCount(), 1)];
        texts[0] = "";
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            texts[i] = String.valueOf(adapter.getItem(i));
        }
        // The displayed values are cleared before the range changes, so the old array never has to
        // cover the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    public void setCurrentItem(int index) {
        // Clamps into 0 to max, so -1 selects the first item and an index past the end selects the
        // last. Example: index 7 with 5 items selects 4.
        setValue(Math.max(0, Math.min(index, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /**
     * This replaces any earlier listener, because a NumberPicker holds only one.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }
}
