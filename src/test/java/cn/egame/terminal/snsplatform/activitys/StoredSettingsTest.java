/*
 * Checks two settings screens opened from the settings menu: the screenshot-network choice and the
 * push switch. Each submit stores a value in ScreenshotPrefs and finishes the screen, and opening
 * the screen again must show the stored value. The push test then runs PushRequest on its own
 * thread and uses the server's request log to see whether it polled the push endpoint.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;
import cn.egame.terminal.snsplatform.server.push.PushRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The screenshot and push settings: preferences the screenshot code and the push service read. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Points the app at a new server and signs in user 1 before each test.
        server = SettingsTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenshotNetworksAreStored() {
        SDKGameScreenShotSettingActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_screenshot_setting,
                SDKGameScreenShotSettingActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_wifi)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cb_mobile_net)).setChecked(true);
        activity.findViewById(R.id.ll_submit).performClick();
        assertTrue(activity.isFinishing());
        // With Wi-Fi off and mobile data on, the stored screenshot value is 1.
        assertEquals(1, ScreenshotPrefs.getScreenShot());

        activity = SettingsTestSupport.openFromSettings(R.id.rl_screenshot_setting, SDKGameScreenShotSettingActivity.class);
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_wifi)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_mobile_net)).isChecked());
        // The menu control closes the screen without submitting.
        activity.findViewById(R.id.menu).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushOffPausesThePushService() throws Exception {
        SDKGamePushSettingActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_push_message,
                SDKGamePushSettingActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_game_push_message)).setChecked(false);
        activity.findViewById(R.id.ll_submit).performClick();
        assertTrue(activity.isFinishing());
        // Switching push off stores 1.
        assertEquals(1, ScreenshotPrefs.getPushMessage());

        activity = SettingsTestSupport.openFromSettings(R.id.rl_push_message, SDKGamePushSettingActivity.class);
        assertFalse(activity.pushCheckBox.isChecked());
        // PushRequest is started on a plain thread and given 500 ms; interrupt and join(5000) then
        // stop it before the request log is read.
        Thread push = new Thread(new PushRequest());
        push.start();
        Thread.sleep(500);
        push.interrupt();
        push.join(5000);
        // While push is off, no request reaches the push endpoint.
        assertFalse(requested(server, "/api/v1/sns/msg/msg_push.json"));

        activity.pushCheckBox.setChecked(true);
        activity.findViewById(R.id.ll_submit).performClick();
        // Switching push back on stores 0.
        assertEquals(0, ScreenshotPrefs.getPushMessage());
        push = new Thread(new PushRequest());
        push.start();
        try {
            // The finally block stops the thread even when the wait times out, so it cannot keep
            // running into later tests.
            GamePagesTestSupport.waitUntil(() -> requested(server, "/api/v1/sns/msg/msg_push.json"));
        } finally {
            push.interrupt();
            push.join(5000);
        }
    }
}
