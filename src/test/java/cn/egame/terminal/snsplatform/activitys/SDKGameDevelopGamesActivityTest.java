/*
 * Tests the list of other games by game 101's developer, which loads in pages as the user scrolls
 * and shows a load-more footer until the last page. open builds the activity and waits for its
 * first page. addGames puts more games from the same provider on the server so that the list needs
 * a second page. A failure count on the server's dev-game path checks that a failed page brings up
 * a retry in the footer loader.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retry;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retryShown;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.egame.terminal.snsplatform.model.GameInfo;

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
public class SDKGameDevelopGamesActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGameDevelopGamesActivity open() throws Exception {
        final SDKGameDevelopGamesActivity games = Robolectric
                .buildActivity(SDKGameDevelopGamesActivity.class, forGame(SDKGameDevelopGamesActivity.class, 101)).setup().get();
        // The first page loads on another thread, so the test waits for the adapter before reading
        // it.
        waitUntil(() -> games.adapter != null);
        return games;
    }

    /** 25 more games by Star Racer's developer: two pages of 20. */
    private void addGames() throws Exception {
        // Together with Block Tower that makes 26 games, so with 20 to a page the first page holds
        // 20 and the second holds 6.
        for (int gid = 201; gid <= 225; gid++) {
            server.games.put(gid, new JSONObject().put("gid", gid).put("name", "Game " + gid).put("provider", "Example Studio"));
        }
    }

    @Test
    public void listsTheDevelopersOtherGames() throws Exception {
        SDKGameDevelopGamesActivity games = open();
        // Without the extra games only Block Tower shares the developer, so one short page ends
        // the paging at once.
        assertEquals(1, games.adapter.getCount());
        assertEquals("Block Tower", ((GameInfo) games.adapter.getItem(0)).getName());
        // One page only: the load-more footer is gone and paging has ended.
        assertEquals(0, games.listView.getFooterViewsCount());
        assertTrue(games.reachedEnd);

        games.adapter.getView(0, null, games.listView).performClick();
        Intent next = shadowOf(games).getNextStartedActivity();
        assertEquals(SDKGameDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Clicking a row opens the details of that game, here 102.
        assertEquals(102, next.getIntExtra("gid", -1));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        addGames();
        final SDKGameDevelopGamesActivity games = open();
        assertEquals(20, games.adapter.getCount());
        // A full first page leaves the footer in place and paging open.
        assertEquals(1, games.listView.getFooterViewsCount());
        assertFalse(games.reachedEnd);

        scrollToEnd(games.listView);
        // 20 plus the 6 left over; the short second page removes the footer and ends paging.
        waitUntil(() -> games.adapter.getCount() == 26);
        assertEquals(0, games.listView.getFooterViewsCount());
        assertTrue(games.reachedEnd);
    }

    @Test
    public void failedPageShowsRetryAndRetryLoadsIt() throws Exception {
        addGames();
        final SDKGameDevelopGamesActivity games = open();
        // Set after the first page has loaded, so only the next page request fails.
        server.game.failures.put("/api/v1/sns/user/dev/game.json", new AtomicInteger(1));

        scrollToEnd(games.listView);
        waitUntil(() -> retryShown(games.footerLoader));
        // The failed page adds nothing to the first 20 rows.
        assertEquals(20, games.adapter.getCount());

        // The retry asks for the same page again, and this time it arrives.
        retry(games.footerLoader);
        waitUntil(() -> games.adapter.getCount() == 26);
        assertEquals(0, games.listView.getFooterViewsCount());
    }
}
