/*
 * Uses BaiduShareClient as a caller does, from a host Activity against the stub that
 * ShareTestSupport starts. Platform apps are made to look installed through the shadow package
 * manager; results come back through Recorder, whose completed, failure and response fields are
 * set asynchronously and polled with waitUntil. Intents the client starts are read from the host's
 * shadow, and the stub's share records are checked for what reached the server.
 */
package cn.egame.terminal.snsplatform.share;

import static cn.egame.terminal.snsplatform.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.sharesdk.AuthStore;
import com.baidu.sharesdk.BaiduShareClient;
import com.baidu.sharesdk.PlatformSsoCallBackActivity;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareHttpUtil;
import com.baidu.sharesdk.weixin.WXEventHandlerActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import stub.StubServer;

/** The share SDK as a caller uses it (sign-in through a platform's app, sharing), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareClientTest {
    private StubServer server;
    private Activity host;
    private BaiduShareClient client;

    @Before
    public void setUp() throws Exception {
        server = ShareTestSupport.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh host per test, so started activities never carry over from an earlier test.
        client = BaiduShareClient.getInstance(host, "test-key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // Registering the package in Robolectric's package manager is what makes the client see
        // that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Signs in to QQ through the QQ app, which hands back the given media token. */
    private ShareTestSupport.Recorder signInWithQqApp(String mediaToken) throws Exception {
        install("com.tencent.mobileqq", "4.1.0");
        // The agent activity has to exist too, so the login intent sent to the QQ app resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity"));
        BaiduShareClient.setQqAppId("qq-app");
        ShareTestSupport.Recorder signIn = new ShareTestSupport.Recorder();
        // With the QQ app present, sign-in starts PlatformSsoCallBackActivity rather than a web
        // page.
        client.authorize(host, "qqdenglu", signIn);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlatformSsoCallBackActivity.class.getName(), started.getComponent().getClassName());
        // Building it from the started intent runs its onCreate, which starts the login for a
        // result.
        PlatformSsoCallBackActivity sso = Robolectric.buildActivity(PlatformSsoCallBackActivity.class, started).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(sso).getNextStartedActivityForResult();
        assertEquals("action_login", login.intent.getStringExtra("key_action"));
        // The test answers as the QQ app would: error code 0 and a JSON response with the given
        // token and an openid.
        shadowOf(sso).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("key_error_code", 0)
                .putExtra("key_response", "{\"access_token\":\"" + mediaToken + "\",\"openid\":\"OPENID3001\"}"));
        // The token goes to the stub in the background, so the wait ends on whichever callback
        // arrives.
        waitUntil(() -> signIn.completed != null || signIn.failure != null);
        // The callback activity must finish whether sign-in worked or failed.
        assertTrue(sso.isFinishing());
        return signIn;
    }

    @Test
    public void signsInThroughTheQqAppAndReadsTheAccount() throws Exception {
        // The stub accepts this token, so sign-in completes and user info can be read with it.
        ShareTestSupport.Recorder signIn = signInWithQqApp("qq-3001");
        assertNull(signIn.failure);
        assertTrue(client.isAuthorized("qqdenglu"));

        ShareTestSupport.Recorder info = new ShareTestSupport.Recorder();
        client.getUserInfo(host, "qqdenglu", info);
        waitUntil(() -> info.response != null);
        assertEquals("alice_qq", new JSONObject(info.response).getString("username"));
    }

    @Test
    public void aRefusedSignInReachesOnFailure() throws Exception {
        // The stub refuses this token: the failure text has to begin with code 4 followed by a
        // newline, and no authorization may be kept.
        ShareTestSupport.Recorder signIn = signInWithQqApp("stolen-token");
        assertTrue(signIn.failure.toString(), signIn.failure.toString().startsWith("错误码: 4\n"));
        assertNull(signIn.completed);
        assertTrue(!client.isAuthorized("qqdenglu"));
    }

    @Test
    public void smsAndEmailCarryTheContent() throws Exception {
        ShareContent content = new ShareContent();
        content.setSubject("A game for you");
        content.setContent("Come and play");
        content.setUrl("http://game.example/101");
        ShareTestSupport.Recorder recorder = new ShareTestSupport.Recorder();

        client.share("sms", content, recorder);
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body is the content, one space, then the URL.
        assertEquals("Come and play http://game.example/101", sms.getStringExtra("sms_body"));

        // Text only: the mail opens without a picture.
        client.share("email", content, recorder);
        // Without a picture URL the mail starts at once, so no wait is needed here.
        assertEquals("Come and play\r\n\nhttp://game.example/101", shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The picture's address travels in the title; it is fetched in the background, hence the
        // wait before the mail appears.
        content.setTitle(server.url() + "/social/pic/share.png");
        client.share("email", content, recorder);
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent email = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("A game for you", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and play\r\n\nhttp://game.example/101", email.getStringExtra(Intent.EXTRA_TEXT));
        File picture = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("share.png", picture.getName());
        byte[] served = new java.net.URL(server.url() + "/social/pic/share.png").openStream().readAllBytes();
        // The attached file must hold exactly the bytes the stub serves at that address.
        assertArrayEquals(served, Files.readAllBytes(picture.toPath()));
        assertNull(recorder.failure);

        // A picture that cannot be fetched: the mail still opens, without it.
        content.setTitle(server.url() + "/social/pic/missing.png");
        client.share("email", content, recorder);
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertNull(shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesAPictureToASocialPlatform() throws Exception {
        // The platform is signed in beforehand, so sharing goes straight to the stub.
        ShareTestSupport.signIn(server, "sinaweibo");
        ShareContent post = new ShareContent();
        post.setContent("New high score");
        post.setUrl("http://game.example/101");
        post.setPicBytes(new byte[] { 1, 2, 3, 4, 5 });
        ShareTestSupport.Recorder recorder = new ShareTestSupport.Recorder();

        client.share("sinaweibo", post, recorder);
        waitUntil(() -> recorder.response != null || recorder.failure != null);
        assertNull(recorder.failure);
        JSONObject shared = server.share.shares.get(0);
        assertEquals("sinaweibo", shared.getString("media_type"));
        assertEquals("New high score", shared.getString("content"));
        assertEquals("http://game.example/101", shared.getString("url"));
        // The stub records 5 for pic, matching the five picture bytes sent.
        assertEquals(5, shared.getInt("pic"));
    }

    @Test
    public void sharesToWeChatAndCountsItWhenWeChatAnswers() throws Exception {
        install("com.tencent.mm", "6.0");
        // The app id has to be registered before a WeChat share can go out.
        client.supportWeixin("wx-app");
        ShareContent content = new ShareContent();
        content.setTitle(server.url() + "/social/pic/share.png");
        content.setContent("Come and play");
        content.setUrl("http://game.example/101");

        client.share("weixin_session", content, new ShareTestSupport.Recorder());
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(host).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("Come and play", toWeChat.getStringExtra("_wxobject_description"));
        // weixin_session is sent with scene 0.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        String sent = toWeChat.getStringExtra("_wxwebpageobject_webpageUrl");
        // The page address given to WeChat is one the stub issued, which maps back to the original
        // URL.
        assertEquals("http://game.example/101", server.share.backUrls.get(sent));

        // WeChat answers through the app's callback activity, which closes itself: sent.
        assertTrue(Robolectric.buildActivity(WXEventHandlerActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0)).setup().get().isFinishing());
        // A reply with error code 0 must bring the stub's count for the original URL to 1.
        waitUntil(() -> Integer.valueOf(1).equals(server.share.statistics.get("http://game.example/101")));

        // A picture that cannot be fetched: the loading dialog closes and the share goes out without it.
        content.setTitle(server.url() + "/social/pic/missing.png");
        client.share("weixin_session", content, new ShareTestSupport.Recorder());
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("Come and play", shadowOf(host).getNextStartedActivity().getStringExtra("_wxobject_description"));
        // After a failed picture fetch the loading dialog has to be closed, not left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignInAddressWithAnEmptyValueIsRead() {
        // refresh_token has an empty value between "=" and "&"; the parameters after it must still
        // be read from the fragment.
        Bundle params = ShareHttpUtil.parseUrlParams(server.url() + "/social/oauth/2.0/login_success#access_token=t1&refresh_token=&media_type=sinaweibo");
        assertEquals("t1", params.getString("access_token"));
        assertEquals("sinaweibo", params.getString("media_type"));
    }

    @Test
    public void aTokenWithoutLifetimeIsStored() {
        // Storing with a null lifetime must still keep the token readable through AuthStore.
        ShareTestSupport.storeToken("sinaweibo", "t1", null);
        assertEquals("t1", new AuthStore(host).loadAuthInfo("sinaweibo").getAccessToken());
    }
}
