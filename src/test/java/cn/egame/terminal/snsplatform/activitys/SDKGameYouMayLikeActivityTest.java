/*
 * Checks the "you may like" screen for game 101: it lists two other games by name, and tapping one
 * opens the details screen for that game's gid. getView builds a row directly, so the click needs
 * no layout of the list.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.egame.terminal.snsplatform.model.GameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameYouMayLikeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheOtherGamesAndOpensOne() throws Exception {
        final SDKGameYouMayLikeActivity like = Robolectric
                .buildActivity(SDKGameYouMayLikeActivity.class, forGame(SDKGameYouMayLikeActivity.class, 101)).setup().get();
        waitUntil(() -> like.adapter != null);
        assertEquals(2, like.adapter.getCount());
        assertEquals("Block Tower", ((GameInfo) like.adapter.getItem(0)).getName());
        assertEquals("Sky Cards", ((GameInfo) like.adapter.getItem(1)).getName());
        assertTrue(like.loadFinished);

        // Row 1 is Sky Cards, so its details intent must carry gid 103.
        like.adapter.getView(1, null, like.listView).performClick();
        Intent next = shadowOf(like).getNextStartedActivity();
        assertEquals(SDKGameDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("gid", -1));
    }
}
