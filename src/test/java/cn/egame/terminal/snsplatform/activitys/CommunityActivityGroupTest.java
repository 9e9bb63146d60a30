/*
 * Launches the community shell through a launcher intent built from the server URL, a game id and
 * an optional token. It checks the side menu, the back key, broadcast-driven tab switches and the
 * ways the shell signs a user in. setUp lets local activities run, starts a server with a
 * signed-out AccountStore and turns the login broadcast back on. tearDown closes every launched
 * activity before stopping the server. Sign-in replies come from background threads, so tests poll
 * the main looper until the nickname view or a toast shows the result. Account state lives in
 * AccountStore and SnsApp statics that are shared across tests, which is why setUp resets them.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.broadcast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launch;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launcherIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.widgets.SlidingMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityGroupTest {
    /**
     * One server per test. Its tokens, users, passwords and requests collections are what the
     * sign-in tests read back.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        LauncherTestSupport.allowLocalActivities();
        server = AccountTestSupport.startServer();
        // as at the app's start (a test before may have turned the login broadcast off)
        SnsApp.setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        LauncherTestSupport.closeAll();
        server.stop();
    }

    /**
     * The sliding menu is found by its layout id, and every menu test reads the open or closed
     * state from this view.
     */
    private static SlidingMenu menu(CommunityActivityGroup group) {
        return (SlidingMenu) group.findViewById(R.id.blahblah);
    }

    /**
     * Only a key-up event is dispatched, and that is enough for the shell to act on the menu and
     * back keys in these tests.
     */
    private static void key(CommunityActivityGroup group, int keyCode) {
        group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void launcherOpensGameHomeWithTheUsersHeader() throws Exception {
        // issueToken(1) registers a token for user 1 on the server, so the checks below expect uid
        // 1 and a signed-in AccountStore.
        final CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof SdkGameHomeActivity);
        assertEquals(101, group.getLocalActivityManager().getCurrentActivity().getIntent().getIntExtra("gid", -1));
        assertEquals(101, SnsApp.getCurrentGameId());
        assertFalse(menu(group).isMenuShowing());
        // The header fills only after the background profile load replies to the main looper,
        // hence the polling.
        waitUntil(() -> "Alice".equals(group.nicknameView.getText().toString()));
        assertEquals(1, SnsApp.getUid());
        assertTrue(AccountStore.isLoggedIn());
    }

    @Test
    public void menuKeyOpensAndClosesTheSideMenu() throws Exception {
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        key(group, KeyEvent.KEYCODE_MENU);
        assertTrue(menu(group).isMenuShowing());
        key(group, KeyEvent.KEYCODE_MENU);
        assertFalse(menu(group).isMenuShowing());
    }

    /**
     * Builds a single-pointer event at (x, y) with the current uptime. MotionEvent.obtain takes
     * events from a shared pool, so the event is recycled after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheContentOpensTheMenuAndATapOnItClosesIt() throws Exception {
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));
        SlidingMenu menu = menu(group);

        // A drag from near the left edge to 20 px short of the right edge, with a few pixels of
        // vertical drift, opens the menu on release.
        touch(menu, MotionEvent.ACTION_DOWN, 10, 10);
        touch(menu, MotionEvent.ACTION_MOVE, 40, 12);
        touch(menu, MotionEvent.ACTION_MOVE, menu.getWidth() - 20, 14);
        touch(menu, MotionEvent.ACTION_UP, menu.getWidth() - 20, 14);
        assertTrue(menu.isMenuShowing());

        // the content still shows at the right edge: a tap there closes the menu
        touch(menu, MotionEvent.ACTION_DOWN, menu.getWidth() - 5, 100);
        touch(menu, MotionEvent.ACTION_UP, menu.getWidth() - 5, 100);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void backWithTheMenuOpenClosesIt() throws Exception {
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));
        key(group, KeyEvent.KEYCODE_MENU);

        key(group, KeyEvent.KEYCODE_BACK);

        assertFalse(menu(group).isMenuShowing());
        // No leave-confirmation dialog may appear, because the back key is used up by closing the
        // menu.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(group.isFinishing());
    }

    @Test
    public void backWithTheMenuClosedAsksBeforeLeaving() throws Exception {
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        key(group, KeyEvent.KEYCODE_BACK);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(group.isFinishing());
        // The positive button confirms leaving. The looper is idled so the finish started by the
        // click runs before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group.isFinishing());
    }

    @Test
    public void broadcastsToggleTheMenuAndSwitchTabs() throws Exception {
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        // The broadcast is delivered through the main looper, so waitUntil idles it until the menu
        // has opened.
        group.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
        waitUntil(() -> menu(group).isMenuShowing());

        group.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_DYNAMIC"));
        // Switching to the dynamic tab also closes the menu that the previous broadcast opened.
        waitUntil(() -> group.getLocalActivityManager().getCurrentActivity() instanceof SDKGameDynamicActivity);
        assertFalse(menu(group).isMenuShowing());
    }

    @Test
    public void storedAccountSignsInForAToken() throws Exception {
        // Login state 2 with a stored account and password makes the shell request an access token
        // with that username, even though the intent carries no token.
        AccountStore.setLoginState(2);
        AccountStore.setAccount("13800000002");
        AccountStore.setToken("secret2");

        final CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, null));

        waitUntil(() -> "Bob".equals(group.nicknameView.getText().toString()));
        // The token the app now holds maps back to user 2 on the server, and the same token is
        // sent as the extra of the login broadcast.
        assertEquals(Integer.valueOf(2), server.tokens.get(SnsApp.getAccessToken()));
        assertEquals(SnsApp.getAccessToken(),
                broadcast("cn.egame.terminal.snsplatform.community.ACTION_SNS_LOGIN").getStringExtra("access_token"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/oauth/access_token") && r.contains("username=13800000002")));
    }

    @Test
    public void aLoginThroughTheLoginScreenSignsInAgainWithoutTheToken() throws Exception {
        final CommunityActivityGroup first = launch(launcherIntent(server.url(), 101, null));
        // Signing in on the login screen stores the account, so the second launch can sign in
        // again with no token in the intent.
        SDKLoginActivity login = Robolectric.buildActivity(SDKLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret2");
        login.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "Bob".equals(first.nicknameView.getText().toString()));
        // Closing the shells, blanking the access token and clearing the request log leaves only
        // the stored credentials. The check below then sees only the second launch's requests.
        LauncherTestSupport.closeAll();
        SnsApp.setAccessToken("");
        server.requests.clear();

        final CommunityActivityGroup again = launch(launcherIntent(server.url(), 101, null));

        waitUntil(() -> "Bob".equals(again.nicknameView.getText().toString()));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/oauth/access_token")
                && r.contains("username=13800000002&password=secret2")));
    }

    @Test
    public void phoneImsiSignsInItsQuickAccountWhoseSettingsAskForAPassword() throws Exception {
        // A subscriber id on the phone with login state 0 makes the shell sign in by IMSI.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSubscriberId("460001234567890");
        AccountStore.setLoginState(0);

        final CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, null));

        waitUntil(() -> !group.nicknameView.getText().toString().isEmpty());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/oauth/access_token") && r.contains("imsi=460001234567890")));
        // The token the app holds identifies the server user, and that user's record must carry
        // the same IMSI.
        int id = server.tokens.get(SnsApp.getAccessToken());
        assertEquals("460001234567890", server.users.get(id).getString("imsi"));
        // the server's account for a phone alone waits for its password: Settings asks for one
        assertEquals(1, AccountStore.getLoginState());
        // A down and up on the settings entry. With login state 1 this starts the set-password
        // screen instead of settings.
        touch(group.setupView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(group.setupView, MotionEvent.ACTION_UP, 1, 1);
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(SDKSetPasswordActivity.class.getName(), started.getComponent().getClassName());
        SDKSetPasswordActivity setPassword = Robolectric.buildActivity(SDKSetPasswordActivity.class, started).setup().get();
        ((EditText) setPassword.findViewById(R.id.et_password)).setText("newpass1");
        setPassword.findViewById(R.id.btn_ok).performClick();
        // the shell reloads the user: the account now has its password
        waitUntil(() -> group.userProfile.getStatus() == 2);
        assertEquals("newpass1", server.passwords.get(id));
        // the server knows the SIM's number, so the app stays signed in and Settings opens itself
        assertEquals(2, AccountStore.getLoginState());
        touch(group.setupView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(group.setupView, MotionEvent.ACTION_UP, 1, 1);
        // The settings entry now opens the settings page inside the group, under the key
        // SettingPersonalInfoActivity.
        assertTrue(group.getLocalActivityManager().getActivity("SettingPersonalInfoActivity") instanceof SDKGameSettingActivity);
    }

    @Test
    public void failedSignInShowsAnErrorAndStaysSignedOut() throws Exception {
        // A stored account whose password the server rejects.
        AccountStore.setLoginState(2);
        AccountStore.setAccount("13800000002");
        AccountStore.setToken("wrong");

        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, null));

        // The error toast comes from a background reply, so the loop waits until the latest toast
        // matches the error text.
        waitUntil(() -> text(R.string.toast_response_error).equals(lastToast()));
        assertEquals("", SnsApp.getAccessToken());
        assertEquals("", group.nicknameView.getText().toString());
    }

    @Test
    public void withoutAnyAccountTheMenuOffersSignInAndRegister() throws Exception {
        // No token in the intent and no stored account or IMSI to sign in with.
        CommunityActivityGroup group = launch(launcherIntent(server.url(), 101, null));

        assertEquals(View.VISIBLE, group.visitorView.getVisibility());
        assertEquals(View.VISIBLE, group.registerView.getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.layout_name).getVisibility());
        // With nothing to sign in with, the shell makes no token request at all.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/oauth/access_token")));
    }
}
