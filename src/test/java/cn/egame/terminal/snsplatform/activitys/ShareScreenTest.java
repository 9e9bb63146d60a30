/*
 * Tests the game share screen with Robolectric and a StubServer seeded by RankTestSupport, signed
 * in as user 1. setUp registers three fake apps that accept a plain-text ACTION_SEND, and open()
 * starts the screen for game 101 with shareWhat 1. The screen builds shareItems from those apps
 * and adds an entry for sharing to friends. Tapping an app item sends the game text and icon to
 * that app. The friends entry starts FriendsActivity, and several tests then start that screen
 * from the very intent the share screen built, pick friends and check the server's messages and
 * requests. Work here finishes off the main thread, so the tests poll for up to 200 rounds of 25
 * ms, idling the main looper each round.
 */
package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.snsplatform.model.DisplayItem;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.task.RequestTask;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The share screen as the game home page starts it (shareWhat 1), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only its own seeded data.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The screens read their base URL and account at run time, so these are set before any
        // activity is built.
        server = new StubServer();
        RankTestSupport.seed(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
        AccountStore.setUserId(server.issueToken(1));
        // Every test starts signed in; the signed-out test calls AccountStore.logout() itself.
        AccountStore.setLoginState(2);
        // Installed apps that take a shared text: one preferred target, Bluetooth, and another app.
        addSendTarget("com.example.notes", "com.example.notes.ShareActivity", "Notes");
        // Bluetooth is registered so the tests can check that the share list leaves it out.
        addSendTarget("com.android.bluetooth", "com.android.bluetooth.opp.Launcher", "Bluetooth");
        addSendTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "WeChat");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers a fake installed activity for an ACTION_SEND intent with the default category and
     * the text/plain type, as seen through Robolectric's package manager. nonLocalizedLabel is the
     * label the screen shows as the item's title, and the package and class names are what the
     * sent intent must target.
     */
    private static void addSendTarget(String packageName, String activityName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    private SdkGameShareActivity open() throws Exception {
        // The handler is registered before the screen starts, because the screen fetches the icon
        // as it opens; its body is checked later in the saved pic.jpg.
        server.on("/icons/101.png", r -> "icon-bytes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkGameShareActivity.class)
                .putExtra("gameId", 101).putExtra("gameName", "Star Racer").putExtra("iconUrl", server.url() + "/icons/101.png")
                .putExtra("download_url", "http://127.0.0.1/star-racer.apk").putExtra("shareWhat", 1);
        // setup() runs the activity through create, start and resume, so shareItems is filled by
        // the time this returns.
        return Robolectric.buildActivity(SdkGameShareActivity.class, intent).setup().get();
    }

    private static String title(SdkGameShareActivity activity, int position) {
        return ((DisplayItem) activity.shareItems.get(position)).getTitle();
    }

    private static void click(SdkGameShareActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.sharelist);
        // The row view comes from the adapter because the list is never laid out. performItemClick
        // passes it to the list's item-click listener with the same position as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void sharesTheGameTextToAnInstalledApp() throws Exception {
        SdkGameShareActivity activity = open();
        // Preferred apps first, then the friends entry, then the rest; Bluetooth is left out.
        assertEquals(3, activity.shareItems.size());
        assertEquals("WeChat", title(activity, 0));
        assertEquals("分享到好友", title(activity, 1));
        assertEquals("Notes", title(activity, 2));

        click(activity, 2);
        Intent sent = null;
        // The send intent is not started at once, so this polls: at most 200 rounds of 25 ms,
        // about 5 seconds, idling the main looper each round. sent stays null if nothing starts,
        // and the next line then fails.
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.notes", sent.getComponent().getPackageName());
        assertEquals("com.example.notes.ShareActivity", sent.getComponent().getClassName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The message wraps the game name in 《》 and ends with the download URL passed in as
        // download_url.
        assertTrue(text, text.contains("《Star Racer》"));
        assertTrue(text, text.endsWith("http://127.0.0.1/star-racer.apk"));
        // The game's picture goes along.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/files/pic.jpg"));
        // The file holds exactly the body the icon handler returned, so the icon is written as
        // downloaded, unchanged.
        assertEquals("icon-bytes", new String(java.nio.file.Files.readAllBytes(activity.getFileStreamPath("pic.jpg").toPath()), "UTF-8"));
    }

    @Test
    public void theShareTextIsCutAtItsLimit() throws Exception {
        SdkGameShareActivity activity = open();
        EditText edit = (EditText) activity.findViewById(R.id.m_recom_content);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            longText.append("好");
        }
        // 150 characters are typed in one go, so the limit is applied to the whole pasted text.
        edit.setText(longText);
        // A Chinese character counts two, so 140 of them fill the 280 limit.
        assertEquals(140, edit.getText().length());
        // Cutting the text also shows the limit toast, taken from the app's own string resource.
        assertEquals(activity.getString(R.string.toast_share_text_limited), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToFriendsOpensTheFriendListInShareMode() throws Exception {
        SdkGameShareActivity activity = open();
        click(activity, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), next.getComponent().getClassName());
        // shareWhat is passed on unchanged, which puts the friend list into share mode for a game.
        assertEquals(1, next.getIntExtra("shareWhat", 0));
        GameInfo game = (GameInfo) next.getSerializableExtra("gameInfo");
        assertEquals(101, game.getGameId());
        // A game share carries no score card, only the gameInfo.
        assertNull(next.getSerializableExtra("scoreCardBean"));
    }

    /** The friend list the share screen opens, started with the intent the share screen built, once its friends are listed. */
    private FriendsActivity openFriends(SdkGameShareActivity share) throws Exception {
        click(share, 1);
        Intent intent = shadowOf(share).getNextStartedActivity();
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return friends;
    }

    /**
     * Polls up to about 5 seconds until any toast has been shown, idling the main looper so the
     * share callback can run.
     */
    private void waitForToast() throws Exception {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sharesTheGameToAChosenFriend() throws Exception {
        // The friend list reads the user from SnsApp as well as from AccountStore, so both name
        // user 1.
        SnsApp.setUserId(1);
        FriendsActivity friends = openFriends(open());
        ListView list = (ListView) friends.findViewById(R.id.listview);
        // Alice's only friend is Bob: choose him and send.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        ((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_check)).setChecked(true);
        friends.findViewById(R.id.layout_share).performClick();
        waitForToast();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share closes the friend list.
        assertTrue(friends.isFinishing());
        // Bob now has the share among his messages: his friend message list shows it as Alice's latest.
        final ArrayList[] bobsMessages = new ArrayList[1];
        // A separate request as user 2, with user 2's token and msg_type=3 for the friend message
        // list; the callback only stores the items so the loop below can wait for them.
        new RequestTask(null, (items, code, extras) -> bobsMessages[0] = items, 24, false, true,
                ApiUrls.msgListUrl() + "access_token=" + server.issueToken(2) + "&msg_type=3").execute();
        for (int i = 0; i < 200 && bobsMessages[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseRecord fromAlice = null;
        // If several records come from user 1, the last one in the list wins.
        for (Object record : bobsMessages[0]) {
            if (((BaseRecord) record).userId == 1) {
                fromAlice = (BaseRecord) record;
            }
        }
        // A null fromAlice means no message from user 1 arrived, and the test fails here.
        assertTrue(fromAlice.content, fromAlice.content.contains("Star Racer"));
    }

    @Test
    public void shareToFriendsWithNoneChosenSendsNothing() throws Exception {
        SnsApp.setUserId(1);
        FriendsActivity friends = openFriends(open());
        // The message count is taken after the list loaded, so only a share request could change
        // it.
        int before = server.messages.size();
        friends.findViewById(R.id.layout_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives any share request time to reach the server before the count and the request log
        // are checked.
        Thread.sleep(200);
        assertEquals(before, server.messages.size());
        for (String request : server.requests) {
            assertFalse(request, request.contains("/msg/share_"));
        }
        // With nothing chosen the screen stays open instead of finishing as after a share.
        assertFalse(friends.isFinishing());
    }

    @Test
    public void shareToFriendsWhenSignedOutOpensSignIn() throws Exception {
        // Signed out, the friends entry starts the sign-in screen instead of the friend list.
        AccountStore.logout();
        SdkGameShareActivity activity = open();
        click(activity, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharesTheGameToAllFriends() throws Exception {
        SnsApp.setUserId(1);
        FriendsActivity friends = openFriends(open());
        // Select-all marks every listed friend, and the looper is idled so its change reaches the
        // list before sharing.
        friends.findViewById(R.id.layout_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        friends.findViewById(R.id.layout_share).performClick();
        waitForToast();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenFriendStaysChosenWhenHisRowIsReused() throws Exception {
        SnsApp.setUserId(1);
        // A second friendship gives user 1 two friends, so there is another position to reuse the
        // row for.
        server.addFriendship(1, 3);
        FriendsActivity friends = openFriends(open());
        ListView list = (ListView) friends.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // A single row view stands in for a recycled row: it is ticked for friend 0 and then
        // passed back as convertView for friend 1.
        View row = list.getAdapter().getView(0, null, list);
        ((CompoundButton) row.findViewById(R.id.btn_check)).setChecked(true);
        // The list reuses that row for the other friend, as on a scroll.
        list.getAdapter().getView(1, row, list);
        // The share succeeds only if friend 0 is still chosen after the row was reused for friend
        // 1. If the choice were tied to the row and cleared on reuse, nothing would be chosen and
        // no success toast would appear.
        friends.findViewById(R.id.layout_share).performClick();
        waitForToast();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
