/*
 * Robolectric tests of the index screen: which tab it opens on, how tab clicks switch fragments
 * and titles, how the add button is gated by login before offering text or image, and how the HTTP
 * helper reports a server refusal. Each test starts the activity with the inherited start() and
 * acts through real view clicks. It then asserts on views, on stored preferences or on the next
 * launched activity. Fragment visibility is checked across every BaseFragment the fragment manager
 * holds, not just the one expected.
 */
package com.lc.hjm.zhajie;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lc.hjm.zhajie.activity.ActivityManagerFragment;
import com.lc.hjm.zhajie.activity.TupianActivity;
import com.lc.hjm.zhajie.activity.WeibenActivity;
import com.lc.hjm.zhajie.hezuo.HeZuoFragment;
import com.lc.hjm.zhajie.hjm.ui.BaseFragment;
import com.lc.hjm.zhajie.hjm.utils.HttpUtils;
import com.lc.hjm.zhajie.hjm.utils.ShareUtil;
import com.lc.hjm.zhajie.login.LoginActivity;
import com.lc.hjm.zhajie.record.RecordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexActivityTest extends AppTest {

    @Test
    public void startsOnTheManagerTabWithTheAddButton() {
        // Straight after start the manager tab is selected, so its title and add button show and
        // the back button is hidden.
        IndexActivity activity = start();
        assertEquals("活动管理", ((TextView) activity.findViewById(R.id.title_title)).getText().toString());
        assertTrue(shown(activity.findViewById(R.id.title_add)));
        assertFalse(shown(activity.findViewById(R.id.title_back)));
        assertTrue(activity.findViewById(R.id.index_tab_manager).isSelected());
        assertFragmentShown(activity, ActivityManagerFragment.class);
    }

    @Test
    public void tabClickStoresPositionAndShowsOnlyThatFragment() {
        IndexActivity activity = start();
        activity.findViewById(R.id.index_tab_record).performClick();
        // The asserts wait for idle() so the tab click's follow-up work, such as the fragment
        // switch and title change, has run first.
        idle();
        // The tab index is kept in preferences under selectPosition: the record tab stores 1 here
        // and the hezuo tab stores 2 below.
        assertEquals(1, ShareUtil.getInt("selectPosition"));
        assertFragmentShown(activity, RecordFragment.class);
        assertEquals("扫码记录", ((TextView) activity.findViewById(R.id.title_title)).getText().toString());
        assertFalse(shown(activity.findViewById(R.id.title_add)));

        activity.findViewById(R.id.index_tab_hezuo).performClick();
        idle();
        assertEquals(2, ShareUtil.getInt("selectPosition"));
        assertFragmentShown(activity, HeZuoFragment.class);
        // With no user logged in, the hezuo tab's title asks for login; once logged in it shows
        // the phone number instead.
        assertEquals("请先登录", ((TextView) activity.findViewById(R.id.title_title)).getText().toString());
    }

    @Test
    public void addButtonAsksForLoginThenOffersTextAndImage() throws Exception {
        IndexActivity activity = start();
        activity.findViewById(R.id.title_add).performClick();
        // Without a logged-in user, the add button opens LoginActivity rather than the choice
        // dialog.
        next(LoginActivity.class);

        loggedInUser();
        activity.findViewById(R.id.title_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list maps position 0 to WeibenActivity and position 1 to TupianActivity; a
        // null view is enough because only position and id are used.
        dialog.getListView().performItemClick(null, 0, 0);
        next(WeibenActivity.class);
        activity.findViewById(R.id.title_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        next(TupianActivity.class);
    }

    @Test
    public void serverRefusalIsToastedAndSkipsTheListener() throws Exception {
        IndexActivity activity = start();
        // A one-element array lets the anonymous callback set a flag, since captured locals must
        // be effectively final.
        final boolean[] called = {false};
        // Id 999 is expected to be refused: the test requires the refusal text as a toast and that
        // onSuccess never runs.
        HttpUtils.getHttp(activity, "http://203.0.113.10:5555/api/Area/GetAreaInfoById", "id", "999", new HttpUtils.HttpPostCallBackListener() {
            @Override
            public void onSuccess(String response) {
                called[0] = true;
            }
        });
        waitForToast("地区不存在");
        // settle() runs after the toast so any callback still pending has its chance before the
        // flag is read.
        settle();
        assertFalse(called[0]);
    }

    /**
     * For every BaseFragment in the manager, the fragment must be visible exactly when it is of
     * the given type. So only that one shows, and the class name labels any failure. Fragments of
     * other kinds are skipped.
     */
    private static void assertFragmentShown(IndexActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) assertEquals(fragment.getClass().getSimpleName(), type.isInstance(fragment), !fragment.isHidden());
        }
    }
}
