package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.server.db.MessageManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Stand-in, Alice (user 1) signed in to the community of game 101, a fresh local message database; a helper to wait for the
 * app's background requests.
 */
public abstract class MessageTestBase {
    protected StubServer server;
    protected SnsApp app;

    @Before
    public void startStandIn() throws Exception {
        server = new StubServer();
        app = (SnsApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
        SnsApp.setAccessToken(server.issueToken(1));
        SnsApp.setUserId(1);
        SnsApp.setCurrentGameId(101);
        Field instance = MessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** A GET on the stand-in as the given user. */
    protected JSONObject get(int userId, String pathAndQuery) throws Exception {
        URL url = new URL(server.url() + pathAndQuery + "&access_token=" + server.issueToken(userId));
        InputStream in = url.openStream();
        try {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            in.close();
        }
    }
}
