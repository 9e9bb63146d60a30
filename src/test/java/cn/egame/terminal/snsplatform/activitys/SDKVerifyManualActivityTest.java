/*
 * Tests the manual verification screen that SDKRegisterActivity opens with a phone number. The
 * server is given code 246810 for that number. A matching code is accepted and handed back with
 * RESULT_OK under "some_data", the extra the registration screen reads. A wrong code, or an error
 * answer from the server, keeps the screen open, shows the tries-left tip with 2, and leaves no
 * progress dialog showing.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
public class SDKVerifyManualActivityTest {
    private static final String PHONE = "13900000009";

    private StubServer server;
    private SDKVerifyManualActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The code the stand-in sent by SMS.
        server.account.codes.put(PHONE, "246810");
        // SDKRegisterActivity opens it after the automatic check failed.
        activity = Robolectric.buildActivity(SDKVerifyManualActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKVerifyManualActivity.class).putExtra("phone_number", PHONE))
                .setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void commit(String code) {
        ((EditText) activity.findViewById(R.id.verify_code_edit)).setText(code);
        // commit types the code and clicks once; each call is one attempt.
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void typedCodeIsCheckedAndReturned() throws Exception {
        commit("246810");
        waitUntil(() -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The code comes back exactly as typed.
        assertEquals("246810", shadowOf(activity).getResultIntent().getStringExtra("some_data"));
    }

    @Test
    public void wrongCodeShowsTheTriesLeft() throws Exception {
        commit("111111");
        waitUntil(() -> activity.repeatTips.getVisibility() == View.VISIBLE);

        // After one failed attempt the tip is formatted with 2.
        assertEquals(activity.getString(R.string.egame_register_verify_repeat_tips, 2), activity.repeatTips.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedCheckEndsTheWaitAndShowsTheTriesLeft() throws Exception {
        // The stand-in answers the check with an error and no "ext".
        server.on("/api/v1/user/valid/verify_code.json", r -> StubServer.answer(-1, null));
        // The code is correct, but the replaced route fails the check anyway, so the attempt
        // counts as a failure.
        commit("246810");
        waitUntil(() -> activity.repeatTips.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.egame_register_verify_repeat_tips, 2), activity.repeatTips.getText().toString());
        // On the error path the wait must also end: the dialog is either never created or no
        // longer showing.
        assertFalse(activity.progressDialog != null && activity.progressDialog.isShowing());
    }
}
