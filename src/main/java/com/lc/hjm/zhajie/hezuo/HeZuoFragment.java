/*
 * Fragment that shows the login state and fetches a contact phone number for the stored area. It
 * offers a popup that calls that number once CALL_PHONE is granted. Its clicks open the login,
 * user info or web pages. The isVisible flag, set on resume or unhide and cleared on pause or
 * hide, gates initData. Pause or hide also calls HttpUtils.canncelHttp with this fragment.
 */
package com.lc.hjm.zhajie.hezuo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lc.hjm.zhajie.IndexActivity;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.WebActivity;
import com.lc.hjm.zhajie.hezuo.bean.PhoneBean;
import com.lc.hjm.zhajie.hjm.ui.BaseFragment;
import com.lc.hjm.zhajie.hjm.utils.GlideCircleTransform;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;
import com.lc.hjm.zhajie.login.LoginActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

public class HeZuoFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mFragmentHezuoLogin;
    private TextView fragment_company;
    private TextView mFragmentHezuoCallme;
    private TextView mFragmentHezuoClear;
    private PopupWindow pop2;
    /**
     * Filled only when the area request succeeds, so until then the call button does nothing.
     */
    private String phone;

    /**
     * Checked by initData together with selectPosition so that work runs only while this fragment
     * is shown.
     */
    private boolean isVisible = false;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("请先登录onHiddenChanged   " + hidden);
        // Hiding clears the flag and cancels HTTP, and showing again re-runs initData to refresh
        // the title and phone.
        if (hidden) {
            isVisible = false;
            HttpUtils.canncelHttp(this);
        } else {
            isVisible = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("请先登录onResume");
        // Must be set before initData, because initData returns without doing anything while the
        // flag is false.
        isVisible = true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("请先登录onPause");
        isVisible = false;
        HttpUtils.canncelHttp(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_he_zuo;
    }

    @Override
    protected void initView(View view) {
        mFragmentHezuoLogin = (ImageView) view.findViewById(R.id.fragment_hezuo_login);
        mFragmentHezuoCallme = (TextView) view.findViewById(R.id.fragment_hezuo_callme);
        mFragmentHezuoClear = (TextView) view.findViewById(R.id.fragment_hezuo_clear);
        fragment_company = (TextView) view.findViewById(R.id.fragment_company);
    }

    @Override
    protected void initInstence() {
        // The popup is built once here, and the callme click relies on pop2 already existing.
        setPopWindow();
    }

    @Override
    protected void initData() {
        LogUtil.i("请先登录" + isVisible);
        // Both conditions must hold. For example, with a stored selectPosition of 0, or while the
        // fragment is paused, nothing loads.
        if (ShareUtil.getInt("selectPosition") == 2 && isVisible) {
            if (ShareUtil.getBoolean("isLogin")) {
                ((IndexActivity) getActivity()).setMyTitle(ShareUtil.getString("UserName"), false, false, false);
                Glide.with(HeZuoFragment.this).load(R.drawable.default_img).transform(new GlideCircleTransform(getActivity())).into(mFragmentHezuoLogin);
            } else {
                ((IndexActivity) getActivity()).setMyTitle("请先登录", false, false, false);
                Glide.with(HeZuoFragment.this).load(R.mipmap.user_default).transform(new GlideCircleTransform(getActivity())).into(mFragmentHezuoLogin);
            }
            // Sends the stored AreaId, and each qualifying initData call sends a new request. On
            // success phone takes PhoneBean.getData().
            HttpUtils.getHttp(getActivity(), "http://203.0.113.10:5555/api/UserInfo/GetAgentInfoByArea", "areaId", ShareUtil.getString("AreaId"), new HttpUtils.HttpPostCallBackListener() {
                @Override
                public void onSuccess(String response) {
                    PhoneBean phoneBean = new Gson().fromJson(response, PhoneBean.class);
                    phone = phoneBean.getData();
                }
            });
        }
    }

    @Override
    protected void initListener() {
        mFragmentHezuoLogin.setOnClickListener(this);
        mFragmentHezuoCallme.setOnClickListener(this);
        mFragmentHezuoClear.setOnClickListener(this);
        fragment_company.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_hezuo_login:
                // The avatar opens LoginActivity when the user is logged out, or UserInfoActivity
                // when logged in.
                if (!ShareUtil.getBoolean("isLogin")) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }
                break;
            case R.id.fragment_hezuo_callme:
                pop2.showAtLocation(mFragmentHezuoCallme, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.fragment_hezuo_clear:
                ToastUtil.show("缓存已清理");
                break;
            case R.id.fragment_company:
                getActivity().startActivity(new Intent(getActivity(), WebActivity.class));
                break;
        }
    }

    /**
     * Builds a full-screen popup from layout_hua_window. pop2_qu only dismisses it, while pop2_hu
     * requests CALL_PHONE and then calls phone.
     */
    private void setPopWindow() {
        View view = View.inflate(getContext(), R.layout.layout_hua_window, null);
        TextView text1 = (TextView) view.findViewById(R.id.pop2_qu);
        TextView text2 = (TextView) view.findViewById(R.id.pop2_hu);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // Calls only when permission is granted and a phone number has
                                // arrived, so an empty or not-yet-loaded number is skipped.
                                if (granted && !TextUtils.isEmpty(phone)) {
                                    call(phone);
                                }
                            }
                        });
                // Dismisses right after subscribing, without waiting for the permission result.
                pop2.dismiss();
            }
        });
        // The final true makes the window focusable, so it takes input while shown.
        pop2 = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
    }

    private void call(String phone) {
        // ACTION_CALL dials at once, which is why CALL_PHONE is requested first. For example,
        // phone 123 becomes tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
