/*
 * User agreement page. It sets the title text, hides the title bar's extra text and add icon, and
 * closes when the back icon is tapped. It is opened from the agreement row of the registration
 * screen.
 */
package com.lc.hjm.zhajie.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hjm.ui.BaseActivity;

public class UserXieyiActivity extends BaseActivity {
    private ImageView mTitleBack;
    private TextView mTitleTitle;
    private ImageView mTitleAdd;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_xieyi2);
    }

    @Override
    protected void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleTitle = (TextView) findViewById(R.id.title_title);
        mTitleAdd = (ImageView) findViewById(R.id.title_add);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initInstence() {
        // Uses the views bound in initView, so it must run after initView has filled the fields.
        mTitleTitle.setText("用户协议");
        mTitleTv.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // Back only finishes this activity, which returns to the screen that started it.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
