/*
 * A bottom sheet with up to three wheels that is added on top of the activity's content frame
 * while shown and removed when it closes. The constructor inflates the sheet, adds three
 * equal-width wheels and hides the third, so by default it is a two-level picker. setPicker fills
 * the first two wheels and, when linked, reloads the second whenever the user scrolls the first.
 * show and dismiss animate the inner container. A tap on submit, cancel or the root view closes
 * the sheet, and only submit reports the three current indexes to the listener.
 */
package com.lc.hjm.zhajie.activity.pickerView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.pickerView.adapter.ArrayWheelAdapter;
import com.lc.hjm.zhajie.activity.pickerView.lib.WheelView;
import com.lc.hjm.zhajie.activity.pickerView.listener.OnItemSelectedListener;
import com.lc.hjm.zhajie.activity.pickerView.utils.PickerViewAnimateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的条件选择器，省市二级联动
 */
public class OptionsPickerView<T> implements View.OnClickListener {

    /**
     * Receives the current index of each wheel when submit is pressed. options3 is the third
     * wheel's index even while that wheel is hidden.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * The activity's content frame (android.R.id.content). The sheet is a child of it only while
     * shown.
     */
    private final ViewGroup decorView;
    private final View rootView;
    private final View contentContainer;
    protected final WheelView wvOption1;
    protected final WheelView wvOption2;
    protected final WheelView wvOption3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // Inflated with the parent only to get layout params, not attached; show attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, decorView, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        LinearLayout optionsPicker = (LinearLayout) rootView.findViewById(R.id.optionspicker);
        // newWheel can be overridden so a subclass can supply its own wheel type. It runs inside
        // this constructor, before any subclass fields are initialized.
        wvOption1 = newWheel(context);
        wvOption2 = newWheel(context);
        wvOption3 = newWheel(context);
        for (WheelView wheel : new WheelView[]{wvOption1, wvOption2, wvOption3}) {
            // A width of 0 with weight 1 splits the row evenly among the wheels that are not GONE.
            optionsPicker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wvOption3.setVisibility(View.GONE);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    protected WheelView newWheel(Context context) {
        return new WheelView(context);
    }

    /**
     * @param linkage 第二个滚轮是否跟随第一个滚轮切换
     */
    public void setPicker(List<T> options1Items, final List<List<T>> options2Items, boolean linkage) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        // An empty second-level list leaves wheel two with an empty adapter. Otherwise wheel two
        // starts with the first entry's sublist, which matches wheel one's initial index 0.
        wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.isEmpty() ? new ArrayList<T>() : options2Items.get(0)));
        if (linkage) {
            wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // index comes from a user scroll. options2Items needs an entry for every index
                    // of options1Items, or get throws.
                    wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
                }
            });
        }
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
        wvOption3.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private boolean isShowing() {
        // The sheet counts as shown exactly while rootView has a parent.
        return rootView.getParent() != null;
    }

    public void show() {
        // The guard stops the same view from being added twice, which addView would reject with
        // IllegalStateException.
        if (isShowing()) return;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        if (!isShowing()) return;
        Animation out = AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed on a later pass of the message queue, after this animation
                // callback has returned.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(out);
    }

    @Override
    public void onClick(View v) {
        // Any other click (cancel or the root view) only dismisses, and so does submit when no
        // listener is set.
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
        dismiss();
    }
}
