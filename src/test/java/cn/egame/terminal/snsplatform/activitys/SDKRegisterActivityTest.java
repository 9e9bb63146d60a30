/*
 * Tests the registration screen, which is opened with a nickname extra. submit turns on btn_check,
 * fills in the phone and password, and clicks OK. For a new number the screen starts
 * AutoVerifyDialog for a result; the test answers it with receiveResult, after which the account
 * is created, signed in and the screen finishes. A number that is already registered shows the
 * error bar instead, and a RESULT_FIRST_USER answer opens manual code entry. The agreement link
 * opens PrivacyPolicyActivity, whose loaded URL and error dialog are checked. One test follows a
 * password with "#" and a space through to a later login.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.broadcast;
import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.verify.AutoVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKRegisterActivityTest {
    private StubServer server;
    private SDKRegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps its users, passwords and tokens free of other tests'
        // registrations.
        server = AccountTestSupport.startServer();
        // AccountRouter opens the screen for a waiting account with its nickname.
        activity = Robolectric.buildActivity(SDKRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKRegisterActivity.class).putExtra("nickname", "Guest"))
                .setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * btn_check is turned on before the fields are filled, so every submission in these tests has
     * it checked.
     */
    private void submit(String phone, String password) {
        ((ToggleButton) activity.findViewById(R.id.btn_check)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void newPhoneIsVerifiedThenRegistered() throws Exception {
        // The nickname extra from setUp has to appear in the tips text.
        assertTrue(((TextView) activity.findViewById(R.id.tv_tips)).getText().toString().contains("Guest"));
        submit("13900000009", "pass123");
        // Peeking does not consume the entry, so the next line's get returns the same verify
        // request.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutoVerifyDialog.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals("13900000009", verify.intent.getStringExtra("phone_number"));

        // RESULT_OK with a code under "some_data" is the result SDKVerifyManualActivity returns
        // after a correct code. This hands the screen a successful verification.
        shadowOf(activity).receiveResult(verify.intent, Activity.RESULT_OK, new Intent().putExtra("some_data", "123456"));
        waitUntil(() -> activity.isFinishing());

        // findUser returns the new account's JSON; its id keys server.passwords. The token in
        // AccountStore must map to the same id, which shows the screen signed in as the new
        // account.
        int id = server.findUser("13900000009").getInt("id");
        assertEquals("pass123", server.passwords.get(id));
        assertEquals(Integer.valueOf(id), server.tokens.get(AccountStore.getUserId()));
        assertEquals(AccountStore.getUserId(),
                broadcast("cn.egame.terminal.snsplatform.community.ACTION_SNS_LOGIN").getStringExtra("access_token"));
    }

    @Test
    public void passwordWithHashAndSpaceRegistersAndLogsIn() throws Exception {
        // "#" and space both have special meaning in a URL query. The server must store the
        // password exactly as typed, and a later login with it must succeed.
        submit("13900000009", "Auto# pw1");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The result carries no "some_data" extra, and registration is still expected to finish.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> activity.isFinishing());
        int id = server.findUser("13900000009").getInt("id");
        assertEquals("Auto# pw1", server.passwords.get(id));

        // A second screen, built with the default intent, logs in with the same credentials. The
        // token it stores must map to the newly registered id.
        SDKLoginActivity login = Robolectric.buildActivity(SDKLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13900000009");
        ((EditText) login.findViewById(R.id.et_password)).setText("Auto# pw1");
        login.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> login.isFinishing());
        assertEquals(Integer.valueOf(id), server.tokens.get(AccountStore.getUserId()));
    }

    @Test
    public void registeredPhoneShowsTheErrorBar() throws Exception {
        // 13800000001 already exists on the server (the login tests sign in with it), so no
        // verification is started and the screen stays open.
        submit("13800000001", "pass123");
        waitUntil(() -> activity.errorLayout.getVisibility() == View.VISIBLE);

        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedAutoVerifyOpensManualEntry() throws Exception {
        submit("13900000009", "pass123");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();

        // RESULT_FIRST_USER with null data marks a failed automatic check. The manual screen is
        // started at once, so it is read without waiting.
        shadowOf(activity).receiveResult(verify.intent, Activity.RESULT_FIRST_USER, null);

        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKVerifyManualActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("13900000009", manual.getStringExtra("phone_number"));
    }

    @Test
    public void agreementLinkOpensThePolicyPage() {
        activity.findViewById(R.id.tv_agreement).performClick();

        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The intent the link started is turned into a real page so the URL its WebView loaded can
        // be checked. That URL is built on server.url().
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(server.url() + "/ant/agreements.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aPolicyPageThatFailsShowsAnErrorThatClosesIt() {
        activity.findViewById(R.id.tv_agreement).performClick();
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Calling the client's onReceivedError directly acts as a failed page load.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_FAILED", "x");

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error != null && error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
