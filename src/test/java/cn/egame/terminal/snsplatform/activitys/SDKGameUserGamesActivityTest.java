/*
 * Tests the played-games list for a user, opened by an intent with a nickname and an optional
 * userid. open() waits until gamesAdapter exists and then calls settle on the server before the
 * test reads results. Without a userid the screen treats the list as the signed-in user's own and
 * asks with uid 1. With userid 2 it lists that user's games, pages them 20 at a time and opens a
 * game's details on tap.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Job 5: a user's played games, started from the home page's played-games box. */
@RunWith(RobolectricTestRunner.class)
public class SDKGameUserGamesActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Signs in as user 1, so the own-games request carries uid 1.
        server = ProfileTestSupport.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGameUserGamesActivity open(Intent intent) throws Exception {
        final SDKGameUserGamesActivity games = Robolectric.buildActivity(SDKGameUserGamesActivity.class, intent).setup().get();
        waitUntil(() -> games.gamesAdapter != null);
        settle(server);
        return games;
    }

    @Test
    public void anotherUsersGamesAreListedAndAGameOpensItsDetails() throws Exception {
        SDKGameUserGamesActivity games = open(new Intent().putExtra("nickname", "Bob").putExtra("userid", 2));

        // The title is the string resource with the nickname filled in.
        assertEquals(games.getString(R.string.title_user_games, "Bob"),
                ((TextView) games.findViewById(R.id.title)).getText().toString());
        assertEquals(1, games.gamesAdapter.getCount());
        assertEquals(101, ((GameInfo) games.gamesAdapter.getItem(0)).getGameId());

        // Measuring and laying out a tall list makes it create its row views. Without layout,
        // getChildAt(0) would have no row to return.
        games.gamesListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        games.gamesListView.layout(0, 0, 480, 20000);
        games.gamesListView.getChildAt(0).performClick();
        Intent details = shadowOf(games).getNextStartedActivity();
        assertEquals(SDKGameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("gid", -1));
    }

    @Test
    public void theOwnGamesAreAskedForWithTheOwnId() throws Exception {
        SDKGameUserGamesActivity games = open(new Intent().putExtra("nickname", "我"));

        assertTrue(games.isSelfUser);
        assertEquals(2, games.gamesAdapter.getCount());
        // The request log must show the own id, uid 1, together with the page code the screen
        // adds.
        assertTrue(server.requests.toString().contains("uid=1&log_page_code=50016"));
    }

    @Test
    public void gamesArePaged() throws Exception {
        for (int gid = 300; gid < 324; gid++) {
            // Each new game copies game 101's record, so it carries every field the list reads,
            // with only gid and name changed.
            server.games.put(gid, new JSONObject(server.games.get(101).toString()).put("gid", gid).put("name", "Game " + gid));
            // Bob gets 24 new played games on top of his one seeded game, 25 in all.
            server.profile.played.add(new JSONObject().put("uid", 2).put("gid", gid).put("lastTime", 1600000000000L + gid));
        }
        final SDKGameUserGamesActivity games = open(new Intent().putExtra("nickname", "Bob").putExtra("userid", 2));
        // The first page holds 20 and leaves 5, so loadedAll is still false.
        assertEquals(20, games.gamesAdapter.getCount());
        assertFalse(games.loadedAll);

        scrollToEnd(games.gamesListView);
        // Scrolling to the end loads the remaining 5 and sets loadedAll.
        waitUntil(() -> games.gamesAdapter.getCount() == 25);
        assertTrue(games.loadedAll);
    }
}
