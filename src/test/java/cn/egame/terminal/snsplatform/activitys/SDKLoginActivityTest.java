/*
 * Drives the login screen under Robolectric against a StubServer that is started for each test and
 * stopped in tearDown. Each test fills the username and password fields through submit and clicks
 * OK, then checks what follows: the access token kept in AccountStore and known to the server, the
 * two login broadcasts, the error bar for a bad password, the field toasts that come before any
 * request, and the forgotten-password link. The shadowed TelephonyManager supplies the subscriber
 * id that the login request must carry as the imsi parameter.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.broadcast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginActivityTest {
    private StubServer server;
    private SDKLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new server per test means server.requests and server.tokens hold only this test's
        // traffic.
        server = AccountTestSupport.startServer();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The first test expects exactly this value as the imsi query parameter, so the two
        // strings must stay in step.
        shadowOf(phone).setSubscriberId("460001234567890");
        // AccountRouter opens the screen with a plain intent.
        activity = Robolectric.buildActivity(SDKLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKLoginActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both fields are always overwritten, even with an empty string. This lets one activity take
     * several submissions in a row, as fieldsAreCheckedBeforeAnyRequest does, with each validation
     * seeing only the new pair.
     */
    private void submit(String username, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void loginStoresTheTokenBroadcastsAndCloses() throws Exception {
        submit("13800000001", "secret1");
        // Finishing is the sign of success. Until then the token and broadcasts checked below may
        // not exist yet.
        waitUntil(() -> activity.isFinishing());

        // AccountStore.getUserId holds the access token string here. server.tokens maps it to the
        // user id, which is 1 for this account.
        String token = AccountStore.getUserId();
        assertEquals(Integer.valueOf(1), server.tokens.get(token));
        Intent login = broadcast("cn.egame.terminal.snsplatform.community.ACTION_SNS_LOGIN");
        assertEquals(token, login.getStringExtra("access_token"));
        assertTrue(broadcast("cn.egame.terminal.snsplatform.config.ACTION_LOGIN") != null);
        // The newest recorded request is taken as the login call. The expected fragment fixes the
        // order username, password, log_action_code, imsi, and its leading "&" means username is
        // not the first parameter.
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request, request.startsWith("/oauth/access_token?"));
        assertTrue(request, request.contains("&username=13800000001&password=secret1&log_action_code=60002&imsi=460001234567890"));
    }

    @Test
    public void wrongPasswordShowsTheErrorBar() throws Exception {
        submit("13800000001", "wrong-password");
        // On a rejected password the screen stays open with errorLayout shown. An empty getUserId
        // shows that no token was stored.
        waitUntil(() -> activity.errorLayout.getVisibility() == View.VISIBLE);

        assertFalse(activity.isFinishing());
        assertEquals("", AccountStore.getUserId());
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequest() throws Exception {
        // Each pair trips exactly one check, in this order: empty username, a five-digit username
        // that is too short, empty password, then the five-character password "12345" that is too
        // short. lastToast is read without waiting, so these checks run synchronously on the
        // click.
        submit("", "secret1");
        assertEquals(text(R.string.toast_username), lastToast());
        submit("13800", "secret1");
        assertEquals(text(R.string.toast_username_length), lastToast());
        submit("13800000001", "");
        assertEquals(text(R.string.toast_password), lastToast());
        submit("13800000001", "12345");
        assertEquals(text(R.string.toast_password_length), lastToast());

        // None of the four invalid submissions may reach the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void forgottenPasswordLinkOpensItsScreen() {
        activity.findViewById(R.id.tv_forget_password).performClick();

        // The shadow records the intent the click started; only its target class is checked.
        assertEquals(SDKForgotPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
