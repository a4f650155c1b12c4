/*
 * Fixes the setup order for subclasses: the content view first, then view lookup, object creation
 * and data loading, with listeners last.
 */
package com.lc.hjm.zhajie.hjm.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类，按顺序调用子类的初始化方法
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each step may rely on the earlier ones, for example initView needs the layout that
        // initLayout set, so work must not move to an earlier step.
        initLayout(savedInstanceState);
        initView();
        initInstence();
        initData();
        initListener();
    }

    protected abstract void initLayout(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initInstence();

    protected abstract void initData();

    protected abstract void initListener();
}
