/*
 * Login screen: it fills the phone and password fields from stored preferences, checks the input,
 * and posts it as JSON to the login endpoint. On success it saves the login flag, phone number and
 * user id, asks the area endpoint for the user's area name, and closes. The forget and register
 * buttons both open RegisterActivity and tell it which mode to use through the int "type" extra.
 * onStop passes this activity to HttpUtils.canncelHttp.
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

import com.google.gson.Gson;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.activity.bean.AreaBean;
import com.lc.hjm.zhajie.hjm.ui.BaseActivity;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.LogUtil;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.ToastUtil;
import com.lc.hjm.zhajie.login.bean.LoginBean;
import com.lc.hjm.zhajie.login.bean.PostLogin;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mLoginUsernameEdt;
    private EditText mLoginPasswordEdt;
    private Button mLoginBtn;
    private Button mLoginForgetBtn;
    private Button mLoginRegisterBtn;
    private ImageView mLoginExitIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_FULLSCREEN as both value and mask, so the status bar is hidden while this
        // screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {

        mLoginUsernameEdt = (EditText) findViewById(R.id.login_username_edt);
        mLoginPasswordEdt = (EditText) findViewById(R.id.login_password_edt);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginForgetBtn = (Button) findViewById(R.id.login_forget_btn);
        mLoginForgetBtn.setOnClickListener(this);
        mLoginRegisterBtn = (Button) findViewById(R.id.login_register_btn);
        mLoginRegisterBtn.setOnClickListener(this);
        mLoginExitIv = (ImageView) findViewById(R.id.login_exit_iv);
        mLoginExitIv.setOnClickListener(this);
    }

    @Override
    protected void initInstence() {
        // Uses the fields bound in initView, so it must run after initView. A successful login
        // stores an empty Password, so after one login only the phone number comes back and the
        // password field stays blank.
        mLoginUsernameEdt.setText(ShareUtil.getString("UserName", ""));
        mLoginPasswordEdt.setText(ShareUtil.getString("Password",""));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                submit();
                break;
            case R.id.login_forget_btn:
                // type 1 puts RegisterActivity in password-reset mode, which hides the
                // confirm-password field, the agreement row and the area button.
                Intent intentFotget = new Intent(this, RegisterActivity.class);
                intentFotget.putExtra("type", 1);
                startActivity(intentFotget);
                break;
            case R.id.login_register_btn:
                // type 0 puts RegisterActivity in registration mode, which also requires a
                // matching confirm password and a chosen area.
                Intent intentRegister = new Intent(this, RegisterActivity.class);
                intentRegister.putExtra("type", 0);
                startActivity(intentRegister);
                break;
            case R.id.login_exit_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void submit() {
        final String username=mLoginUsernameEdt.getText().toString().trim();
        final String password=mLoginPasswordEdt.getText().toString().trim();

        // Only the trimmed length is checked, and the first failing check wins. Any 11 characters
        // pass, such as "1380000000a", while a 10-digit number gets the phone-number toast.
        if (username.length()!=11){
            ToastUtil.show("请输入11位手机号");
        }else if (TextUtils.isEmpty(password)){
            ToastUtil.show("密码不能为空！");
        }else {
            // Both inputs are valid at this point. They are wrapped in a PostLogin and serialized
            // with Gson to form the request body.
            PostLogin data=new PostLogin(username,password);
            Gson gson=new Gson();

            String json=gson.toJson(data);

            HttpUtils.postJson(LoginActivity.this, "http://203.0.113.10:5555/api/UserInfo/Login", json, new HttpUtils.HttpPostCallBackListener() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.json(response);

                    Gson gson=new Gson();
                    // The reply is expected to contain a data object, because its id and areaId
                    // are both read below.
                    LoginBean loginBean=gson.fromJson(response,LoginBean.class);
                    ToastUtil.show("登录成功");
                    ShareUtil.setBoolean("isLogin",true);
                    ShareUtil.setString("UserName",username);
                    // The password is stored as empty instead of the typed value, so only the
                    // phone number survives for the next visit.
                    ShareUtil.setString("Password","");
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string, because preferences are written through setString here.
                    ShareUtil.setString("UserID",""+loginBean.getData().getId());

                    HttpUtils.getHttp(LoginActivity.this, "http://203.0.113.10:5555/api/Area/GetAreaInfoById", "id", loginBean.getData().getAreaId(), new HttpUtils.HttpPostCallBackListener() {
                        @Override
                        public void onSuccess(String response) {

                            AreaBean areaBean=new Gson().fromJson(response,AreaBean.class);
                            LogUtil.i("保存注册地址",areaBean.getData().getAreaName());
                            // The area name is the value saved under the "AreaId" key, not an id.
                            ShareUtil.setString("AreaId",areaBean.getData().getAreaName());

                        }
                    });


                    // The screen closes as soon as the area request has been issued, without
                    // waiting for its reply.
                    LoginActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including the one that follows finish() after a successful login.
        HttpUtils.canncelHttp(this);
    }
}
