package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Shared steps of the account-screen tests: the stand-in, a signed-out app, waiting for threads. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the stand-in, points the app at it and signs out whoever a previous test left. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServerUrls.setServerUrl(server.url());
        AccountStore.logout();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Lets the toast throttle window (2.5 s of the app's clock) pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return server;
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

    /** The text of the last toast, after the main looper ran the message that shows it. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a string resource. */
    public static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The broadcast with this action the app sent last, or null. */
    public static Intent broadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }
}
