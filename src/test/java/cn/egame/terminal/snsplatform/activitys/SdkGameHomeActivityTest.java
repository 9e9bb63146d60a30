/*
 * Launches the community shell for game 101 through LauncherTestSupport and takes
 * SdkGameHomeActivity as its current local activity. Before launch, setUp sets supportDraw and a
 * top picture on game 101's server record. The tests wait for the page to fill: name and type,
 * four box titles whose counts come from the server's data, the rank strip, two dynamics groups
 * that take turns, and the advert picture. They also check that each box and the share link start
 * their screen with the game's data, and that the menu button opens the shell's SlidingMenu.
 * tearDown closes the launched activities before stopping the server.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launch;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launcherIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.widgets.SlidingMenu;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.StubServer;

// A tall screen: the list's header (with the dynamics) stays in view while the list selects rows
// (Robolectric is not in touch mode).
@Config(qualifiers = "w360dp-h1280dp")
@RunWith(RobolectricTestRunner.class)
public class SdkGameHomeActivityTest {
    private StubServer server;
    private CommunityActivityGroup group;
    private SdkGameHomeActivity home;

    @Before
    public void setUp() throws Exception {
        LauncherTestSupport.allowLocalActivities();
        server = AccountTestSupport.startServer();
        // Changed before launch so the first load of the game's details already includes these
        // fields.
        server.games.get(101).put("supportDraw", 1).put("gameBackGroudPicPath", server.url() + "/pic/top-101.png");
        // The launcher intent carries the server's base URL, the game id and a token for user 1.
        group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));
        // the shell's first tab for the game
        home = (SdkGameHomeActivity) group.getLocalActivityManager().getCurrentActivity();
    }

    @After
    public void tearDown() throws Exception {
        LauncherTestSupport.closeAll();
        server.stop();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Counts the entries whose key equals value. For example, with photos having gid 101, 101 and
     * 102, count(photos, "gid", 101) returns 2.
     */
    private int count(java.util.List<JSONObject> entries, String key, int value) throws Exception {
        int n = 0;
        for (JSONObject entry : entries) {
            n += entry.getInt(key) == value ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showsTheGameItsBoxesRankDynamicsAndAdvert() throws Exception {
        assertEquals(101, home.getIntent().getIntExtra("gid", -1));
        waitUntil(() -> "Star Racer".equals(text(home.nameText)));
        // The type text is the seeded category followed by the tv_type string.
        assertEquals("竞速" + home.getString(R.string.tv_type), text(home.typeText));
        assertEquals(View.VISIBLE, home.screenshotBox.getVisibility());

        // developer's other games (same provider), screenshots, players, games you may like
        waitUntil(() -> home.getString(R.string.tv_develop_count, 1).equals(text(home.devTitle)));
        int shots = count(server.game.photos, "gid", 101);
        waitUntil(() -> home.getString(R.string.four_box_game_screenshot, shots).equals(text(home.screenshotTitle)));
        int players = count(server.profile.played, "gid", 101);
        waitUntil(() -> (home.getString(R.string.tv_who_is_play) + " (" + players + ")").equals(text(home.playerTitle)));
        // Every seeded game except 101 itself; with four games the title ends "(3)".
        int others = server.games.size() - 1;
        waitUntil(() -> (home.getString(R.string.tv_guess) + " (" + others + ")").equals(text(home.likeTitle)));

        // rank strip: the first row filled from the stand-in's ranking
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.egame_sdk_user_center_rank);
        waitUntil(() -> rows.getChildAt(0).getVisibility() == View.VISIBLE);
        // The third child of the row holds the name in its first child. Alice and Bob are both
        // accepted, since the test does not fix their order.
        String first = text(((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(2)).getChildAt(0));
        assertTrue(first, "Alice".equals(first) || "Bob".equals(first));
        // The progress view hides once the rank has loaded.
        assertEquals(View.GONE, home.rankProgressView.getVisibility());

        // two groups of two dynamics; more than two messages start the rotation
        waitUntil(() -> home.dynamicLayout1.getChildCount() == 2);
        assertEquals(2, home.dynamicLayout2.getChildCount());
        assertEquals(View.VISIBLE, home.headerView.findViewById(R.id.layout_dynamic).getVisibility());
        assertTrue(home.running);

        // the advert (position 1) loaded into the header's picture
        waitUntil(() -> home.extItem != null);
        // The advert's image URL is the server's base URL plus the seed's path for position 1. The
        // next wait also requires that picture to have been requested from the server.
        assertEquals(server.url() + server.seed.getJSONObject("adverts").getString("1"), home.extItem.getImageUrl());
        waitUntil(() -> home.adImage.getDrawable() != null && server.requests.contains("/pic/ad-1.png"));
        assertEquals(View.VISIBLE, home.adImage.getVisibility());
    }

    @Test
    public void dynamicGroupsTakeTurns() throws Exception {
        waitUntil(() -> home.dynamicLayout1.getChildCount() == 2 && home.running);
        assertEquals(View.VISIBLE, home.dynamicLayout1.getVisibility());
        assertEquals(View.GONE, home.dynamicLayout2.getVisibility());

        // the page ticks every 5 s while shown; the tick slides the other group in
        for (int i = 0; i < 200 && home.dynamicLayout1.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.GONE, home.dynamicLayout1.getVisibility());
        assertEquals(View.VISIBLE, home.dynamicLayout2.getVisibility());
    }

    @Test
    public void eachBoxOpensItsScreenForTheGame() throws Exception {
        waitUntil(() -> "Star Racer".equals(text(home.nameText)));
        int[] boxes = {R.id.four_box_first, R.id.four_box_second, R.id.four_box_third, R.id.four_box_forth, R.id.tv_find_more};
        Class<?>[] screens = {SDKGameDevelopGamesActivity.class, SdkGameScreenshotActivity.class,
                SDKGameWhoIsPlayingActivity.class, SDKGameYouMayLikeActivity.class, SdkGameRankActivity.class};
        for (int i = 0; i < boxes.length; i++) {
            // The four boxes belong to headerView, while tv_find_more is looked up in the
            // activity's own layout.
            View box = boxes[i] == R.id.tv_find_more ? home.findViewById(boxes[i]) : home.headerView.findViewById(boxes[i]);
            box.performClick();
            // Each start is read from the application's shadow and consumed, so the next box's
            // check sees only its own intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(101, started.getIntExtra("gid", -1));
        }
        Intent shot = null;
        // The screenshot box is clicked again to check the extras beyond gid: type 2 and the game
        // name.
        home.headerView.findViewById(R.id.four_box_second).performClick();
        shot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, shot.getIntExtra("type", -1));
        assertEquals("Star Racer", shot.getStringExtra("gamename"));

        home.findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SdkGameShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(101, share.getIntExtra("gameId", -1));
        assertEquals("Star Racer", share.getStringExtra("gameName"));
        // shareWhat 1 marks a game share, against 3 for a score card.
        assertEquals(1, share.getIntExtra("shareWhat", -1));
    }

    @Test
    public void menuButtonOpensTheShellsMenu() throws Exception {
        home.findViewById(R.id.menu).performClick();
        // The menu is found in the group's view tree, not in the home page's.
        waitUntil(() -> ((SlidingMenu) group.findViewById(R.id.blahblah)).isMenuShowing());
    }
}
