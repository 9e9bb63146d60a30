package cn.egame.terminal.snsplatform.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Shared steps of the settings tests: the stand-in, a signed-in user, screens opened from the menu. */
final class SettingsTestSupport {

    private SettingsTestSupport() {
    }

    /** Starts the stand-in, points the app at it and signs in the seed user 1. */
    static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServerUrls.setServerUrl(server.url());
        SnsApp.setUserId(1);
        SnsApp.setAccessToken(server.issueToken(1));
        // Lets the toast throttle window of an earlier test pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return server;
    }

    /** The settings menu as the shell shows it. */
    static SDKGameSettingActivity openSettings() {
        return Robolectric.buildActivity(SDKGameSettingActivity.class).setup().get();
    }

    /** Clicks a row of the settings menu and starts the screen it asks for. */
    static <T extends Activity> T openFromSettings(int rowId, Class<T> screen) {
        SDKGameSettingActivity settings = openSettings();
        settings.findViewById(rowId).performClick();
        return GamePagesTestSupport.startNext(settings, screen);
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Whether the stand-in saw a request to this path. */
    static boolean requested(StubServer server, String path) {
        for (String request : server.requests) {
            if (request.startsWith(path)) {
                return true;
            }
        }
        return false;
    }
}
