/*
 * Inflates the subclass layout, then runs view lookup, setup, data loading and listener wiring on
 * it, in that order, each time the fragment's view is created.
 */
package com.lc.hjm.zhajie.hjm.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类，按顺序调用子类的初始化方法
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // These steps run again whenever the view is recreated, so they must cope with repeated
        // calls.
        initView(view);
        initInstence();
        initData();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initInstence();

    protected abstract void initData();

    protected abstract void initListener();
}
