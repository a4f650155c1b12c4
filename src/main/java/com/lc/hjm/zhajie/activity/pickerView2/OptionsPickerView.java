/*
 * Extends the two-level picker into a three-wheel picker whose wheels are refilled by the caller.
 * The constructor makes the third wheel visible and sends user scrolls of wheels one and two to
 * the given listeners, together with the wheel and its level number, so the caller can reload the
 * lower lists. setPicker sets all three lists and their starting positions at once. Any close
 * other than submit also notifies an optional cancel listener.
 */
package com.lc.hjm.zhajie.activity.pickerView2;

import android.content.Context;
import android.view.View;

import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.pickerView.adapter.ArrayWheelAdapter;
import com.lc.hjm.zhajie.activity.pickerView.listener.OnItemSelectedListener;
import com.lc.hjm.zhajie.activity.pickerView2.lib.WheelView;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnCancelListener;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnOneChangeListener;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnTwoChangeListener;

import java.util.ArrayList;

/**
 * 省市区三级选择器：用户切换第一、二个滚轮时通知调用者重新加载下级数据
 */
public class OptionsPickerView<T> extends com.lc.hjm.zhajie.activity.pickerView.OptionsPickerView<T> {

    private OnCancelListener cancelListener;

    /**
     * Wheel one keeps only one selection listener, so calling the inherited setPicker with linkage
     * would replace the listener set here.
     */
    public OptionsPickerView(Context context, final OnOneChangeListener oneChangeListener, final OnTwoChangeListener twoChangeListener) {
        super(context);
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The cast holds because newWheel below makes every wheel a pickerView2 WheelView,
                // even when called from the base constructor.
                oneChangeListener.oneChangeListener(index, (WheelView) wvOption1, 1);
            }
        });
        wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                twoChangeListener.twoChangeListener(index, (WheelView) wvOption2, 2);
            }
        });
        wvOption3.setVisibility(View.VISIBLE);
    }

    @Override
    protected WheelView newWheel(Context context) {
        return new WheelView(context);
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 下标为-1时选中第一项
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items,
                          boolean linkage, int option1, int option2, int option3) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items));
        wvOption3.setAdapter(new ArrayWheelAdapter<>(options3Items));
        // Positions go through WheelView.setCurrentItem, which clamps them, so an index that is
        // too large selects the last entry.
        wvOption1.setCurrentItem(option1);
        wvOption2.setCurrentItem(option2);
        wvOption3.setCurrentItem(option3);
    }

    @Override
    public void onClick(View v) {
        // Cancel and root-view taps notify cancelListener before the base class dismisses. Submit
        // goes to the base class only.
        if (v.getId() != R.id.btnSubmit && cancelListener != null) {
            cancelListener.cancelListener();
        }
        super.onClick(v);
    }
}
