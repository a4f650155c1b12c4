/*
 * Hosts three tab fragments in one container and switches between them by showing one and hiding
 * the others. BaseActivity's onCreate fixes the setup order: the layout is set, the views are
 * found, the fragments are added and the first tab is selected, and then the listeners are
 * attached. Each selection writes its index to shared preferences under MyConfig.SELECTPOSITION.
 * The title add button sends a logged-out user to the login screen and offers a logged-in user a
 * choice between two kinds of new activity. setMyTitle is public, so other code can reconfigure
 * the title bar.
 */
package com.lc.hjm.zhajie;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.hjm.zhajie.activity.ActivityManagerFragment;
import com.lc.hjm.zhajie.activity.TupianActivity;
import com.lc.hjm.zhajie.activity.WeibenActivity;
import com.lc.hjm.zhajie.hezuo.HeZuoFragment;
import com.lc.hjm.zhajie.hjm.config.MyConfig;
import com.lc.hjm.zhajie.hjm.ui.BaseActivity;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.login.LoginActivity;
import com.lc.hjm.zhajie.record.RecordFragment;

/**
 * 主界面：活动管理、扫码记录、合作三个tab
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTitleBack;
    private TextView mTitleTitle;
    private ImageView mTitleAdd;
    private TextView mTitleTv;
    /**
     * Index i of tabs pairs with index i of fragments. select relies on this pairing and on both
     * arrays having the same length.
     */
    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_index);
    }

    @Override
    protected void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleTitle = (TextView) findViewById(R.id.title_title);
        mTitleAdd = (ImageView) findViewById(R.id.title_add);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        tabs = new TextView[]{(TextView) findViewById(R.id.index_tab_manager),
                (TextView) findViewById(R.id.index_tab_record), (TextView) findViewById(R.id.index_tab_hezuo)};
    }

    @Override
    protected void initInstence() {
        // All three fragments are added once and afterwards only shown or hidden, so each keeps
        // its view while another tab is active.
        fragments = new Fragment[]{new ActivityManagerFragment(), new RecordFragment(), new HeZuoFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.index_content, fragment);
        }
        transaction.commit();
        // The add transaction is committed before select commits its show and hide transaction, so
        // the hide calls refer to fragments that are already added.
        select(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        mTitleAdd.setOnClickListener(this);
    }

    /**
     * 记录选中的位置，显示对应的fragment并隐藏其它的
     */
    private void select(int position) {
        // The index is stored on every call, including the initial select(0) at startup, so the
        // stored value follows the tab on screen.
        ShareUtil.setInt(MyConfig.SELECTPOSITION, position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Example: position 1 marks only the record tab as selected, shows fragments[1] and
            // hides fragments 0 and 2.
            tabs[i].setSelected(i == position);
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * 设置标题栏
     *
     * @param title  标题
     * @param isAdd  是否显示添加按钮
     * @param isBack 是否显示返回按钮
     * @param isTv   是否显示右侧文字
     */
    public void setMyTitle(String title, boolean isAdd, boolean isBack, boolean isTv) {
        mTitleTitle.setText(title);
        mTitleAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        mTitleBack.setVisibility(isBack ? View.VISIBLE : View.GONE);
        mTitleTv.setVisibility(isTv ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_tab_manager:
                select(0);
                break;
            case R.id.index_tab_record:
                select(1);
                break;
            case R.id.index_tab_hezuo:
                select(2);
                break;
            case R.id.title_add:
                // When the login flag is not set, the user is sent to LoginActivity instead of
                // seeing the add dialog.
                if (!ShareUtil.getBoolean(MyConfig.ISLOGIN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new AlertDialog.Builder(this).setTitle("添加活动").setItems(new String[]{"文本活动", "图片活动"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is 0 for the first item and opens WeibenActivity. The only
                            // other index, 1, opens TupianActivity.
                            startActivity(new Intent(IndexActivity.this, which == 0 ? WeibenActivity.class : TupianActivity.class));
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }
}
