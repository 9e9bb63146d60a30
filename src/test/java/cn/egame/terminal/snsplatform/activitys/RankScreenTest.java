/*
 * Drives the rank screen under Robolectric against a stub server that RankTestSupport seeds, with
 * Alice (uid 1) as the signed-in user. Each test opens the screen with a gid through open(), which
 * builds and resumes the activity. open() then polls the main looper through waitFor until the
 * today, all-time and friends-all-time lists have rows and the own-rank header is filled. Lists
 * are read through their adapters: rows() leaves out the paging footer, rowName() builds a fresh
 * row, and footer() takes the adapter's last position. tearDown closes whatever open() built and
 * stops the current server.
 */
package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** The rank screen as the game home page starts it (gid), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankScreenTest {
    /**
     * The paging test replaces this with a second instance partway through, so tearDown stops
     * whichever server is current at the end.
     */
    private StubServer server;
    /**
     * Stays null until open() runs, so tearDown only closes the screen when a test actually opened
     * it.
     */
    private ActivityController<SdkGameRankActivity> controller;
    private SdkGameRankActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The seed clears friends and scores before adding the three-player fixture, so the counts
        // asserted below do not depend on the stub's seed file.
        RankTestSupport.seed(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
        AccountStore.setUserId(server.issueToken(1));
        // With login state 2 and user id 1, the screen treats Alice as the viewer: the own-rank
        // row reads Alice and the friends boards are built around her.
        AccountStore.setLoginState(2);
        SnsApp.setUserId(1);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open(int gid) throws Exception {
        controller = Robolectric.buildActivity(SdkGameRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SdkGameRankActivity.class).putExtra("gid", gid)).setup();
        activity = controller.get();
        // Waits on the header texts as well as the row counts, because the rows can be present
        // while the own-rank texts are still empty.
        waitFor(() -> rows(activity.todayFragment) > 0 && rows(activity.allFragment) > 0 && rows(activity.friendAllFragment) > 0
                && text(activity.todayFragment, R.id.name).length() > 0 && text(activity.allFragment, R.id.pre_name).length() > 0);
    }

    /**
     * A check that may throw, so waitFor can take lambdas over view lookups without wrapping them.
     */
    private interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Checks before the first sleep, then sleeps 25 ms and idles the main looper, for up to 200
     * rounds (about 5 s). Idling runs whatever the background requests posted to the main thread.
     * The final assert checks once more, so a timeout fails with a message.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.met());
    }

    private static ListView list(android.support.v4.app.Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    /** Rows in a tab's list, not counting the footer. */
    private static int rows(android.support.v4.app.Fragment fragment) {
        // Returns 0 while the page has no view yet, so waitFor can poll before the pager has
        // created that fragment.
        if (fragment.getView() == null) {
            return 0;
        }
        ListView list = list(fragment);
        // The adapter count includes the paging footer: 20 loaded rows plus the footer make 21,
        // which is reported as 20.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String rowName(android.support.v4.app.Fragment fragment, int position) {
        ListView list = list(fragment);
        // Builds the row with no view to recycle, so the name comes from the adapter's data and
        // not from whatever is laid out on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.rankusername)).getText().toString();
    }

    private static String text(android.support.v4.app.Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Appends straight into the stub's score list; the screen only sees the entry on its next
     * request.
     */
    private void addScore(int uid, int gid, int score, int today) throws Exception {
        server.rank.scores.add(new JSONObject().put("gid", gid).put("uid", uid).put("score", score).put("today", today));
    }

    @Test
    public void showsTheFourBoardsAndTheOwnRank() throws Exception {
        open(101);
        // Today: Alice 4100, Carol 3000 (Bob did not play today).
        assertEquals(2, rows(activity.todayFragment));
        assertEquals("Alice", rowName(activity.todayFragment, 0));
        assertEquals("Carol", rowName(activity.todayFragment, 1));
        // All time: Bob 6100 first.
        assertEquals(3, rows(activity.allFragment));
        assertEquals("Bob", rowName(activity.allFragment, 0));
        // Friends all time: Alice and her friend Bob, not Carol.
        assertEquals(2, rows(activity.friendAllFragment));
        // Own row: first today, second of three all time behind Bob.
        assertEquals("Alice", text(activity.todayFragment, R.id.name));
        assertEquals(activity.getString(R.string.tv_rank_first1), text(activity.todayFragment, R.id.rank_nummsg));
        // Each board's leader reads the text of that board: Alice leads her friends today.
        assertEquals(activity.getString(R.string.tv_rank_first3), text(activity.friendTodayFragment, R.id.rank_nummsg));
        assertEquals(activity.getString(R.string.tv_preview_first3), text(activity.friendTodayFragment, R.id.pre_name));
        // Position over board size: all-time scores of 6100, 5200 and 3000 put Alice at 2 of 3,
        // with Bob as the one ahead.
        assertEquals("2/3", text(activity.allFragment, R.id.rank_nummsg));
        assertEquals("Bob", text(activity.allFragment, R.id.pre_name));
        assertTrue(text(activity.allFragment, R.id.score).startsWith("5200"));
    }

    @Test
    public void aTabClickSwitchesThePageAndAPageSwitchMarksTheTab() throws Exception {
        open(101);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        // The tab strip is the gallery's first child and holds one child per page, in R.array.rank
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gallery)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getResources().getStringArray(R.array.rank)[2], ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        // Idling lets the posted page-change callbacks run before the tab selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Checks the other direction of the link: moving the pager alone must move the tab mark.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void aRowOpensThatUsersHome() throws Exception {
        open(101);
        ListView list = list(activity.allFragment);
        // Row 0 of the all-time board is Bob (6100), so the started home screen must carry his id,
        // 2.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("userid", -1));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAFailedPageOffersRetry() throws Exception {
        for (int uid = 10; uid < 33; uid++) {
            server.addUser("player" + uid, "pw");
        }
        // The today board then holds Alice 4100, Carol 3000 and 23 new scores from 1100 to 1122;
        // Bob's 0 keeps him off it. That makes 25 rows: 20 on the first page and 5 on the second.
        for (int uid = 1000; uid < 1023; uid++) {
            addScore(uid, 101, 100 + uid, 100 + uid);
        }
        open(101);
        assertEquals(20, rows(activity.todayFragment));

        // The network goes away: the next page fails and the footer offers a retry.
        JSONObject[] extra = server.rank.scores.toArray(new JSONObject[0]);
        // Stopping the stub makes the next page request fail. The snapshot taken just before lets
        // the replacement serve the same 26 entries (3 seeded plus 23 added).
        server.stop();
        // The fragment overload scrolls the real list and reports the idle state, which is what
        // makes the screen ask for the next page.
        scrollToEnd(activity.todayFragment);
        View footer = footer(activity.todayFragment);
        waitFor(() -> footer.findViewById(R.id.reloadlayout).getVisibility() == View.VISIBLE);
        // The failed page adds nothing, and the first 20 rows stay.
        assertEquals(20, rows(activity.todayFragment));

        // It comes back; retry loads that page.
        server = new StubServer();
        // The new stub listens at its own URL, so the still-open screen is pointed at it before
        // the retry.
        ApiUrls.setBaseUrl(server.url());
        // The same users are added in the same order as on the first server, matching the copied
        // scores.
        for (int uid = 10; uid < 33; uid++) {
            server.addUser("player" + uid, "pw");
        }
        // Cleared first so that only the copied entries are served, not the new server's own
        // scores mixed with them.
        server.rank.scores.clear();
        for (JSONObject entry : extra) {
            server.rank.scores.add(entry);
        }
        footer.findViewById(R.id.reload).performClick();
        // 20 + 5 = 25 once the retried page arrives.
        waitFor(() -> rows(activity.todayFragment) == 25);
        // The last page removes the footer and stops paging.
        assertEquals(0, list(activity.todayFragment).getFooterViewsCount());
    }

    @Test
    public void theChangeRankBroadcastReloadsEveryBoard() throws Exception {
        open(101);
        assertEquals("Alice", rowName(activity.todayFragment, 0));
        // Giving Bob 9000 today puts him on the today board above Alice's 4100, so the board grows
        // from 2 rows to 3.
        for (JSONObject entry : server.rank.scores) {
            if (entry.getInt("uid") == 2) {
                entry.put("today", 9000);
            }
        }
        // As the login and profile screens send it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK"));
        waitFor(() -> rows(activity.todayFragment) == 3);
        assertEquals("Bob", rowName(activity.todayFragment, 0));
        assertEquals(3, rows(activity.allFragment));
    }

    /**
     * The list's adapter holds the footer at its last position, so getView at count - 1 returns
     * the footer view with the reload controls.
     */
    private static View footer(android.support.v4.app.Fragment fragment) {
        ListView list = list(fragment);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Shows the last row and reports the scroll as the list does when the user flings to the end. */
    private void scrollToEnd(android.support.v4.app.Fragment fragment) throws Exception {
        ListView list = list(fragment);
        // Scrolls one list height at a time, at most 50 times, until the last position (the
        // footer) is visible, so the visible range matches a fling to the end.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        // AbsListView keeps the listener in a private field, which is read by reflection. The
        // assert fails plainly if the fragment never set a listener.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        assertNotNull(listener);
        // Only the idle state is reported, as at the end of a fling; the listener works out paging
        // from the list's visible positions.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
