/*
 * Profile screen for the logged-in user, loaded from a request keyed by the stored UserName. It
 * shows name, quota, wallet and creation time. Its links lead to a password change through
 * RegisterActivity, and a logout popup clears the login flags and closes the screen. initInstence
 * and initListener use views found in initView, so initView must run before them.
 */
package com.lc.hjm.zhajie.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hezuo.bean.UserInfoBean;
import com.lc.hjm.zhajie.hjm.ui.BaseActivity;
import com.lc.hjm.zhajie.hjm.utils.GlideRoundTransform;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.login.RegisterActivity;

public class UserInfoActivity extends BaseActivity {

    private ImageView mTitleBack;
    private TextView mTitleTitle;
    private ImageView mTitleAdd;
    private TextView mTitleTv;
    private ImageView mTouxiangIv;
    private TextView mUsername;
    private TextView mNumber;
    private TextView mMoney;
    private TextView mCreateTime;
    private PopupWindow pop3;
    private TextView mLocation;
    private TextView updatePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleTitle = (TextView) findViewById(R.id.title_title);
        mTitleAdd = (ImageView) findViewById(R.id.title_add);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTouxiangIv = (ImageView) findViewById(R.id.touxiang_iv);
        mUsername = (TextView) findViewById(R.id.username);
        mNumber = (TextView) findViewById(R.id.number);
        mMoney = (TextView) findViewById(R.id.money);
        mCreateTime = (TextView) findViewById(R.id.create_time);
        mLocation = (TextView) findViewById(R.id.location);
        updatePwd = (TextView) findViewById(R.id.forget_pwd);
        //修改密码
        updatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFotget = new Intent(UserInfoActivity.this, RegisterActivity.class);
                //标识修改密码和注册界面的不同
                intentFotget.putExtra("type", 1);
                startActivity(intentFotget);
            }
        });
        // Shows the stored AreaId value exactly as saved.
        mLocation.setText(ShareUtil.getString("AreaId"));
    }

    @Override
    protected void initInstence() {
        mTitleTitle.setText("个人中心");
        mTitleAdd.setVisibility(View.GONE);
        mTitleTv.setVisibility(View.VISIBLE);
        // Shows the bundled default image as the avatar, with a rounded transform.
        Glide.with(this).load(R.drawable.default_img).transform(new GlideRoundTransform(this)).into(mTouxiangIv);
        setPopWindow3();
    }

    @Override
    protected void initData() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The stored UserName is sent as the phone parameter.
        HttpUtils.getHttp(this, "http://203.0.113.10:5555/api/UserInfo/GetUserInfoByPhone", "phone", ShareUtil.getString("UserName"), new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i(ShareUtil.getString("UserName") + "-----" + response);
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                mUsername.setText(userInfoBean.getData().getUserName());
                // Monthly accounts read infoCount as days left, other accounts as items left. For
                // example, a monthly account with infoCount 30 shows 剩余天数:30天.
                if (userInfoBean.getData().isIsMonth()) {
                    mNumber.setText("剩余天数:" + userInfoBean.getData().getInfoCount() + "天");
                } else {
                    mNumber.setText("可用条数:" + userInfoBean.getData().getInfoCount() + "条");
                }
                mMoney.setText("￥:" + userInfoBean.getData().getWallet());
                mCreateTime.setText(userInfoBean.getData().getCreatTime());
            }
        });
    }

    @Override
    protected void initListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the logout popup anchored to the tapped title text.
                pop3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });


    }

    /**
     * Builds a full-screen focusable popup from layout_tui_window. pop3_qu dismisses it, and
     * pop3_tui logs the user out.
     */
    private void setPopWindow3() {
        View view = View.inflate(this, R.layout.layout_tui_window, null);
        TextView text1 = (TextView) view.findViewById(R.id.pop3_qu);
        TextView text2 = (TextView) view.findViewById(R.id.pop3_tui);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop3.dismiss();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isLogin and UserID but keeps UserName and AreaId. HeZuoFragment reads
                // isLogin on resume and then shows its login prompt.
                ShareUtil.setBoolean("isLogin", false);
                ShareUtil.setString("UserID", "");
                pop3.dismiss();
                // Closes the popup before finishing, so it is not left attached to a finished
                // activity.
                finish();
            }
        });
        pop3 = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        pop3.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_backgroud));
    }
}
