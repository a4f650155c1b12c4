/*
 * Tests of login, registration, password reset and the user-agreement screen against the test
 * server. Registration and reset share RegisterActivity: askCode requests an SMS code and reads it
 * back from server.codeFor, then the form is filled with type() and submitted. A login is judged
 * by the preferences it writes, such as isLogin, UserName, UserID and AreaId, and by the screen
 * finishing. Input checks are judged by the latest toast.
 */
package com.lc.hjm.zhajie.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lc.hjm.zhajie.AppTest;
import com.lc.hjm.zhajie.IndexActivity;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends AppTest {

    @Test
    public void registerWithAChosenRegionThenLogIn() throws Exception {
        IndexActivity index = start();
        index.findViewById(R.id.index_tab_hezuo).performClick();
        idle();
        index.findViewById(R.id.fragment_hezuo_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.login_register_btn).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        String phone = newPhone();
        askCode(register, phone);
        type(register, R.id.register_password_edt, "secret");
        type(register, R.id.register_password2_edt, "secret");
        register.findViewById(R.id.register_location_btn).performClick();
        // The location picker appears only once its regions are loaded, so the test waits for
        // optionspicker to exist.
        waitUntil(() -> register.findViewById(R.id.optionspicker) != null);
        ViewGroup wheels = register.findViewById(R.id.optionspicker);
        NumberPicker province = (NumberPicker) wheels.getChildAt(0);
        NumberPicker city = (NumberPicker) wheels.getChildAt(1);
        province.setValue(1);
        // setValue does not notify the listener, so it is called by hand. Province 1 must then
        // load 杭州市 into the city wheel, which happens asynchronously.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        waitUntil(() -> Arrays.asList(city.getDisplayedValues()).contains("杭州市"));
        register.findViewById(R.id.btnSubmit).performClick();
        // The location button shows province, city and district separated by single spaces.
        assertEquals("浙江省 杭州市 西湖区", text(register, R.id.register_location_btn));
        register.findViewById(R.id.register_btn).performClick();
        waitForToast("注册成功");
        // A successful registration finishes the register screen, leaving the login screen open
        // below it.
        assertTrue(register.isFinishing());

        logIn(login, phone, "secret");
        waitForToast("登录成功");
        // After login, AreaId holds the district name 西湖区 and is written after the success toast,
        // hence the poll.
        waitUntil(() -> "西湖区".equals(ShareUtil.getString("AreaId")));
        assertTrue(ShareUtil.getBoolean("isLogin"));
        assertEquals(phone, ShareUtil.getString("UserName"));
        // The Password preference must be empty or absent, so the password is not kept on the
        // device.
        assertEquals("", ShareUtil.getString("Password", ""));
        assertFalse(ShareUtil.getString("UserID").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        // The activity is built and set up on its own, without going through the index screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit number is refused before any request, with the eleven-digit prompt.
        logIn(login, "1380000000", "pw");
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, newPhone(), "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        // The code is requested straight from the server here, skipping the code button and its
        // toast.
        call("/api/UserInfo/SendMSM?phone=" + phone, null);
        type(register, R.id.register_username_edt, phone);
        type(register, R.id.register_code_edt, server.codeFor(phone));
        type(register, R.id.register_password_edt, "a1");
        type(register, R.id.register_password2_edt, "a2");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_password2_edt, "a1");
        register.findViewById(R.id.register_btn).performClick();
        // Without a chosen region the form is refused. After settle() the same toast must still be
        // latest, no dialog must have opened, and the server must report no user for this phone.
        assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(call("/api/UserInfo/GetUserInfoByPhone?phone=" + phone, null).get("IsError").getAsBoolean());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        String phone = loggedInUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_btn).performClick();
        RegisterActivity reset = next(RegisterActivity.class);
        // The forget button opens the same RegisterActivity for a reset, and only the first
        // password field is filled.
        askCode(reset, phone);
        type(reset, R.id.register_password_edt, "new1");
        reset.findViewById(R.id.register_btn).performClick();
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // After the reset, pw is refused and the login screen stays open; the new password then
        // logs in and closes it.
        logIn(login, phone, "pw");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        logIn(login, phone, "new1");
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementOpensFromRegisterAndGoesBack() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.xieyi_layout).performClick();
        UserXieyiActivity xieyi = next(UserXieyiActivity.class);
        assertEquals("用户协议", text(xieyi, R.id.title_title));
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the agreement must contain the heading 一、用户注册.
        xieyi.getWindow().getDecorView().findViewsWithText(found, "一、用户注册", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        xieyi.findViewById(R.id.title_back).performClick();
        assertTrue(xieyi.isFinishing());
    }

    /**
     * Types the phone number, presses the code button, waits for the sent toast and fills in the
     * code the test server recorded for that phone.
     */
    private static void askCode(RegisterActivity activity, String phone) throws Exception {
        type(activity, R.id.register_username_edt, phone);
        activity.findViewById(R.id.register_code_btn).performClick();
        waitForToast("验证码已发送，请注意查收");
        type(activity, R.id.register_code_edt, server.codeFor(phone));
    }

    /**
     * Only fills both fields and presses login; each caller checks the resulting toast itself.
     */
    private static void logIn(LoginActivity activity, String phone, String password) {
        type(activity, R.id.login_username_edt, phone);
        type(activity, R.id.login_password_edt, password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
