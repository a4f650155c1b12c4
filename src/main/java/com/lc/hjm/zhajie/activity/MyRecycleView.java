/*
 * A RecyclerView with only the XML-inflation constructor, so it can be declared in layouts but not
 * built in code.
 */
package com.lc.hjm.zhajie.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在滚动布局里的列表
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
