/*
 * Tests the set-password screen for a quick account that is signed in but has no password yet.
 * setUp adds such a user with an empty password, gives it a token, stores nickname "Guest4" and
 * login state 1, and calls AccountRouter.openAccountPage from a plain host activity. The screen is
 * then built from the intent the router started. The tests cover success (password on the server,
 * new token and password kept in AccountStore, login broadcast, success toast), a failing server,
 * the show-password toggle, and a short password refused before any request.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.broadcast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.account.AccountRouter;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKSetPasswordActivityTest {
    private StubServer server;
    private SDKSetPasswordActivity activity;
    private int userId;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // A quick account: signed in, no password yet.
        userId = server.addUser("quick4", "").getInt("id");
        // The token belongs to the new user, so the set_password request is made as that account.
        SnsApp.setAccessToken(server.issueToken(userId));
        AccountStore.setNickname("Guest4");
        AccountStore.setLoginState(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountRouter.openAccountPage(host);
        // The screen receives whatever extras the router put on its intent.
        activity = Robolectric.buildActivity(SDKSetPasswordActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordIsSetAndTheNewTokenKept() throws Exception {
        assertEquals("Guest4", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass1");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> activity.isFinishing());

        assertEquals("newpass1", server.passwords.get(userId));
        // A new token is stored and maps to the same user. AccountStore.getToken then holds the
        // new password string itself.
        assertEquals(Integer.valueOf(userId), server.tokens.get(AccountStore.getUserId()));
        assertEquals("newpass1", AccountStore.getToken());
        assertNotNull(broadcast("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
        assertEquals(text(R.string.toast_set_success), lastToast());
    }

    @Test
    public void aServerErrorIsNoSuccess() throws Exception {
        // Every set_password request now fails with an exception. The screen must show the failure
        // toast, stay open and leave the server's password untouched.
        server.on("/api/v1/user/set_password.json", r -> { throw new Exception("server busy"); });
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass1");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> text(R.string.toast_set_failure).equals(lastToast()));

        assertFalse(activity.isFinishing());
        assertEquals("", server.passwords.get(userId));
    }

    @Test
    public void toggleShowsThePassword() {
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.btn_check);
        toggle.setChecked(true);
        // Checking the toggle adds the visible-password variation, and unchecking restores exactly
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
        assertTrue((activity.passwordEdit.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0);
        toggle.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.passwordEdit.getInputType());
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.et_password)).setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();

        assertEquals(text(R.string.toast_password_length), lastToast());
        // Other requests may appear in the log; only a set_password call must be absent.
        for (String request : server.requests) {
            assertFalse(request, request.startsWith("/api/v1/user/set_password.json"));
        }
    }
}
