/*
 * Tests the change-password form opened from settings: a successful change, and the checks that
 * refuse input before any request. submit fills the current, new and confirm fields and presses
 * the submit row. Tests then read the toast, whether the screen finished, and the server's stored
 * password for user 1. The success test also calls the token endpoint directly to prove the server
 * accepts only the new password.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameUpdatePasswordActivityTest {
    private StubServer server;
    private SDKGameUpdatePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        activity = SettingsTestSupport.openFromSettings(R.id.rl_update_password, SDKGameUpdatePasswordActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String current, String fresh, String confirm) {
        activity.currentPasswordEdit.setText(current);
        activity.newPasswordEdit.setText(fresh);
        activity.confirmPasswordEdit.setText(confirm);
        activity.findViewById(R.id.ll_submit).performClick();
    }

    @Test
    public void passwordChangesAndTheTokenRequestTakesTheNewOne() throws Exception {
        // Kept to show that a successful change gives the app a new access token.
        String oldToken = SnsApp.getAccessToken();
        submit("secret1", "newpass_9", "newpass_9");
        waitUntil(() -> activity.isFinishing());

        assertEquals("密码修改成功", lastToast());
        assertEquals("newpass_9", server.passwords.get(1));
        // AccountStore's saved value must follow the change as well.
        assertEquals("newpass_9", AccountStore.getToken());
        assertFalse(oldToken.equals(SnsApp.getAccessToken()));
        // The server maps the new access token to user 1.
        assertEquals(Integer.valueOf(1), server.tokens.get(SnsApp.getAccessToken()));
        // A direct token request with the new password returns code 0; the old password gets a
        // negative code.
        JSONObject token = new JSONObject(HttpUtils.httpGet(ApiUrls.oauthTokenUrl() + "&username=13800000001&password=newpass_9"));
        assertEquals(0, token.getInt("code"));
        JSONObject refused = new JSONObject(HttpUtils.httpGet(ApiUrls.oauthTokenUrl() + "&username=13800000001&password=secret1"));
        assertTrue(refused.getInt("code") < 0);
    }

    @Test
    public void wrongOldPasswordFails() throws Exception {
        submit("notmine", "newpass_9", "newpass_9");
        // Waiting for the request first makes sure the failure toast comes from the server's
        // answer, not from a check on the device.
        waitUntil(() -> requested(server, "/api/v1/user/password.json"));
        waitUntil(() -> "密码修改失败".equals(lastToast()));
        assertFalse(activity.isFinishing());
        // The stored password for user 1 stays secret1.
        assertEquals("secret1", server.passwords.get(1));
    }

    @Test
    public void mismatchIsRefusedBeforeAnyRequest() {
        submit("secret1", "newpass_9", "newpass_8");
        assertEquals("密码不一致", lastToast());
        assertFalse(requested(server, "/api/v1/user/password.json"));
    }

    @Test
    public void tooShortIsRefusedBeforeAnyRequest() {
        // Five characters fail the length check first. Eight characters with a hyphen pass the
        // length check but fail the character rule, which gives the 6-20 message.
        submit("secret1", "abc12", "abc12");
        assertEquals("密码长度不足", lastToast());
        submit("secret1", "abc-1234", "abc-1234");
        assertEquals("输入的密码不合法，请输入6-20的字符", lastToast());
        assertFalse(requested(server, "/api/v1/user/password.json"));
    }
}
