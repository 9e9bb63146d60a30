/*
 * Tests the list of players of game 101, opened with a forGame intent, and its footer retry when a
 * later page fails. open() waits for the adapter that the first page sets. The seeded data has two
 * players. The paging test adds 20 more users with played entries so the list spans two pages,
 * then makes the server fail the next user-list call once.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retry;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retryShown;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.snsplatform.model.UserProfile2;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameWhoIsPlayingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGameWhoIsPlayingActivity open() throws Exception {
        final SDKGameWhoIsPlayingActivity players = Robolectric
                .buildActivity(SDKGameWhoIsPlayingActivity.class, forGame(SDKGameWhoIsPlayingActivity.class, 101)).setup().get();
        waitUntil(() -> players.adapter != null);
        return players;
    }

    @Test
    public void listsThePlayersOfTheGame() throws Exception {
        SDKGameWhoIsPlayingActivity players = open();
        // Bob played last, then Alice (seed "played").
        assertEquals(2, players.adapter.getCount());
        assertEquals(2, ((UserProfile2) players.adapter.getItem(0)).getId());
        assertEquals(1, ((UserProfile2) players.adapter.getItem(1)).getId());
        assertTrue(players.loadFinished);
        // Everything fits on one page, so loadFinished is set and no loading footer is attached.
        assertEquals(0, players.listView.getFooterViewsCount());
    }

    @Test
    public void failedNextPageShowsTheFooterRetry() throws Exception {
        for (int i = 0; i < 20; i++) {
            // addUser returns the new record, whose id ties the played entry to that user.
            int uid = server.addUser("player" + i, "pw").getInt("id");
            // lastTime rises with i, so each new player has a distinct play time.
            server.profile.played.add(new JSONObject().put("uid", uid).put("gid", 101).put("lastTime", 1600000000000L + i));
        }
        final SDKGameWhoIsPlayingActivity players = open();
        // There are 22 players in all, and the first page shows 20.
        assertEquals(20, players.adapter.getCount());
        // Injected after the first page has loaded, so only the next request to this endpoint
        // fails, and only once.
        server.game.failures.put("/api/v1/sns/game/user.json", new AtomicInteger(1));

        scrollToEnd(players.listView);
        waitUntil(() -> retryShown(players.footerLoader));
        retry(players.footerLoader);
        // The retry brings in the last 2 players, making 20 plus 2.
        waitUntil(() -> players.adapter.getCount() == 22);
        assertTrue(players.loadFinished);
    }
}
