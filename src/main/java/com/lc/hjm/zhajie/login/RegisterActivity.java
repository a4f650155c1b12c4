/*
 * One screen for both registration and password reset, chosen by the int "type" extra. A value of
 * 0 shows the confirm-password field, the agreement row and the area button; 1 hides them and
 * changes the title and button text. The area button loads a three-level list from
 * GetAreaListByPid one level at a time, each level keyed by its parent's area id, and the picker
 * opens only after the third level arrives. Moving a picker wheel reloads the levels below it.
 * Submitting validates the input, posts JSON to the add-user or update-password endpoint, and
 * closes on success.
 */
package com.lc.hjm.zhajie.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.bean.ProvinceBean;
import com.lc.hjm.zhajie.activity.pickerView2.OptionsPickerView;
import com.lc.hjm.zhajie.activity.pickerView2.lib.WheelView;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnCancelListener;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnOneChangeListener;
import com.lc.hjm.zhajie.activity.pickerView2.listener.OnTwoChangeListener;
import com.lc.hjm.zhajie.hjm.ui.BaseActivity;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;
import com.lc.hjm.zhajie.login.bean.ListBean;
import com.lc.hjm.zhajie.login.bean.PostRegister;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 means registration and 1 means password reset. It is set from the intent in initInstence
     * and read again in submit and in that method's success callback.
     */
    private int type = 0;
    private ImageView mReigsterBackIv;
    private EditText mRegisterUsernameEdt;
    private EditText mRegisterCodeEdt;
    private Button mRegisterCodeBtn;
    private EditText mRegisterPasswordEdt;
    private EditText mRegisterPassword2Edt;
    private Button mRegisterBtn;
    private Button mLocationBtn;
    private TextView mRegisterTitleTv;
    private LinearLayout xieyiLayout;

    private OptionsPickerView proOptions;
    /**
     * Backing lists for the picker's three wheels. Each list is cleared and refilled as a whole by
     * its own loader, so a lower list holds the children of the parent most recently loaded.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ProvinceBean> options2Items = new ArrayList<>();
    private ArrayList<ProvinceBean> options3Items = new ArrayList<>();
    /**
     * Wheel positions handed to setPicker. They are -1 until a wheel moves, and both cancel and
     * confirm reset them to 0.
     */
    private int index1 = -1;
    private int index2 = -1;
    private int index3 = -1;
    /**
     * District id from the last confirmed picker selection. It stays null until a selection is
     * confirmed, and registration is refused while it is empty.
     */
    private String disId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        mReigsterBackIv = (ImageView) findViewById(R.id.reigster_back_iv);
        mReigsterBackIv.setOnClickListener(this);
        mRegisterTitleTv = (TextView) findViewById(R.id.register_title_tv);
        mRegisterUsernameEdt = (EditText) findViewById(R.id.register_username_edt);
        mRegisterUsernameEdt.setOnClickListener(this);
        mRegisterCodeEdt = (EditText) findViewById(R.id.register_code_edt);
        mRegisterCodeEdt.setOnClickListener(this);
        mRegisterCodeBtn = (Button) findViewById(R.id.register_code_btn);
        mRegisterCodeBtn.setOnClickListener(this);
        mRegisterPasswordEdt = (EditText) findViewById(R.id.register_password_edt);
        mRegisterPassword2Edt = (EditText) findViewById(R.id.register_password2_edt);
        mRegisterBtn = (Button) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);
        mLocationBtn = (Button) findViewById(R.id.register_location_btn);
        mLocationBtn.setOnClickListener(this);
        xieyiLayout = (LinearLayout) findViewById(R.id.xieyi_layout);
    }

    @Override
    protected void initInstence() {
        // When the extra is missing, type keeps its default of 0, so the screen opens in
        // registration mode.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (type == 0) {

            mRegisterTitleTv.setText("注册");
            mRegisterBtn.setText("注册");
            xieyiLayout.setVisibility(View.VISIBLE);
            mLocationBtn.setVisibility(View.VISIBLE);
            mRegisterPassword2Edt.setVisibility(View.VISIBLE);

        } else if (type == 1) {
            mRegisterTitleTv.setText("找回密码");
            mRegisterBtn.setText("修改密码");
            xieyiLayout.setVisibility(View.GONE);
            mLocationBtn.setVisibility(View.GONE);
            mRegisterPassword2Edt.setVisibility(View.GONE);
        } else {
            // For any other value the layout is left as inflated and only a toast is shown. submit
            // then skips the confirm-password and area checks but still posts to AddUser, because
            // only type 1 chooses the reset branch.
            ToastUtil.show("炸街出现问题了，暂时先走了");
        }

        // Moving the first wheel stores its index, resets the lower two positions to 0 and reloads
        // cities for that province. The chain then loads the districts of city 0 and reopens the
        // picker through showLocation.
        proOptions = new OptionsPickerView<>(this, new OnOneChangeListener() {
            @Override
            public void oneChangeListener(int index, WheelView wheelView, int template) {
                index1 = index;
                index2 = 0;
                index3 = 0;
                getCityList("" + options1Items.get(index).getId(), wheelView, template);
            }
        }, new OnTwoChangeListener() {
            @Override
            public void twoChangeListener(int index, WheelView wheelView, int template) {
                // Moving the second wheel keeps the province and resets only the district
                // position. It then reloads just the district list for the chosen city.
                index2 = index;
                index3 = 0;
                getDisList("" + options2Items.get(index).getId(), wheelView, template);
            }
        });
        proOptions.setCancelListener(new OnCancelListener() {
            @Override
            public void cancelListener() {
                // Cancelling resets all three positions to 0, so the next opening starts at the
                // first entries.
                index3 = index2 = index1 = 0;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        xieyiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, UserXieyiActivity.class));
            }
        });
        proOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Positions are reset for the next opening. The displayed names are looked up in
                // the three lists using the indices the picker reports.
                index3 = index2 = index1 = 0;
                // The button text becomes the three names separated by single spaces, for example
                // "Province City District".
                mLocationBtn.setText("" + options1Items.get(options1).getName()
                        + " " + options2Items.get(option2).getName()
                        + " " + options3Items.get(options3).getName());
                // Only the district id is kept; it becomes the area sent with the registration.
                disId = options3Items.get(options3).getId()+"";
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reigster_back_iv:
                finish();
                break;
            case R.id.register_code_btn:
                getCode();
                break;
            case R.id.register_location_btn:
                getProList();
                break;
            case R.id.register_btn:
                submit();
                break;
            default:
                break;
        }
    }


    private void getProList() {
        // First step of the chain: pid "0" requests the top level, which fills options1Items
        // before the cities are fetched.
        HttpUtils.getHttp2(this, "http://203.0.113.10:5555/api/Area/GetAreaListByPid", "pid", "0", new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                ListBean listBean = new Gson().fromJson(response, ListBean.class);
                options1Items.clear();

                for (int i = 0; i < listBean.getData().size(); i++) {

                    options1Items.add(new ProvinceBean(listBean.getData().get(i).getAreaId(), listBean.getData().get(i).getAreaName(), "", ""));
                }

                // Expects a non-empty reply, since get(0) is read. The cities of the first
                // province are loaded so that the lower wheels start filled.
                getCityList("" + listBean.getData().get(0).getAreaId(), null, -1);

            }
        });


    }

    /**
     * Second step: replaces the city list for the given province id. It then loads districts for
     * city 0, which matches the index2 = 0 set by the first-wheel listener.
     */
    private void getCityList(String code, WheelView wheelView, int template) {
        HttpUtils.getHttp2(RegisterActivity.this, "http://203.0.113.10:5555/api/Area/GetAreaListByPid", "pid", code, new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                ListBean listBean = new Gson().fromJson(response, ListBean.class);
                options2Items.clear();
                for (int i = 0; i < listBean.getData().size(); i++) {

                    options2Items.add(new ProvinceBean(listBean.getData().get(i).getAreaId(), listBean.getData().get(i).getAreaName(), "", ""));
                }

                // get(0) likewise expects at least one city in the reply.
                getDisList("" + listBean.getData().get(0).getAreaId(), wheelView, template);

            }
        });

    }

    /**
     * Last step: replaces the district list for the given city id. Only then is the picker shown,
     * so it opens with all three lists from the same chain.
     */
    private void getDisList(String did, WheelView wheelView, int template) {
        HttpUtils.getHttp2(this, "http://203.0.113.10:5555/api/Area/GetAreaListByPid", "pid", did, new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                ListBean listBean = new Gson().fromJson(response, ListBean.class);
                options3Items.clear();

                for (int i = 0; i < listBean.getData().size(); i++) {

                    options3Items.add(new ProvinceBean(listBean.getData().get(i).getAreaId(), listBean.getData().get(i).getAreaName(), "", ""));
                }
                // Every load chain, whether started by the button or by a wheel change, ends by
                // calling setPicker and show again with the refreshed lists.
                showLocation();


            }
        });
    }

    private void showLocation() {
        hideKeyboard();
        // The stored positions are passed in so that after a reload the wheels reopen at the
        // user's current province and city.
        proOptions.setPicker(options1Items, options2Items, options3Items, true, index1, index2, index3);
        proOptions.setCyclic(false);
        proOptions.show();

    }

    private void hideKeyboard() {
        // Acts only when the window's soft-input mode equals SOFT_INPUT_STATE_VISIBLE. It then
        // requests the hidden state and writes that state into the attributes object as well.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }
    }

    private void submit() {
        final String username = mRegisterUsernameEdt.getText().toString().trim();
        String code = mRegisterCodeEdt.getText().toString().trim();
        String password = mRegisterPasswordEdt.getText().toString().trim();

        // Checks run in order and stop at the first failure. The phone must have 11 characters,
        // the code exactly 6 characters (digits are not enforced), and the password must not be
        // empty.
        if (username.length() != 11) {
            ToastUtil.show("请输入11位手机号");
        } else if (code.length() != 6) {
            ToastUtil.show("请输入6位数字验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空！");
        } else {

            // Only registration checks the confirm field, because reset mode hides it. Each
            // failure returns before any request is made.
            if (type == 0) {
                String password2 = mRegisterPassword2Edt.getText().toString().trim();
                if (TextUtils.isEmpty(password2)) {
                    ToastUtil.show("确认密码不能为空！");
                    return;
                }
                if (!password.equals(password2)) {
                    ToastUtil.show("两次密码不一致，请重新输入");
                    return;
                }
            }
            // disId is set only by confirming the picker, so registration stops here until an area
            // has been chosen.
            if (type == 0 && TextUtils.isEmpty(disId)) {

                ToastUtil.show("请选择地区！");
            } else {
                PostRegister data;
                String url;
                if (type == 1) {
                    //找回密码
                    data = new PostRegister(username, password, code);
                    url = "http://203.0.113.10:5555/api/UserInfo/UpdatePasswrod";
                } else {
                    //注册
                    data = new PostRegister(username, password, code, "", disId);
                    url = "http://203.0.113.10:5555/api/UserInfo/AddUser";
                }
                Gson gson = new Gson();

                String json = gson.toJson(data);

                HttpUtils.postJson(RegisterActivity.this, url, json, new HttpUtils.HttpPostCallBackListener() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.i(response);
                        // type is read when the reply arrives, so the toast matches the endpoint
                        // chosen above.
                        if (type==1){
                            ToastUtil.show("密码修改成功");
                        }else {
                            ToastUtil.show("注册成功");

                        }

                        RegisterActivity.this.finish();
                    }
                });
            }
        }
    }

    private void getCode() {
        String username = mRegisterUsernameEdt.getText().toString().trim();

        // Uses the same 11-character check as submit. The phone number is sent under the key
        // "phone".
        if (username.length() != 11) {
            ToastUtil.show("请输入11位手机号");
        } else {
            HttpUtils.getHttp(this, "http://203.0.113.10:5555/api/UserInfo/SendMSM", "phone", username, new HttpUtils.HttpPostCallBackListener() {
                @Override
                public void onSuccess(String response) {
                    // The code button is not disabled after sending, so pressing it again sends
                    // another request.
                    ToastUtil.show("验证码已发送，请注意查收");
                }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Passes this activity to HttpUtils.canncelHttp whenever the screen stops.
        HttpUtils.canncelHttp(this);
    }
}
