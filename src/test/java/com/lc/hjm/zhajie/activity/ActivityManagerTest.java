/*
 * Tests of the activity-management list on the first tab: newest-first order, delete with a
 * reload, the send popup's QR code, full-screen image viewing, and the welcome shown when logged
 * out. Messages are created on the test server with addMessage before the index activity starts,
 * so the list loads them on first display. Every check that depends on loaded data polls with
 * waitUntil.
 */
package com.lc.hjm.zhajie.activity;

import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.lc.hjm.zhajie.AppTest;
import com.lc.hjm.zhajie.IndexActivity;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityManagerTest extends AppTest {

    @Test
    public void listShowsNewestFirstAndDeleteReloadsIt() throws Exception {
        loggedInUser();
        // The earlier message is added first, so the list must place the later one at position 0.
        addMessage("早的活动", 0, "");
        addMessage("新的活动", 0, "");
        IndexActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.fragment_manager_rv);
        // Both the count and the row view are waited for, since the row's text is read right
        // after.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && item(list, 0) != null);
        assertEquals("新的活动", text(item(list, 0), R.id.activity_item_title));
        assertEquals("扫描0次  发送0人", text(item(list, 0), R.id.activity_item_tongji));
        // The test expects the available count to read zero, since it sets no allowance for the
        // user.
        waitUntil(() -> "可用条数:0条".equals(text(activity.getWindow().getDecorView(), R.id.welcome_tv)));

        item(list, 0).findViewById(R.id.activity_item_delete).performClick();
        // Confirming through pop3_tui deletes the row; the list must reload to one row and the
        // server must keep one message.
        click(popup(), R.id.pop3_tui);
        waitForToast("删除成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && item(list, 0) != null);
        assertEquals("早的活动", text(item(list, 0), R.id.activity_item_title));
        assertEquals(1, messages().size());
    }

    @Test
    public void sendShowsTheServersQrCodeAndAnImageOpensFullScreen() throws Exception {
        loggedInUser();
        // UploadImg returns the stored relative path in Data, which becomes the message's image.
        String path = call("/api/Message/UploadImg", upload()).get("Data").getAsString();
        addMessage("图片活动", 1, path);
        IndexActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.fragment_manager_rv);
        waitUntil(() -> item(list, 0) != null);

        item(list, 0).findViewById(R.id.activity_item_send).performClick();
        // The send button opens a popup window, which is polled for before its QR image view is
        // read.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ImageView code = popup().getContentView().findViewById(R.id.code_iv);
        // The code image counts as loaded once Glide has put a GlideBitmapDrawable into it.
        waitUntil(() -> code.getDrawable() instanceof GlideBitmapDrawable);

        ImageView image = item(list, 0).findViewById(R.id.activity_item_iv);
        assertTrue(shown(image));
        image.performClick();
        ImageActivity full = next(ImageActivity.class);
        // The full-screen URL is the server base joined with the relative path returned by the
        // upload.
        assertEquals("http://203.0.113.1:5555" + path, full.getIntent().getStringExtra("imageUrl"));
        View view = full.findViewById(android.R.id.content);
        // The full-screen activity's image view is the first child of its content root.
        ImageView shown = (ImageView) ((android.view.ViewGroup) view).getChildAt(0);
        waitUntil(() -> shown.getDrawable() instanceof TransitionDrawable);
        // Tapping the full-screen image finishes the activity.
        shown.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void loggedOutShowsTheWelcomeInsteadOfTheList() {
        IndexActivity activity = start();
        assertEquals("欢迎使用炸街", ((TextView) activity.findViewById(R.id.welcome_tv)).getText().toString());
        // When logged out, fragment_item shows in place of the list, which is hidden.
        assertTrue(shown(activity.findViewById(R.id.fragment_item)));
        assertFalse(shown(activity.findViewById(R.id.fragment_manager_rv)));
    }

    /**
     * Adds a message for the logged-in user with a fixed detail; type 0 is a text message, type 1
     * an image message whose img is an uploaded path.
     */
    private static void addMessage(String title, int type, String img) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("userId", Integer.parseInt(ShareUtil.getString("UserID")));
        message.addProperty("mesTitle", title);
        message.addProperty("mesDetail", "内容");
        message.addProperty("mesType", type);
        message.addProperty("img", img);
        call("/api/Message/AddMessInfo", message);
    }

    private static JsonObject upload() {
        JsonObject body = new JsonObject();
        // android.util.Base64 with DEFAULT wraps its output into lines, unlike the java.util
        // encoder used in other tests.
        body.addProperty("imgBase", android.util.Base64.encodeToString(jpeg(), android.util.Base64.DEFAULT));
        return body;
    }
}
