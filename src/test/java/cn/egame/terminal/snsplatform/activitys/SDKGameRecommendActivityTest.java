/*
 * Checks the recommended-games tab, which the host opens with a plain intent, including its ad
 * banner and its paged list with a footer retry. open() waits until the adapter exists and
 * loadTask is back to null, the sign that no load is running. The paging test replaces the
 * server's recommend handler so the list is sorted by gid, which keeps pages stable. In that
 * handler the first request for any later page fails once.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retry;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.retryShown;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
public class SDKGameRecommendActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGameRecommendActivity open() throws Exception {
        // The shell hosts this tab with a plain intent.
        final SDKGameRecommendActivity recommend = Robolectric.buildActivity(SDKGameRecommendActivity.class).setup().get();
        waitUntil(() -> recommend.adapter != null && recommend.loadTask == null);
        return recommend;
    }

    @Test
    public void listsTheRecommendedGamesUnderTheBanner() throws Exception {
        final SDKGameRecommendActivity recommend = open();
        assertEquals(3, recommend.adapter.getCount());
        assertTrue(recommend.dataLoaded);
        // With every item on one page there is no footer for loading more.
        assertEquals(0, recommend.listView.getFooterViewsCount());
        // The advert's picture loads from the stand-in, and then the banner shows.
        waitUntil(() -> recommend.adImage.getVisibility() == View.VISIBLE);
    }

    @Test
    public void nextPageAndRetryAfterAFailedPage() throws Exception {
        // Twenty more games on top of the three seeded ones give 23, so a first page of 20 leaves
        // 3 for page 1.
        for (int gid = 301; gid <= 320; gid++) {
            server.games.put(gid, new JSONObject().put("gid", gid).put("name", "Game " + gid));
        }
        // The recommend list fails once when asked for its second page.
        final AtomicInteger failures = new AtomicInteger(1);
        server.on("/api/v1/sns/game/recommend.json", r -> {
            // Pages count from 0. The counter starts at 1, so the first later-page request takes
            // it to 0 and fails, and the retry sees 0 and succeeds.
            if (r.getInt("page", 0) > 0 && failures.getAndDecrement() > 0) {
                return StubServer.answer(-1, null);
            }
            // Sorting by gid keeps the split between pages the same on every request.
            List<JSONObject> games = new ArrayList<JSONObject>(server.games.values());
            Collections.sort(games, (a, b) -> Integer.compare(a.optInt("gid"), b.optInt("gid")));
            return StubServer.answer(0, StubServer.page(games, r));
        });
        final SDKGameRecommendActivity recommend = open();
        assertEquals(20, recommend.adapter.getCount());

        scrollToEnd(recommend.listView);
        // The failed page makes the footer show its retry control.
        waitUntil(() -> retryShown(recommend.footerLoader));
        // The task is cleared after the failure, so the retry can ask again.
        assertNull(recommend.loadTask);
        retry(recommend.footerLoader);
        // After the retry the last 3 games arrive, making 20 plus 3.
        waitUntil(() -> recommend.adapter.getCount() == 23);
        assertTrue(recommend.dataLoaded);
    }
}
