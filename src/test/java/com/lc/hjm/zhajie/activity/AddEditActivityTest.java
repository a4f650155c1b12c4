/*
 * Tests of creating and editing text (WeibenActivity) and image (TupianActivity) activities, and
 * of a save that fails. New screens are reached through the add button's dialog in add(), and edit
 * screens through the edit button of the only list row in edit(). Saving is triggered by title_tv,
 * and the result is read back from the server with messages(). onServer seeds one message with
 * fixed old values. edited() then waits for the new title and checks that the same single message
 * was updated rather than a second one added.
 */
package com.lc.hjm.zhajie.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.hjm.zhajie.AppTest;
import com.lc.hjm.zhajie.R;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddEditActivityTest extends AppTest {

    @Test
    public void addsTextActivityWithSexAndLinkedProvinceCity() throws Exception {
        loggedInUser();
        WeibenActivity a = add(0, WeibenActivity.class);
        text(a, R.id.wb_edit).setText("开业大吉");
        text(a, R.id.wb_edit2).setText("全场八折");
        a.findViewById(R.id.sex_btn).performClick();
        // Choosing nv in the sex popup is saved as MesSex 2; a stored 1 shows as 男 in the edit
        // test.
        click(popup(), R.id.nv);
        a.findViewById(R.id.ct_btn).performClick();
        LinearLayout wheels = a.findViewById(R.id.optionspicker);
        // Wheel 0 holds provinces and wheel 1 the cities of the chosen province.
        NumberPicker pro = (NumberPicker) wheels.getChildAt(0), city = (NumberPicker) wheels.getChildAt(1);
        assertEquals("北京", city.getDisplayedValues()[0]);
        pro.setValue(3);
        // NumberPicker.setValue does not notify its listener, so the recorded listener is called
        // by hand with old value 0 and new value 3.
        shadowOf(pro).getOnValueChangeListener().onValueChange(pro, 0, 3);
        // The displayed-values array may be longer than the range in use, so only entries 0 to
        // maxValue are compared; province 3 gives this city list and is saved as 山西.
        assertEquals(Arrays.asList("太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾", "吕梁"),
                Arrays.asList(city.getDisplayedValues()).subList(0, city.getMaxValue() + 1));
        // City 1 of that list is 大同, which the submit button writes into ct_btn2.
        city.setValue(1);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("大同", text(a, R.id.ct_btn2).getText().toString());
        a.findViewById(R.id.title_tv).performClick();
        // Saving is asynchronous, so the test waits until the server holds one message.
        waitUntil(() -> messages().size() == 1);
        JsonObject m = messages().get(0).getAsJsonObject();
        assertEquals("开业大吉", m.get("MesTitle").getAsString());
        assertEquals("全场八折", m.get("MesDetail").getAsString());
        assertEquals(2, m.get("MesSex").getAsInt());
        assertEquals("山西", m.get("MesProv").getAsString());
        assertEquals("大同", m.get("MesCity").getAsString());
        assertEquals(0, m.get("MesType").getAsInt());
    }

    @Test
    public void editsTextActivityFromTheListKeepingItsSex() throws Exception {
        loggedInUser();
        // The seeded message has sex "1", province 广东 and city 广州; editing only the title must
        // keep them.
        int id = onServer(0, "");
        WeibenActivity a = edit(WeibenActivity.class);
        assertEquals("旧标题", text(a, R.id.wb_edit).getText().toString());
        assertEquals("男", text(a, R.id.sex_btn).getText().toString());
        text(a, R.id.wb_edit).setText("新标题");
        a.findViewById(R.id.title_tv).performClick();
        JsonObject m = edited(id);
        assertEquals(1, m.get("MesSex").getAsInt());
        assertEquals("广州", m.get("MesCity").getAsString());
    }

    @Test
    public void addsImageActivityWithAGalleryPicture() throws Exception {
        loggedInUser();
        TupianActivity a = add(1, TupianActivity.class);
        // A real JPEG in the cache directory stands for the picture picked from the gallery.
        File file = new File(a.getCacheDir(), "pick.jpg");
        Files.write(file.toPath(), jpeg());
        a.findViewById(R.id.tp_text).performClick();
        // pai_text2 starts an ACTION_PICK; the test answers it with the file's URI as if a picture
        // had been chosen.
        click(popup(), R.id.pai_text2);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImageView iv = a.findViewById(R.id.tp_iv);
        waitUntil(() -> shown(iv) && iv.getDrawable() != null);
        text(a, R.id.edt).setText("新品上市");
        a.findViewById(R.id.title_tv).performClick();
        waitUntil(() -> messages().size() == 1);
        JsonObject m = messages().get(0).getAsJsonObject();
        assertEquals("新品上市", m.get("MesTitle").getAsString());
        assertEquals(1, m.get("MesType").getAsInt());
        // The saved image is fetched back from the local server by its ImgUri. It must begin with
        // the JPEG start-of-image bytes FF D8.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + m.get("ImgUri").getAsString()).openStream()) {
            byte[] img = in.readAllBytes();
            assertTrue(img.length > 2 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8);
        }
    }

    @Test
    public void editsImageActivityFromTheListKeepingItsPicture() throws Exception {
        loggedInUser();
        JsonObject up = new JsonObject();
        // The java.util encoder gives one unwrapped Base64 line, unlike Android's DEFAULT flag.
        up.addProperty("imgBase", Base64.getEncoder().encodeToString(jpeg()));
        String img = call("/api/Message/UploadImg", up).get("Data").getAsString();
        int id = onServer(1, img);
        TupianActivity a = edit(TupianActivity.class);
        assertEquals("旧标题", text(a, R.id.edt).getText().toString());
        text(a, R.id.edt).setText("新标题");
        a.findViewById(R.id.title_tv).performClick();
        JsonObject m = edited(id);
        // An edit that does not pick a new picture keeps the uploaded path unchanged.
        assertEquals(img, m.get("ImgUri").getAsString());
        assertEquals(1, m.get("MesType").getAsInt());
        assertEquals(1, m.get("MesSex").getAsInt());
    }

    @Test
    public void aFailedSaveKeepsTheScreenAndItsText() throws Exception {
        loggedInUser();
        // each message is deleted elsewhere while its edit screen is open
        WeibenActivity text = edit(WeibenActivity.class, onServer(0, ""));
        text(text, R.id.wb_edit).setText("新标题");
        text.findViewById(R.id.title_tv).performClick();
        waitForToast("信息不存在");
        // Clearing recorded toasts makes the second wait need a toast from the image screen, not
        // the one the text screen already raised.
        ShadowToast.reset();
        TupianActivity image = edit(TupianActivity.class, onServer(1, ""));
        text(image, R.id.edt).setText("新标题");
        image.findViewById(R.id.title_tv).performClick();
        waitForToast("信息不存在");
        // After the failed save, both screens stay open and the typed title is kept.
        assertFalse(text.isFinishing());
        assertFalse(image.isFinishing());
        assertEquals("新标题", text(text, R.id.wb_edit).getText().toString());
    }

    /**
     * Needs a logged-in user, since otherwise the add button opens login instead of the dialog.
     * The item is the dialog position: 0 for text, 1 for image.
     */
    private static <T extends Activity> T add(int item, Class<T> type) {
        start().findViewById(R.id.title_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return next(type);
    }

    /**
     * Expects exactly one message in the list and opens the edit screen from its row.
     */
    private static <T extends Activity> T edit(Class<T> type) throws Exception {
        RecyclerView rv = start().findViewById(R.id.fragment_manager_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        item(rv, 0).findViewById(R.id.activity_item_edt).performClick();
        return next(type);
    }

    /**
     * Opens the edit screen first and then deletes the message on the server, so the next save
     * finds it gone.
     */
    private static <T extends Activity> T edit(Class<T> type, int deleted) throws Exception {
        T a = edit(type);
        call("/api/Message/DeleteMess?id=" + deleted, null);
        return a;
    }

    /**
     * kv holds key/value pairs side by side and every value is added as a string, including userId
     * and mesType. The Id is read from entry 0 of messages(), which is the only one.
     */
    private static int onServer(int type, String img) throws Exception {
        JsonObject m = new JsonObject();
        String[] kv = {"userId", ShareUtil.getString("UserID"), "mesTitle", "旧标题", "sex", "1", "mesProv", "广东", "mesCity", "广州", "mesType", "" + type, "img", img};
        for (int i = 0; i < kv.length; i += 2) m.addProperty(kv[i], kv[i + 1]);
        call("/api/Message/AddMessInfo", m);
        return messages().get(0).getAsJsonObject().get("Id").getAsInt();
    }

    /**
     * Waits for the new title, lets late work settle, then checks there is still one message with
     * the original id, so a save that added a copy would fail.
     */
    private static JsonObject edited(int id) throws Exception {
        waitUntil(() -> "新标题".equals(messages().get(0).getAsJsonObject().get("MesTitle").getAsString()));
        settle();
        assertEquals(1, messages().size());
        JsonObject m = messages().get(0).getAsJsonObject();
        assertEquals(id, m.get("Id").getAsInt());
        return m;
    }

    /**
     * Returns the view as a TextView through findViewById's generic return type; EditTexts
     * qualify, so setText works on the result.
     */
    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }
}
