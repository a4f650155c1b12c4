/*
 * A RecyclerView adapter that inflates one layout for every row and passes each row's holder, item
 * and position to the subclass's convert. setDatas replaces the data as a whole and refreshes the
 * entire list.
 */
package com.lc.hjm.zhajie.hjm.utils.rvadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lc.hjm.zhajie.hjm.utils.rvadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目类型的RecyclerView通用适配器
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until data arrives.
     */
    protected List<T> mDatas = new ArrayList<>();
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * 设置数据并刷新，null表示没有数据
     */
    public void setDatas(List<T> datas) {
        // The given list is stored without copying, so later changes by the caller show up after
        // the next refresh.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent only to get layout params, not attached; RecyclerView attaches
        // the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
