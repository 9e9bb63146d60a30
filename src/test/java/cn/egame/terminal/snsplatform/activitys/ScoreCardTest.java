/*
 * Tests the score card screen against a StubServer seeded by RankTestSupport, with a token for
 * user 1 stored in AccountStore. open builds the card for another user's page and polls until
 * scoreBean loads or a toast appears. waitFor polls any condition the same way and fails if it
 * times out. The tests check Bob's card for game 101 along with its saved screenshot and share
 * intent. They also follow the own card through the share list and the friends screen to a message
 * stored for user 2 with the picture uploaded, and check that a user with no score on game 102
 * gets the network error toast and has nothing to share.
 */
package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.config.SnsGlobals;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The score card as a dynamic's score card link opens it (gameId, userId, source), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is built and seeded directly here, and ApiUrls.setBaseUrl points the app's
        // requests at it.
        server = new StubServer();
        RankTestSupport.seed(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
        // The card's requests carry this token issued for user 1.
        AccountStore.setUserId(server.issueToken(1));
        AccountStore.setLoginState(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGameScoreCard open(int gameId, int userId) throws Exception {
        // Another user's page: source 2 with that user's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKGameScoreCard.class)
                .putExtra("gameId", gameId).putExtra("userId", userId).putExtra("source", 2);
        SDKGameScoreCard card = Robolectric.buildActivity(SDKGameScoreCard.class, intent).setup().get();
        // Up to 200 rounds of 25 ms, about 5 s. The sleep gives background work time, and idle
        // runs what it posted to the main thread. The loop stops on either outcome, so the
        // no-score test returns as soon as its toast shows. If neither happens, open still returns
        // and the caller's asserts fail.
        for (int i = 0; i < 200 && card.scoreBean == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return card;
    }

    /**
     * Reads the text shown by a TextView of the card.
     */
    private static String text(SDKGameScoreCard card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersScoreCardAndSharesIt() throws Exception {
        SDKGameScoreCard card = open(101, 2);
        assertEquals("Bob", text(card, R.id.tv_userName));
        assertEquals("Star Racer", text(card, R.id.tv_gameName));
        // Rank, high score, play time and play count are checked with the unit suffix the screen
        // appends to each number.
        assertEquals("1名", text(card, R.id.tv_myRank));
        assertEquals("6100分", text(card, R.id.tv_myHighScore));
        assertEquals("30分钟", text(card, R.id.tv_playTime));
        assertEquals("4次", text(card, R.id.tv_playTimes));
        assertEquals("Steady", text(card, R.id.tv_comment));
        assertTrue(text(card, R.id.tv_livePlace).startsWith("Shanghai"));
        // The game's introduction and pictures, from its details.
        assertEquals("Race across deserts and cities.", text(card, R.id.tv_gameConduction));
        assertArrayEquals(new String[] { server.url() + "/pic/101-1.png", server.url() + "/pic/101-2.png" },
                card.scoreBean.getGameShortPicPaths());
        // The share text names this machine, not a fixed host.
        assertTrue(card.scoreBean.getRegion().endsWith(server.url() + "/c/game/details/101"));

        // Share: the card is saved as a picture on the mounted card, then the share screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 10000 total, free and available blocks for the storage directory, so the card
        // sees room to save its picture.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        // The egame folder is created first; the picture is saved as egame/jietu.png inside it.
        new File(SnsGlobals.externalStoragePath, "egame").mkdirs();
        card.findViewById(R.id.layout_share).performClick();
        File saved = new File(SnsGlobals.externalStoragePath + "/egame/jietu.png");
        assertTrue(saved.length() > 0);
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(SdkGameShareActivity.class.getName(), share.getComponent().getClassName());
        // shareWhat 3 marks a score card share; the home test expects 1 for sharing a game.
        assertEquals(3, share.getIntExtra("shareWhat", 0));
        assertEquals(101, share.getIntExtra("gameId", 0));
        assertEquals(saved.getPath(), share.getStringExtra("scorecardshot"));
        // The whole UserProfile travels as a Serializable extra.
        assertEquals("Bob", ((UserProfile) share.getSerializableExtra("scoreBean")).getNickname());
    }

    @Test
    public void theOwnScoreCardSharedToAFriendReachesTheirMessages() throws Exception {
        // The app's user id is set to match the token's user, and source 1 with no userId extra
        // opens the own card.
        SnsApp.setUserId(1);
        // The own page: source 1, the user is the signed-in one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKGameScoreCard.class)
                .putExtra("gameId", 101).putExtra("source", 1);
        SDKGameScoreCard card = Robolectric.buildActivity(SDKGameScoreCard.class, intent).setup().get();
        waitFor(() -> card.scoreBean != null);
        assertEquals("Alice", text(card, R.id.tv_userName));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        new File(SnsGlobals.externalStoragePath, "egame").mkdirs();
        card.findViewById(R.id.layout_share).performClick();

        // The share screen, then its friends entry (the only target here), then the friend list.
        SdkGameShareActivity share = Robolectric.buildActivity(SdkGameShareActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        ListView targets = (ListView) share.findViewById(R.id.sharelist);
        // A row view from the adapter is passed to the click, as a real tap would supply one.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        ((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_check)).setChecked(true);
        friends.findViewById(R.id.layout_share).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The share screen reports success with this literal toast text.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Bob has the card's text among his messages, and the stand-in got the card's picture.
        JSONObject message = server.messages.get(server.messages.size() - 1);
        // The newest stored message is the share: addressed to user 2, with the card's share text
        // as its content.
        assertEquals(2, message.getInt("receiverId"));
        assertEquals(card.scoreBean.getRegion(), message.getString("content"));
        // Exactly one picture upload reached the server, and it is not empty.
        assertEquals(1, server.rank.sharedPictures.size());
        assertTrue(server.rank.sharedPictures.get(0).length > 0);
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /**
     * The same 5 s budget as open. The condition is tested again after the loop, so a result that
     * arrives in the last round still passes.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.met());
    }

    @Test
    public void aUserWithNoScoreGetsTheNetworkMessage() throws Exception {
        SDKGameScoreCard card = open(102, 2);
        // With no score the bean stays null and the network error toast is shown.
        assertEquals(null, card.scoreBean);
        assertEquals(card.getString(R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
        // Nothing to share yet.
        card.findViewById(R.id.layout_share).performClick();
        // A share click without a loaded card starts no screen.
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }
}
