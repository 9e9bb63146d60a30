/*
 * Drives the phone-binding screen, opened from the settings list with the account marked unbound,
 * through sending an SMS code, submitting it and the resend countdown. sendCode follows the UI
 * path: the bind button shows the phone field, then the send button requests a code, which the
 * server records in account.codes keyed by number. Tests read that map to type the real code. They
 * check both the screen and the server's user record, because binding must update SnsApp's bind
 * state and the server alike.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGamePasswordSecurityActivityTest {
    private static final String PHONE = "13912345678";
    private StubServer server;
    private SDKGamePasswordSecurityActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        // Bind state is global. It is set to 0 before opening so the screen starts on the unbound
        // layout that the tests begin from.
        SnsApp.setBindState(0);
        activity = SettingsTestSupport.openFromSettings(R.id.rl_password_security_setting,
                SDKGamePasswordSecurityActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * True only when the view is VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void sendCode(String phone) {
        activity.findViewById(R.id.bt_bind_mobile).performClick();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(phone);
        activity.findViewById(R.id.sent_verification_code).performClick();
    }

    @Test
    public void phoneIsBoundWithTheSmsCode() throws Exception {
        assertTrue(shown(R.id.layout_unbind));
        sendCode(PHONE);
        assertTrue(shown(R.id.layout_bind_input));
        // The notice masks the middle four digits: 13912345678 shows as 139****5678.
        assertEquals("验证码已经发送到139****5678", ((TextView) activity.findViewById(R.id.tv_notify)).getText().toString());
        // The code is sent in the background, so the test waits until the server has stored one
        // for this number before reading it.
        waitUntil(() -> server.account.codes.containsKey(PHONE));

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.account.codes.get(PHONE));
        activity.findViewById(R.id.submit_verification_code).performClick();
        // While the check runs, the submit button shows the verifying label.
        assertEquals("正在验证", ((Button) activity.findViewById(R.id.submit_verification_code)).getText().toString());
        waitUntil(() -> shown(R.id.layout_bind_success));
        waitUntil(() -> ((TextView) activity.findViewById(R.id.bind_number)).getText().toString()
                .equals("已经绑定手机号139****5678"));
        assertFalse(shown(R.id.layout_bind_input));
        assertEquals(1, SnsApp.getBindState());
        // The server's record for user 1 must also show the phone as bound.
        assertEquals(1, server.users.get(1).getInt("isPhoneBind"));
    }

    @Test
    public void wrongCodeCanBeFollowedByTheRightOne() throws Exception {
        sendCode(PHONE);
        waitUntil(() -> server.account.codes.containsKey(PHONE));
        final Button submit = (Button) activity.findViewById(R.id.submit_verification_code);
        EditText code = (EditText) activity.findViewById(R.id.et_verification_code);
        // The idle label is kept so the test can check that it comes back after a failed check.
        String label = submit.getText().toString();
        code.setText("000000"); // the stand-in's codes are 100000 and above
        submit.performClick();
        // The button is disabled during the check, so being enabled again means the failed answer
        // was handled.
        waitUntil(() -> submit.isEnabled());
        assertEquals(label, submit.getText().toString());
        assertEquals(activity.getString(R.string.toast_code_error), lastToast());

        code.setText(server.account.codes.get(PHONE));
        submit.performClick();
        waitUntil(() -> shown(R.id.layout_bind_success));
        assertEquals(1, server.users.get(1).getInt("isPhoneBind"));
    }

    @Test
    public void aFailedCheckLetsTheCodeBeSubmittedAgain() throws Exception {
        sendCode(PHONE);
        waitUntil(() -> server.account.codes.containsKey(PHONE));
        // Every later verify call throws on the server, so the check fails by error rather than by
        // a wrong-code answer.
        server.on("/api/v1/user/valid/verify_code.json", r -> { throw new Exception("server busy"); });
        final Button submit = (Button) activity.findViewById(R.id.submit_verification_code);
        String label = submit.getText().toString();
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.account.codes.get(PHONE));
        submit.performClick();

        waitUntil(() -> submit.isEnabled());
        assertEquals(label, submit.getText().toString());
    }

    @Test
    public void resendWaitsForTheCountdown() throws Exception {
        sendCode(PHONE);
        Button resend = (Button) activity.findViewById(R.id.resend);
        assertFalse(resend.isEnabled());
        // The paused main looper lets virtual time drive the countdown: after 1 s the label reads
        // 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", resend.getText().toString());
        // After 30.5 s in total the label reads 30, and the button is still disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29500));
        assertEquals("30秒后重新发送", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // At 61.5 s the 60-second countdown is over, the plain resend label returns and the button
        // is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isEnabled());
    }

    @Test
    public void wrongNumberSendsNoCode() throws Exception {
        // Seven digits are refused on the device with the wrong-number toast.
        sendCode("1234567");
        assertEquals("号码不正确", lastToast());
        // The short sleep gives any background request time to reach the server, so the absence of
        // one means something.
        Thread.sleep(200);
        assertFalse(requested(server, "/api/v1/user/valid/get_code.json"));
        // No countdown starts, so resend stays enabled.
        assertTrue(((Button) activity.findViewById(R.id.resend)).isEnabled());
    }

    @Test
    public void backClosesTheScreenOfAnUnboundAccountAfterABoundOne() throws Exception {
        // A first screen is opened in the bound state and left open, then a second one is opened
        // unbound. The back button on the unbound one must still finish it.
        SnsApp.setBindState(1);
        Robolectric.buildActivity(SDKGamePasswordSecurityActivity.class).setup();
        SnsApp.setBindState(0);
        SDKGamePasswordSecurityActivity unbound = Robolectric.buildActivity(SDKGamePasswordSecurityActivity.class).setup().get();

        unbound.findViewById(R.id.menu).performClick();
        assertTrue(unbound.isFinishing());
    }
}
