/*
 * Tests the forgot-password screen as reached from the login screen's link, against the account
 * stub server. A phone with an account gets the new password, an empty phone gets the server's
 * error code, and the toggle shows the password. setUp starts the stub, clicks the link on a built
 * login screen and builds the forgot screen from the intent that click started. Each test then
 * fills the fields through submit() and waits for the reply.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKForgotPasswordActivityTest {
    private StubServer server;
    private SDKForgotPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        SDKLoginActivity login = Robolectric.buildActivity(SDKLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKLoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // Built from the intent the login screen started, not from a hand-made one, so the screen
        // receives exactly the extras the link passes.
        activity = Robolectric.buildActivity(SDKForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void newPasswordIsSetForThePhone() throws Exception {
        submit("13800000002", "newpass2");
        // Finishing is the success signal; by then the stub holds the new password for user 2.
        waitUntil(() -> activity.isFinishing());

        assertEquals("newpass2", server.passwords.get(2));
        assertEquals(text(R.string.toast_forgot_password_success), lastToast());
    }

    @Test
    public void aPhoneThatNamesNoAccountShowsTheErrorCode() throws Exception {
        // an empty phone, while a quick account of an unlisted SIM has none
        int quick = server.home.imsiUser(server, "460009999999999");
        submit("", "newpass2");
        // Waits for the exact text, because the screen shows the code the server returned in its
        // toast.
        waitUntil(() -> ("Error code: -1").equals(lastToast()));

        assertFalse(activity.isFinishing());
        // The quick account's password is still empty, so the empty phone was not matched to it.
        assertEquals("", server.passwords.get(quick));
    }

    @Test
    public void toggleShowsThePassword() {
        ((ToggleButton) activity.findViewById(R.id.btn_check)).setChecked(true);

        // Checked switches the input type to the visible-password variation. The bit is tested
        // with a mask because the other type flags stay set.
        assertTrue((activity.passwordInput.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0);
    }
}
