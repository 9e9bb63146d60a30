/*
 * Checks the per-game news feed for game 101 against a StubServer that setUp starts and tearDown
 * stops. Each test opens the screen through open(), which waits for the adapter the loader fills,
 * then reads the items, the paging flags and the server's request log. The refresh test adds a new
 * entry on the server after the first load, so only a new page-0 request can bring it in.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.pull;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.requests;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.snsplatform.model.MessageItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameDynamicActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity with the game intent from forGame. The adapter is set only after the
     * first page arrives, so any test that reads it must wait here first.
     */
    private SDKGameDynamicActivity open() throws Exception {
        final SDKGameDynamicActivity feed = Robolectric
                .buildActivity(SDKGameDynamicActivity.class, forGame(SDKGameDynamicActivity.class, 101)).setup().get();
        waitUntil(() -> feed.adapter != null);
        return feed;
    }

    @Test
    public void showsTheGamesNewsNewestFirst() throws Exception {
        SDKGameDynamicActivity feed = open();
        // The seeded feed has three entries for game 101. Item 0 is the newest, from user 2, and
        // item 2 is the oldest.
        assertEquals(3, feed.adapter.getCount());
        assertEquals("开始玩Star Racer", ((MessageItem) feed.adapter.getItem(0)).getDisplayContent());
        assertEquals(2, ((MessageItem) feed.adapter.getItem(0)).getUId());
        assertEquals("跑完了沙漠赛道", ((MessageItem) feed.adapter.getItem(2)).getDisplayContent());
        // A single page: no more pages to load.
        assertTrue(feed.reachedEnd);
    }

    @Test
    public void pullingDownRefreshesTheFirstPage() throws Exception {
        final SDKGameDynamicActivity feed = open();
        // The new entry's later update stamp puts it ahead of the seeded ones, so after a refresh
        // it must be item 0.
        server.profile.dynamics.add(new JSONObject().put("uid", 3).put("gid", 101).put("content", "Lapped everyone")
                .put("updateStamp", 1800000000000L));
        // Counting requests before the pull lets the test prove that the refresh makes exactly one
        // more feed call.
        int before = requests(server, "/api/v1/sns/msg/game/msg.json");

        pull(feed.listView);
        // The pull sets firstPageOnly at once, and it is cleared when the refreshed page is
        // applied, as the later assertion checks.
        assertTrue(feed.firstPageOnly);
        waitUntil(() -> feed.adapter.getCount() == 4);
        assertEquals("Lapped everyone", ((MessageItem) feed.adapter.getItem(0)).getDisplayContent());
        assertEquals(before + 1, requests(server, "/api/v1/sns/msg/game/msg.json"));
        // Pages count from 0, so a refresh must ask for page 0 rather than the next page.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("page=0"));
        assertFalse(feed.firstPageOnly);
    }
}
