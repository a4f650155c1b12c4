/*
 * Tests of the scan-record tab and the account screens against the test server. They cover record
 * totals and rows after a simulated scan, the logged-out prompt, the user info screen with logout,
 * and the call, cache-clear and company-page actions on the hezuo tab. Server state is seeded
 * through call() and server before the index activity starts. The view checks poll with waitUntil
 * because the data arrives after the screen is shown.
 */
package com.lc.hjm.zhajie;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lc.hjm.zhajie.activity.WebActivity;
import com.lc.hjm.zhajie.hezuo.UserInfoActivity;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.hjm.utils.rvadapter.CommonAdapter;
import com.lc.hjm.zhajie.record.bean.ContentBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordAndAccountTest extends AppTest {

    @Test
    public void recordTabShowsTotalsAndRowsAfterAScan() throws Exception {
        loggedInUser();
        JsonObject message = new JsonObject();
        // UserID is stored as a string but the message takes a number, so parseInt is used; a
        // non-numeric value throws here.
        message.addProperty("userId", Integer.parseInt(ShareUtil.getString("UserID")));
        message.addProperty("mesTitle", "扫码活动");
        message.addProperty("mesType", 0);
        call("/api/Message/AddMessInfo", message);
        // Only one message exists, so entry 0 of messages() is the one just added.
        int id = messages().get(0).getAsJsonObject().get("Id").getAsInt();
        // The test expects the tab to total one scan and 10 received, and the row to show 3
        // friends and 10 receivers, matching members and messages in this request.
        call("/scan/" + id + "?members=3&messages=10", null);

        IndexActivity activity = start();
        activity.findViewById(R.id.index_tab_record).performClick();
        TextView num = activity.findViewById(R.id.fragment_record_num);
        RecyclerView list = activity.findViewById(R.id.fragment_record_rv);
        // " +" allows one or more spaces between the two parts of the total.
        waitUntil(() -> num.getText().toString().matches("扫描1次 +接收10人") && list.getAdapter().getItemCount() == 1);
        View row = item(list, 0);
        assertEquals("扫码活动", text(row, R.id.record_item_title));
        assertEquals("好友:3个，接收:10人", text(row, R.id.record_item_num));

        // a row whose time is missing or in another format still shows
        ((CommonAdapter<ContentBean.DataBean>) list.getAdapter()).setDatas(new Gson().fromJson(
                "{Data:[{MessTitil:'无时间'},{MessTitil:'旧格式',CreatTime:'2017/05/01'}]}", ContentBean.class).getData());
        // These rows are fed straight to the adapter, bypassing the server. A missing CreatTime
        // gives an empty time, and the slash-format date shows unchanged.
        assertEquals("", text(item(list, 0), R.id.record_item_time));
        assertEquals("2017/05/01", text(item(list, 1), R.id.record_item_time));
    }

    @Test
    public void recordTabAsksToLogInWhenLoggedOut() {
        IndexActivity activity = start();
        activity.findViewById(R.id.index_tab_record).performClick();
        idle();
        // The text is looked up from the decor view so the fragment's own view is searched as
        // well.
        assertEquals("登录后可查看扫码记录", text(activity.getWindow().getDecorView(), R.id.fragment_record_num));
    }

    @Test
    public void userInfoShowsTheServersValuesAndLogsOut() throws Exception {
        String phone = loggedInUser();
        // The 30 set here is what the info screen must show as the remaining days.
        server.setPackage(phone, true, 30);
        IndexActivity activity = start();
        activity.findViewById(R.id.index_tab_hezuo).performClick();
        idle();
        assertEquals(phone, text(activity.getWindow().getDecorView(), R.id.title_title));
        activity.findViewById(R.id.fragment_hezuo_login).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // The screen fills its fields after it opens, so the phone is polled before the other
        // fields are read.
        waitUntil(() -> phone.equals(text(info.getWindow().getDecorView(), R.id.username)));
        assertEquals("剩余天数:30天", text(info.getWindow().getDecorView(), R.id.number));
        assertEquals("天河区", text(info.getWindow().getDecorView(), R.id.location));

        // title_tv opens a popup, and its pop3_tui entry logs out: isLogin becomes false and the
        // screen finishes.
        info.findViewById(R.id.title_tv).performClick();
        click(popup(), R.id.pop3_tui);
        assertFalse(ShareUtil.getBoolean("isLogin"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void meTabCallsTheAreaAgentClearsCacheAndOpensTheCompanyPage() throws Exception {
        loggedInUser();
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is granted so the app may start an ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        IndexActivity activity = start();
        activity.findViewById(R.id.index_tab_hezuo).performClick();
        // 呼叫 calls once the area agent's number has come from the server
        waitUntil(() -> {
            // The click and popup choice repeat inside the poll because the number may not be
            // loaded yet. Each round retries until an activity start is recorded. peek does not
            // consume it, so getNextStartedActivity below returns that same intent.
            activity.findViewById(R.id.fragment_hezuo_callme).performClick();
            click(popup(), R.id.pop2_hu);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        activity.findViewById(R.id.fragment_hezuo_clear).performClick();
        waitForToast("缓存已清理");
        activity.findViewById(R.id.fragment_company).performClick();
        next(WebActivity.class);
    }
}
