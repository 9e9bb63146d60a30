package cn.egame.terminal.snsplatform.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.sharesdk.AuthStore;
import com.baidu.sharesdk.BaiduShareClient;
import com.baidu.sharesdk.SdkException;
import com.baidu.sharesdk.ShareCallback;
import com.baidu.sharesdk.ShareHttpUtil;
import com.baidu.sharesdk.weixin.WeixinSdkManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Shared steps of the share SDK tests: the stand-in, a fresh SDK, a recording callback. */
public final class ShareTestSupport {

    private ShareTestSupport() {
    }

    /**
     * Starts the stand-in and points the SDK at it. The SDK keeps its client and WeChat api in
     * static fields made with an earlier test's context, so they are dropped first.
     */
    public static StubServer startServer() throws Exception {
        for (Field field : new Field[] { BaiduShareClient.class.getDeclaredField("instance"),
                WeixinSdkManager.class.getDeclaredField("api") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // INTERNET is granted at install; Robolectric grants only what a test names.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        StubServer server = new StubServer();
        ShareHttpUtil.setApiBaseUrl(server.url());
        return server;
    }

    /** Stores a token as the SDK's sign-in does, with the given lifetime in seconds. */
    public static void storeToken(String mediaType, String token, String expiresIn) {
        Bundle auth = new Bundle();
        auth.putString("access_token", token);
        auth.putString("expires_in", expiresIn);
        auth.putString("media_type", mediaType);
        new AuthStore(RuntimeEnvironment.getApplication()).saveAuthInfo(auth);
    }

    /** Stores the token the stand-in's sign-in page hands out for the platform's account. */
    public static void signIn(StubServer server, String mediaType) throws Exception {
        new AuthStore(RuntimeEnvironment.getApplication())
                .saveAuthInfo(ShareHttpUtil.parseUrlParams(server.share.loginSuccessUrl(mediaType)));
    }

    /** The web view inside the SDK's sign-in dialog, or null. */
    public static WebView signInPage(Dialog dialog) {
        return dialog == null ? null : find(dialog.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background threads and tasks reply to it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** A caller's callback that keeps what the SDK answered. */
    public static final class Recorder implements ShareCallback {
        public volatile Bundle completed;
        public volatile String response;
        public volatile SdkException failure;

        @Override
        public void onResponse(String response) {
            this.response = response;
        }

        @Override
        public void onComplete(Bundle values) {
            completed = values;
        }

        @Override
        public void onFailure(SdkException error) {
            failure = error;
        }
    }
}
