/*
 * Shows a user's scan records as a list under a header line of scan and receive totals. A
 * visibility flag is raised by onResume and by being unhidden, and lowered by onPause and by being
 * hidden. initData reads the flag and the stored selected tab, and loads nothing unless both allow
 * it. When logged in it fires two independent GET requests, one filling the header and one filling
 * the adapter with records sorted newest first. Pausing or hiding asks HttpUtils to cancel this
 * fragment's requests.
 */
package com.lc.hjm.zhajie.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.hjm.zhajie.IndexActivity;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hjm.ui.BaseFragment;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;
import com.lc.hjm.zhajie.hjm.utils.rvadapter.CommonAdapter;
import com.lc.hjm.zhajie.hjm.utils.rvadapter.base.ViewHolder;
import com.lc.hjm.zhajie.record.bean.ContentBean;
import com.lc.hjm.zhajie.record.bean.TotleNumBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Description:扫码记录界面
 */

public class RecordFragment extends BaseFragment {

    private TextView mFragmentRecordNum;
    private RecyclerView mFragmentRecordRv;
    private CommonAdapter<ContentBean.DataBean> adapter;
    /**
     * True only between onResume or unhiding and the next onPause or hiding; initData returns
     * early while it is false.
     */
    private boolean isVisible=false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("扫码记录onHiddenChanged   " + hidden);
        // Becoming shown reloads the data; becoming hidden drops the flag before cancelling, so a
        // later initData stays idle.
        if (!hidden) {
            isVisible=true;
            initData();
        } else {
            isVisible=false;
            HttpUtils.canncelHttp(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("扫码记录" + "onResume");
        // The flag must be set before initData, or its visibility check would return without
        // loading.
        isVisible=true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("扫码记录" + "onPause");
        isVisible=false;
        HttpUtils.canncelHttp(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView(View view) {
        mFragmentRecordNum = (TextView) view.findViewById(R.id.fragment_record_num);
        mFragmentRecordRv = (RecyclerView) view.findViewById(R.id.fragment_record_rv);
    }

    @Override
    protected void initInstence() {
        // Each row shows a relative time, the title, and a friend and receiver count built from
        // the bean.
        adapter = new CommonAdapter<ContentBean.DataBean>(getActivity(), R.layout.record_item) {

            @Override
            protected void convert(ViewHolder holder, ContentBean.DataBean bean, int position) {
                // A null creatTime makes parse throw NullPointerException, which is caught like a
                // ParseException; begin then stays null and the raw string is shown instead of a
                // relative time.
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = null;
                try {
                    begin = dfs.parse(bean.getCreatTime());
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.record_item_time, begin == null ? bean.getCreatTime() : getFriendlytime(begin));
                holder.setText(R.id.record_item_title, bean.getMessTitil());
                holder.setText(R.id.record_item_num, "好友:" + bean.getMemberCount() + "个，接收:" + bean.getMessageCount() + "人");
            }
        };

        mFragmentRecordRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFragmentRecordRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        LogUtil.i("扫码记录" + isVisible);
        // Loading goes ahead only when the stored selectPosition is 1 and the fragment is visible;
        // the title is set before the login check, so it is shown even when logged out.
        if (ShareUtil.getInt("selectPosition") == 1) {
            if (isVisible) {
                ((IndexActivity) getActivity()).setMyTitle("扫码记录", false, false, false);
            }else {
                return;
            }
        } else {
            return;
        }
        if (ShareUtil.getBoolean("isLogin")) {
            loadTotleNum();
            loadContent();
        } else {
            // Logged out: the adapter takes the data of a new ContentBean, and the header shows a
            // login prompt instead of totals.
            ContentBean contentBean = new ContentBean();
            adapter.setDatas(contentBean.getData());
            mFragmentRecordNum.setText("登录后可查看扫码记录");
        }
    }

    private void loadContent() {
        // UserID falls back to "1" when nothing is stored under that key.
        HttpUtils.getHttp(getActivity(), "http://203.0.113.10:5555/api/MessLog/GetMessLogList", "userid", ShareUtil.getString("UserID", "1"), new HttpUtils.HttpPostCallBackListener() {


            @Override
            public void onSuccess(String response) {
                LogUtil.i(ShareUtil.getString("UserID") + "=====" + response);
                ContentBean bean = new Gson().fromJson(response, ContentBean.class);
               // A null or empty list only raises a toast, leaving the adapter's previous rows in
               // place.
               if (bean.getData()!=null&&bean.getData().size()>0){
                   // newest records (highest id) first
                   Collections.sort(bean.getData(), new Comparator<ContentBean.DataBean>() {
                       @Override
                       public int compare(ContentBean.DataBean id1, ContentBean.DataBean id2) {
                           // Arguments are swapped for descending order: for ids 5 and 9,
                           // compare(5, 9) returns 1, so 9 sorts ahead of 5.
                           return Integer.compare(id2.getId(), id1.getId());
                       }
                   });
                   adapter.setDatas(bean.getData());
               }else {
                   ToastUtil.show("您还没有扫码记录");
               }
            }
        });

    }

    private void loadTotleNum() {
        HttpUtils.getHttp(getActivity(), "http://203.0.113.10:5555/api/MessLog/GetScanAndSendCount", "userid", ShareUtil.getString("UserID", "1"), new HttpUtils.HttpPostCallBackListener() {


            @Override
            public void onSuccess(String response) {
                LogUtil.i(ShareUtil.getString("UserID") + "-----" + response);
                TotleNumBean bean = new Gson().fromJson(response, TotleNumBean.class);
                // The counts are read from the bean's data object and joined into one line,
                // separated by a run of spaces.
                mFragmentRecordNum.setText("扫描" + bean.getData().getScanCount() + "次                        接收" + bean.getData().getSendCount() + "人");

            }
        });

    }

    @Override
    protected void initListener() {

    }

    /**
     * Works in whole elapsed seconds; anything under one second after d, or a future date, yields
     * 0 or less and falls back to the locale date string.
     */
    public static String getFriendlytime(Date d) {
        long prd = (new Date().getTime() - d.getTime()) / 1000;
        if (prd <= 0) {
            return d.toLocaleString();
        } else {
            // Buckets are tried from largest to smallest with integer division, a year taken as
            // 365 days and a month as 30; ten days (864000 s) gives 0 years, 0 months and 1 week,
            // so "1周前".
            if (prd / 3600 / 24 / 365 > 0) {
                return prd / 3600 / 24 / 365 + "年前";
            } else if (prd / 3600 / 24 / 30 > 0) {
                return prd / 3600 / 24 / 30 + "个月前";
            } else if (prd / 3600 / 24 / 7 > 0) {
                return prd / 3600 / 24 / 7 + "周前";
            } else if (prd / 3600 / 24 > 0) {
                return prd / 3600 / 24 + "天前";
            } else if (prd / 3600 > 0) {
                return prd / 3600 + "小时前";
            } else if (prd / 60 > 0) {
                return prd / 60 + "分钟前";
            } else {
                // Fewer than 60 elapsed seconds reach this branch.
                return "刚刚";
            }
        }
    }
}
