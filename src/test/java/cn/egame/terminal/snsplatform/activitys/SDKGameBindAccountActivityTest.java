/*
 * Tests the bind-account screen, which binds Sina Weibo and QQ Weibo accounts through a sign-in
 * page that the sharing SDK opens in a dialog. Each test starts a fresh activity against a
 * StubServer. The test clicks a bind button and idles the main looper until the dialog's WebView
 * has loaded the authorize URL, then feeds the page client a login_success or error URL by calling
 * onPageStarted directly. Stored tokens are arranged before the activity opens, because the button
 * labels are read from them at startup.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.share.ShareTestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The bind-account screen, started by an intent (nothing in the app starts it), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKGameBindAccountActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The sharing support server serves both the authorize pages and the account lookups that
        // the binding needs.
        server = ShareTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the activity with a plain intent that has no extras, and runs it through setup, so
     * its views and stored bind state exist before the test reads them.
     */
    private static SDKGameBindAccountActivity open() {
        return Robolectric.buildActivity(SDKGameBindAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKGameBindAccountActivity.class)).setup().get();
    }

    /** Clicks the button and returns the sign-in page the SDK's dialog opened (built 100 ms later). */
    private static WebView clickToSignIn(Button button) {
        button.performClick();
        // The dialog builds its page 100 ms after the click, so idling for 200 ms leaves it ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ShareTestSupport.signInPage(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bindsSinaWeiboThroughTheSignInPageAndShowsTheAccount() throws Exception {
        SDKGameBindAccountActivity bind = open();
        Button sina = bind.findViewById(R.id.bind_sinaweibo);
        // With no token stored, the button offers to bind.
        assertEquals(bind.getString(R.string.bind_account_bind), sina.getText().toString());

        WebView page = clickToSignIn(sina);
        String asked = shadowOf(page).getLastLoadedUrl();
        // The sign-in page is fetched from the server's OAuth authorize path, and the media_type
        // parameter names the platform being bound.
        assertTrue(asked, asked.startsWith(server.url() + "/social/oauth/2.0/authorize?"));
        assertTrue(asked, asked.contains("media_type=sinaweibo"));
        // The user signs in; the page ends on login_success carrying the token.
        shadowOf(page).getWebViewClient().onPageStarted(page, server.share.loginSuccessUrl("sinaweibo"), null);

        // The bound account name is fetched from the server on another thread and shown in
        // parentheses.
        waitUntil(() -> "(alice_weibo)".equals(bind.sinaAccountText.getText().toString()));
        assertEquals(bind.getString(R.string.bind_account_bound), sina.getText().toString());
        // A successful sign-in also closes the sign-in dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aValidTokenBindsAtOnce() throws Exception {
        // Stores a valid qqweibo token before the activity opens, so the button already reads as
        // bound.
        ShareTestSupport.signIn(server, "qqweibo");
        SDKGameBindAccountActivity bind = open();
        Button qq = bind.findViewById(R.id.bind_qqweibo);
        assertEquals(bind.getString(R.string.bind_account_bound), qq.getText().toString());

        qq.performClick();
        // With a valid token no sign-in dialog is ever shown; the account name is loaded directly.
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> "(alice_tqq)".equals(bind.qqAccountText.getText().toString()));
    }

    @Test
    public void anExpiredTokenAsksAgain() throws Exception {
        // An expires value of -60 stores a token whose lifetime has already run out, so the screen
        // treats the platform as unbound.
        ShareTestSupport.storeToken("sinaweibo", "old-token", "-60");
        SDKGameBindAccountActivity bind = open();
        Button sina = bind.findViewById(R.id.bind_sinaweibo);
        assertEquals(bind.getString(R.string.bind_account_bind), sina.getText().toString());

        WebView page = clickToSignIn(sina);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "/social/oauth/2.0/authorize?"));
        // The expired token is not sent anywhere; the only traffic is the sign-in page, which the
        // WebView shadow records without a server request.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aSignInErrorIsShown() throws Exception {
        SDKGameBindAccountActivity bind = open();
        WebView page = clickToSignIn((Button) bind.findViewById(R.id.bind_sinaweibo));
        // An error URL with error_code=111 stands for a failed sign-in.
        shadowOf(page).getWebViewClient().onPageStarted(page, server.url() + "/social/oauth/2.0/error?error_code=111", null);

        // The alert is posted to the main looper, so it has to run before the alert can be read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert shows the code and the SDK's description for it, and the button falls back to
        // its unbound label.
        assertEquals("错误码: 111\n描述: 授权已过期，请重新授权", shadowOf(alert).getMessage().toString());
        assertEquals(bind.getString(R.string.bind_account_bind), ((Button) bind.findViewById(R.id.bind_sinaweibo)).getText().toString());
    }

    @Test
    public void aSignInErrorWithoutACodeIsShown() throws Exception {
        SDKGameBindAccountActivity bind = open();
        WebView page = clickToSignIn((Button) bind.findViewById(R.id.bind_sinaweibo));
        Dialog signIn = ShadowDialog.getLatestDialog();
        shadowOf(page).getWebViewClient().onPageStarted(page, server.url() + "/social/oauth/2.0/error?error=access_denied", null);

        shadowOf(Looper.getMainLooper()).idle();
        // With no error_code parameter, the code shown is -1 and the description is empty.
        assertEquals("错误码: -1\n描述: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The error also closes the sign-in dialog.
        assertFalse(signIn.isShowing());
    }
}
