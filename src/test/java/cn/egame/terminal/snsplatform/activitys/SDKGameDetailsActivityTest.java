/*
 * Tests the game details page: the header, the counted boxes (same developer, who is playing, you
 * may like, screenshots), comments, ranks and news, plus the screen each button opens. open builds
 * the activity for a game id and waits until every background load has filled its data and box
 * counts. The controller is kept so tearDown can stop the activity's threads before the StubServer
 * goes down.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameDetailsActivityTest {
    private StubServer server;
    /**
     * Set by open, and null when a test builds its activity some other way, so tearDown checks it
     * first.
     */
    private ActivityController<SDKGameDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Stops the rotating-dynamics thread.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private SDKGameDetailsActivity open(int gid) throws Exception {
        controller = Robolectric.buildActivity(SDKGameDetailsActivity.class, forGame(SDKGameDetailsActivity.class, gid)).setup();
        final SDKGameDetailsActivity details = controller.get();
        // The loads finish at different times; each box title gets its "(n)" count only after its
        // data arrives, so all four counts and all three data fields are waited for.
        waitUntil(() -> details.gameInfo != null && details.commentList != null && details.dataList != null
                && details.guessText.getText().toString().contains("(")
                && details.whoIsPlayMoreText.getText().toString().contains("(")
                && details.screenshotText.getText().toString().contains("(")
                && details.developMoreText.getText().toString().contains("("));
        return details;
    }

    @Test
    public void showsTheGameAndItsBoxes() throws Exception {
        SDKGameDetailsActivity details = open(101);
        assertEquals("Star Racer", details.nameText.getText().toString());
        assertEquals("Race across deserts and cities.", details.descText.getText().toString());
        // Game 101 has two screenshots on the server.
        assertEquals(2, details.screenshotGallery.getAdapter().getCount());
        // Block Tower is the developer's only other game; Alice and Bob play it; Block Tower and
        // Sky Cards are suggested; two screenshots; two comments.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_develop_count, 1), details.developMoreText.getText().toString());
        assertTrue(details.whoIsPlayMoreText.getText().toString().endsWith("(2)"));
        assertTrue(details.guessText.getText().toString().endsWith("(2)"));
        assertTrue(details.screenshotText.getText().toString().endsWith("(2)"));
        assertEquals(2, details.adapter.getCount());
        // The rank rows and the game's news (three entries for Star Racer).
        waitUntil(() -> ((android.view.ViewGroup) details.findViewById(R.id.egame_sdk_user_center_rank)).getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(3, details.commonDynamicLayout.getChildCount());
        assertEquals(3, details.dataList.size());
    }

    @Test
    public void missingGameIdFinishes() {
        // Without a gid extra the page closes itself during setup.
        SDKGameDetailsActivity details = Robolectric.buildActivity(SDKGameDetailsActivity.class).setup().get();
        assertTrue(details.isFinishing());
    }

    @Test
    public void boxesAndButtonsOpenTheirScreens() throws Exception {
        SDKGameDetailsActivity details = open(101);
        // The download button opens the game's download address.
        details.findViewById(R.id.layout_download).performClick();
        // The download view is started from the application context, so the intent is recorded on
        // the application rather than on the activity.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL comes from the game's record as the server stores it.
        assertEquals("http://127.0.0.1/star-racer.apk", download.getDataString());

        // Clicking the second screenshot opens the viewer at position 1, with the full list of
        // picture URLs built from the server address.
        details.screenshotGallery.performItemClick(null, 1, 0);
        Intent scale = shadowOf(details).getNextStartedActivity();
        assertEquals(SDKScaleImageActivity.class.getName(), scale.getComponent().getClassName());
        assertArrayEquals(new String[] { server.url() + "/pic/101-1.png", server.url() + "/pic/101-2.png" }, scale.getStringArrayExtra("paths"));
        assertEquals(1, scale.getIntExtra("position", -1));

        details.findViewById(R.id.sdk_game_homepage_foot_item_loadtxt).performClick();
        assertOpened(details, SDKGameCommentActivity.class, 101);
        details.findViewById(R.id.add_comment).performClick();
        // The add button sends the same gid and index 1 that the comment list sends to the editor.
        Intent add = assertOpened(details, SDKGameAddCommentActivity.class, 101);
        assertEquals(1, add.getIntExtra("index", -1));
        details.findViewById(R.id.layout_develop).performClick();
        assertOpened(details, SDKGameDevelopGamesActivity.class, 101);
        details.findViewById(R.id.layout_who_is_play).performClick();
        assertOpened(details, SDKGameWhoIsPlayingActivity.class, 101);
        details.findViewById(R.id.layout_guess).performClick();
        assertOpened(details, SDKGameYouMayLikeActivity.class, 101);
        details.findViewById(R.id.layout_screenshot).performClick();
        // The screenshot box opens the screenshot screen with type 2.
        assertEquals(2, assertOpened(details, SdkGameScreenshotActivity.class, 101).getIntExtra("type", -1));
    }

    @Test
    public void installedGameShowsItsInstalledState() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "example.starracer";
        // Installing the game's package name makes the page show the installed state in place of
        // download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        SDKGameDetailsActivity details = open(101);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.state_installed),
                ((TextView) details.findViewById(R.id.tv_download)).getText().toString());
        // An installed game also shows the find-more label.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_find_more), details.findMoreText.getText().toString());
    }

    /**
     * Takes the next started intent and removes it, so these calls must follow each click in order
     * and each reads only the screen that click opened.
     */
    private static Intent assertOpened(SDKGameDetailsActivity details, Class<?> screen, int gid) {
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(gid, next.getIntExtra("gid", -1));
        return next;
    }
}
