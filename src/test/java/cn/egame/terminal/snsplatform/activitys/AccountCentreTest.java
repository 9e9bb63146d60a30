/*
 * Drives the account screen and the records screen that its rows open, against a local server
 * started in setUp and stopped in tearDown. Each test builds a fresh account activity. Clicking a
 * row and building the next started activity gives the records screen. Its list fills from a
 * background request, so assertions poll with waitUntil until the adapter holds the expected
 * number of rows. The record range is changed through a popup whose this-week entry requests the
 * list again and relabels the range.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.ChargeRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The account centre (as the me page starts it) and its recharge and consume records. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server and reads its
     * own request log.
     */
    private StubServer server;
    /**
     * Built fresh in setUp for every test, so clicks in one test never act on another test's
     * screen.
     */
    private SDKGamePersonalAccountActivity account;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        account = Robolectric.buildActivity(SDKGamePersonalAccountActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the given row on the account screen and builds the activity that the click started.
     * The recharge and consume rows open the same activity class, and the row decides which kind
     * of record it lists.
     */
    private HomeMyRechargeActivity openRecords(int row) {
        account.findViewById(row).performClick();
        return GamePagesTestSupport.startNext(account, HomeMyRechargeActivity.class);
    }

    /**
     * Returns -1 while no adapter is set, so a wait for 0 or more rows cannot pass before the list
     * has been filled once.
     */
    private static int rows(HomeMyRechargeActivity records) {
        ListView list = records.recordList;
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void rechargeOpensTheRechargePageInABrowser() {
        account.findViewById(R.id.tv_charge).performClick();
        Intent browser = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser URL is the server base plus a path ending in 1, the same user id that the
        // list request below carries as USERID=1.
        assertEquals(server.url() + "/recharge/me/charge/1", browser.getDataString());
    }

    @Test
    public void rechargeRecordsFollowTheRange() throws Exception {
        final HomeMyRechargeActivity records = openRecords(R.id.rechargeRl);
        assertEquals(text(R.string.my_account_rechage_record), ((TextView) records.findViewById(R.id.title)).getText().toString());
        // The default range answers with three rows. After this week is chosen, the same user's
        // list drops to one row.
        waitUntil(() -> rows(records) == 3);
        ChargeRecord first = (ChargeRecord) records.recordList.getAdapter().getItem(0);
        assertEquals("Card top-up", first.getDetail());
        assertEquals("10", first.getMoney());

        records.findViewById(R.id.ll_recordRange).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_thisWeek).performClick();
        // Picking an entry closes the popup at once, and the range label then shows the week.
        assertFalse(popup.isShowing());
        assertEquals(text(R.string.my_account_range_week), ((TextView) records.findViewById(R.id.recordRange)).getText().toString());
        waitUntil(() -> rows(records) == 1);
        // The chosen range reaches the server as RANGE=1 on the recharge list request.
        assertTrue(requested(server, "/sns-clientV4/four/user/rechargeList.json?USERID=1&RANGE=1"));
    }

    @Test
    public void consumeRecordsAndAnEmptyRangeThatCoversThem() throws Exception {
        final HomeMyRechargeActivity records = openRecords(R.id.consumeRl);
        waitUntil(() -> rows(records) == 2);
        assertEquals("Star Racer: extra car", ((ChargeRecord) records.recordList.getAdapter().getItem(0)).getDetail());

        // Emptying the server's consume list makes the next range request return no rows, which
        // must bring up the no-result panel.
        server.settings.consumes.clear();
        records.findViewById(R.id.ll_recordRange).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_thisWeek).performClick();
        // Waiting for a positive height as well as visibility makes sure layout has run, because
        // the height comparison below needs measured sizes.
        waitUntil(() -> records.noResultView.getVisibility() == View.VISIBLE && records.noResultView.getHeight() > 0);
        assertEquals(text(R.string.my_account_no_consume), ((TextView) records.findViewById(R.id.no_result)).getText().toString());
        // the panel hides the earlier range's rows: as large as the list, and opaque
        assertEquals(records.recordList.getHeight(), records.noResultView.getHeight());
        // An alpha of 255 is fully opaque, so none of the earlier rows show through the panel.
        assertEquals(255, ((ColorDrawable) records.noResultView.getBackground()).getAlpha());
    }
}
