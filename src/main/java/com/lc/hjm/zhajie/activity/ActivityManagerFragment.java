/*
 * Shows a banner and, for a logged-in user, a server-loaded list of messages with send, delete and
 * edit actions on each item. The lifecycle callbacks set isVisible, and initData reloads the count
 * and list only while that flag is set and the stored selected tab is 0. Send fetches a QR code
 * and shows it in a full-screen popup that can request a new code. Delete asks for confirmation in
 * a second popup and then reloads the list. initData calls adapter.setDatas, so it relies on the
 * adapter already built in initInstence.
 */
package com.lc.hjm.zhajie.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lc.hjm.zhajie.IndexActivity;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.bean.ActivityBean;
import com.lc.hjm.zhajie.activity.bean.CreateCode;
import com.lc.hjm.zhajie.activity.bean.NumberBean;
import com.lc.hjm.zhajie.hjm.ui.BaseFragment;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;
import com.lc.hjm.zhajie.hjm.utils.rvadapter.CommonAdapter;
import com.lc.hjm.zhajie.hjm.utils.rvadapter.base.ViewHolder;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
活动管理*/
public class ActivityManagerFragment extends BaseFragment {
    private XBanner mManagerBanner;
    private MyRecycleView mManagerRv;
    private TextView mWelcomeTv;
    private CommonAdapter<ActivityBean.DataBean> adapter;
    private RelativeLayout include;
    /**
     * Checked together with the saved selectPosition in initData, so a hidden or paused fragment
     * does not reload its data.
     */
    private boolean isVisible = false;//当前fragment是否可见，默认是false

    /**
     * Showing or hiding a fragment through a transaction does not call onResume or onPause, so
     * this handles visibility for that path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("活动管理onHiddenChanged   " + hidden);
        if (hidden) {
            isVisible = false;
            HttpUtils.canncelHttp(this);
            mManagerBanner.stopAutoPlay();
        } else {
            isVisible = true;
            // The flag is set before initData because initData returns early unless it is true.
            initData();
            mManagerBanner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("活动管理onResume");
        // Resuming counts as becoming visible, so the count and list are requested again on each
        // resume.
        isVisible = true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("活动管理onPause");
        isVisible = false;
        HttpUtils.canncelHttp(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_manager;
    }

    @Override
    protected void initView(View view) {
        mManagerBanner = (XBanner) view.findViewById(R.id.fragment_manager_banner);
        mManagerRv = (MyRecycleView) view.findViewById(R.id.fragment_manager_rv);
        mWelcomeTv = (TextView) view.findViewById(R.id.welcome_tv);
        include = (RelativeLayout) view.findViewById(R.id.fragment_item);
    }

    @Override
    protected void initInstence() {
        final ArrayList<Integer> imgesUrl = new ArrayList<Integer>();
        imgesUrl.add(R.mipmap.banner);
        imgesUrl.add(R.mipmap.banner2);
        mManagerBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // The position indexes the same imgesUrl list passed to setData, so the banner
                // data and this list must stay in step.
                Glide.with(getActivity()).load(imgesUrl.get(position)).placeholder(R.mipmap.banner).into((ImageView) view);
            }
        });
        mManagerBanner.setData(imgesUrl, null);
        adapter = new CommonAdapter<ActivityBean.DataBean>(getActivity(), R.layout.activity_item) {
            @Override
            protected void convert(ViewHolder holder, final ActivityBean.DataBean bean, int position) {
                // Views are recycled, so the else branch must hide the image explicitly; otherwise
                // a reused row could keep an earlier item's picture.
                if (bean.getMesType() == 1) {
                    ImageView iv = holder.getView(R.id.activity_item_iv);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ImageActivity.class);
                            // The item's image path is relative and is appended to the server base
                            // address.
                            intent.putExtra("imageUrl", "http://203.0.113.1:5555" + bean.getImgUri());
                            getActivity().startActivity(intent);
                        }
                    });
                    Glide.with(ActivityManagerFragment.this).load("http://203.0.113.1:5555" + bean.getImgUri()).placeholder(R.drawable.default_img).into(iv);
                } else {
                    holder.setVisible(R.id.activity_item_iv, false);
                }
                holder.setText(R.id.activity_item_title, bean.getMesTitle());
                // The subtitle joins province, city, sex and creation time with single spaces.
                holder.setText(R.id.activity_item_title_fu, bean.getMesProv() + " " + bean.getMesCity() + " " + bean.getMesSex() + " " + bean.getCreatTime());
                holder.setText(R.id.activity_item_content, bean.getMesDetail());
                holder.setText(R.id.activity_item_tongji, "扫描" + bean.getScanCount() + "次  发送" + bean.getSendCount() + "人");
                holder.setOnClickListener(R.id.activity_item_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createCode(bean.getId(), v);
                    }
                });
                holder.setOnClickListener(R.id.activity_item_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new confirmation popup is built for each click so it captures this
                        // item's id; it is then shown at the bottom, anchored on the clicked view.
                        setPopWindow3(bean.getId());
                        pop3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });
                holder.setOnClickListener(R.id.activity_item_edt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtContent(bean);
                    }
                });
            }
        };
        mManagerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in a scrolling parent's nested
        // scroll.
        mManagerRv.setNestedScrollingEnabled(false);
        mManagerRv.setAdapter(adapter);
    }

    /**
     * Held as a field so the popup's own buttons can dismiss it; it is replaced on every delete
     * click.
     */
    private PopupWindow pop3;

    /*删除确认*/
    private void setPopWindow3(final int id) {
        View view = View.inflate(getActivity(), R.layout.layout_delete_window, null);
        TextView text1 = (TextView) view.findViewById(R.id.pop3_qu);
        TextView text2 = (TextView) view.findViewById(R.id.pop3_tui);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop3.dismiss();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteContent(id);
                pop3.dismiss();
            }
        });
        pop3 = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        pop3.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
    }

    /**
     * Type 0 opens the text editor screen and any other value opens the picture editor. A type
     * other than 0 or 1 therefore shows no image in the list but still edits as a picture item.
     */
    private void edtContent(ActivityBean.DataBean bean) {
        if (bean.getMesType() == 0) {
            Intent intent = new Intent(getActivity(), WeibenActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TupianActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    private void deleteContent(int id) {
        // On success the list is reloaded so the deleted item disappears. No failure callback is
        // given here.
        HttpUtils.getHttp(getActivity(), "http://203.0.113.1:5555/api/Message/DeleteMess", "id", id + "", new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show("删除成功");
                loadContent();
            }
        });
    }

    /**
     * The same anchor view and id are passed on so the popup's regenerate button can repeat this
     * request.
     */
    private void createCode(final int id, final View view) {
        HttpUtils.getHttp(getActivity(), "http://203.0.113.1:5555/api/WxApi/GetRqCode", "id", id + "", new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i("二维码", response);
                CreateCode bean = new Gson().fromJson(response, CreateCode.class);
                setPopWindow(bean.getData(), view, id);
            }
        });
    }

    private PopupWindow pop2;

    /**
     * The QR image is a square capped at 600 px. For example, a display 1080 px wide gives
     * 600×600, and one 480 px wide gives 480×480.
     */
    private void setPopWindow(String data, final View viewPop, final int id) {
        View view = View.inflate(getContext(), R.layout.code_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.code_iv);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = null;
        if (width > 600) {
            params = new RelativeLayout.LayoutParams(600, 600);
        } else {
            params = new RelativeLayout.LayoutParams(width, width);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(params);
        // The response's data string goes straight to Glide, so it must be something Glide can
        // load, such as an image URL.
        Glide.with(this).load(data).into(iv);
        TextView text1 = (TextView) view.findViewById(R.id.pop_qu);
        TextView text2 = (TextView) view.findViewById(R.id.pop_hu);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop2.dismiss();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createCode is asynchronous, so this popup is dismissed before the new code
                // arrives; the response then builds and shows a fresh pop2.
                createCode(id, viewPop);//重新生成二维码
                pop2.dismiss();
            }
        });
        pop2 = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
        pop2.showAtLocation(viewPop, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initData() {
        LogUtil.i("活动管理" + isVisible);
        // Position 0 is taken as this tab's stored index, so work happens only when this tab is
        // selected and visible; the host activity's title is set accordingly.
        if (ShareUtil.getInt("selectPosition") == 0 && isVisible) {
            ((IndexActivity) getActivity()).setMyTitle("活动管理", true, false, false);
            if (ShareUtil.getBoolean("isLogin")) {
                include.setVisibility(View.GONE);
                mManagerRv.setVisibility(View.VISIBLE);
                loadNumber();
                loadContent();
            } else {
                mWelcomeTv.setText("欢迎使用炸街");
                include.setVisibility(View.VISIBLE);
                mManagerRv.setVisibility(View.GONE);
                // When logged out, the list gets data from a newly constructed ActivityBean
                // instead of a server response, and the welcome layout replaces the list.
                adapter.setDatas(new ActivityBean().getData());
            }
        }
    }

    private void loadNumber() {
        // The user id falls back to "1" when none is stored.
        HttpUtils.getHttp(getActivity(), "http://203.0.113.1:5555/api/UserInfo/GetInfoCountByUser", "id", ShareUtil.getString("UserID", "1"), new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                NumberBean bean = new Gson().fromJson(response, NumberBean.class);
                if (bean.getData() != null) {
                    // A monthly plan shows the count as remaining days, and otherwise as remaining
                    // messages. A null data field falls back to the welcome text.
                    if (bean.getData().isIsMonth()) {
                        mWelcomeTv.setText("剩余天数:" + bean.getData().getCount() + "天");
                    } else {
                        mWelcomeTv.setText("可用条数:" + bean.getData().getCount() + "条");
                    }
                } else {
                    mWelcomeTv.setText("欢迎使用炸街");
                }
            }
        });
    }

    private void loadContent() {
        // The list is emptied before the request, so old items vanish while loading. If the
        // response has no items, the list stays empty and a hint is shown.
        adapter.setDatas(null);
        adapter.notifyDataSetChanged();
        HttpUtils.getHttp(getActivity(), "http://203.0.113.1:5555/api/Message/GetMessageList", "id", ShareUtil.getString("UserID", "1"), new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                ActivityBean bean = new Gson().fromJson(response, ActivityBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    //按id倒序排序
                    Collections.sort(bean.getData(), new Comparator<ActivityBean.DataBean>() {
                        @Override
                        public int compare(ActivityBean.DataBean id1, ActivityBean.DataBean id2) {
                            // Descending id order: ids 3, 7, 5 become 7, 5, 3. Integer.compare
                            // avoids the overflow that subtracting ids could cause.
                            return Integer.compare(id2.getId(), id1.getId());
                        }
                    });
                    adapter.setDatas(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show("您还没有编辑信息");
                }
            }
        });
    }

    /**
     * Click handlers are attached in the adapter's convert and in the popup builders, so nothing
     * is registered here.
     */
    @Override
    protected void initListener() {

    }
}
