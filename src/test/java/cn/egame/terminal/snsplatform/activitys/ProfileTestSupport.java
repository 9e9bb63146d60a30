package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The stand-in with a signed-in seed user, and waiting for the app's background requests. */
public final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /** Starts the stand-in, points the app at it and signs in the seed user with this id. */
    public static StubServer signIn(int userId) throws Exception {
        StubServer server = new StubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerUrls.setServerUrl(server.url());
        ApiUrls.setBaseUrl(server.url());
        SnsApp.setAccessToken(server.issueToken(userId));
        SnsApp.setUserId(userId);
        AccountStore.setLoginState(2);
        return server;
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets every request the app already sent come back. */
    public static void settle(StubServer server) throws Exception {
        int seen;
        do {
            seen = server.requests.size();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
        } while (seen != server.requests.size());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once a request to this path (any query) reached the stand-in. */
    public static boolean requested(StubServer server, String path) {
        for (String request : server.requests) {
            if (request.equals(path) || request.startsWith(path + "?")) {
                return true;
            }
        }
        return false;
    }

    /** A GET on the stand-in as the given user. */
    public static JSONObject get(StubServer server, int userId, String pathAndQuery) throws Exception {
        URL url = new URL(server.url() + pathAndQuery + "&access_token=" + server.issueToken(userId));
        InputStream in = url.openStream();
        try {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            in.close();
        }
    }

    /** Lays the list out and stops a scroll on its last row, as a finger does. */
    public static void scrollToEnd(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A provider that answers no query and takes no writes; tests override what they serve. */
    public static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Android hands a camera intent's file:// output to the media provider (targetSdk below 30),
     * which Robolectric lacks; this one answers the scan as the provider does.
     */
    public static final class MediaScanProvider extends ReadOnlyProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }
    }

    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
