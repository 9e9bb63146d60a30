/*
 * Tests the signed-in user's friends screen, opened with a "nickname" extra. Its pager holds two
 * tabs: the user's friends and people they may know. Each tab's fragment is reached through the
 * pager adapter's getItem. The tests then poll with waitUntil until that fragment's fields have
 * loaded before reading them. The tests cover the friend list, the contact book upload that
 * unlocks the recommendations, and a retry after a failed recommendation load.
 */
package cn.egame.terminal.snsplatform.fragments;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.ProfileTestSupport;
import cn.egame.terminal.snsplatform.activitys.SDKGameContactBookUploadActivity;
import cn.egame.terminal.snsplatform.activitys.SDKGameGoodFriendActivity;
import cn.egame.terminal.snsplatform.model.UserProfile2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.StubServer;

/** Job 4: the own friends screen (from the own home page's friend box) with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class GoodFriendTabsTest {
    private StubServer server;
    private SDKGameGoodFriendActivity screen;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
        screen = Robolectric.buildActivity(SDKGameGoodFriendActivity.class, new Intent().putExtra("nickname", "我"))
                .setup().get();
        // Later tests reach each tab's fragment through this pager's adapter.
        pager = (ViewPager) screen.findViewById(R.id.pager);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myFriendsTabListsMyFriends() throws Exception {
        assertEquals(2, pager.getAdapter().getCount());
        final FriendMineFragment mine = (FriendMineFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The friend list arrives asynchronously, and the adapter stays null until it does.
        waitUntil(() -> mine.adapter != null);

        assertEquals(1, mine.adapter.getCount());
        assertEquals("Bob", ((UserProfile2) mine.adapter.getItem(0)).getDisplayName());
        // Only checks that the count text contains the number of friends, 1.
        assertTrue(mine.friendsNumText.getText().toString().contains("1"));
    }

    @Test
    public void peopleYouMayKnowOpensTheContactBookUploadAndThenListsThem() throws Exception {
        final FriendYouMayKnowFragment mayKnow = (FriendYouMayKnowFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        waitUntil(() -> mayKnow.rootView != null);
        settle(server);
        // Before any contact book upload, the recommendation list is hidden.
        assertEquals(View.GONE, mayKnow.friendsLayout.getVisibility());

        mayKnow.rootView.findViewById(R.id.btn_startuse).performClick();
        // The start-use button launches the upload screen for a result, and the intent carries
        // fromFriend set to true.
        ShadowActivity.IntentForResult upload = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SDKGameContactBookUploadActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertTrue(upload.intent.getBooleanExtra("fromFriend", false));

        // Delivering RESULT_OK back to the host screen is what makes the tab load its
        // recommendations, and the adapter appears only after that.
        shadowOf(screen).receiveResult(upload.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> mayKnow.adapter != null);
        assertEquals(View.VISIBLE, mayKnow.friendsLayout.getVisibility());
        // Carol is no friend of Alice's and plays a game.
        assertEquals(1, mayKnow.adapter.getCount());
        assertEquals("Carol", ((UserProfile2) mayKnow.adapter.getItem(0)).getDisplayName());
    }

    @Test
    public void peopleYouMayKnowRetryAfterAFailedLoad() throws Exception {
        final FriendYouMayKnowFragment mayKnow = (FriendYouMayKnowFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        waitUntil(() -> mayKnow.rootView != null);
        settle(server);
        // The first page of people fails as on a lost connection: the error with its retry button shows.
        new FriendRecommendCallback(mayKnow).onResult(null, -1);
        assertEquals(View.VISIBLE, mayKnow.networkErrorView.getVisibility());

        // Retry asks again. Once the adapter is set, the error view is hidden and the list is
        // shown.
        mayKnow.rootView.findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> mayKnow.adapter != null);
        assertEquals(View.GONE, mayKnow.networkErrorView.getVisibility());
        assertEquals(View.VISIBLE, mayKnow.listView.getVisibility());
        assertEquals("Carol", ((UserProfile2) mayKnow.adapter.getItem(0)).getDisplayName());
    }
}
