/*
 * Tests the privacy screen's load and save round trip with the settings server. User 1's privacy
 * values live in server.settings.privacyOf(1). The screen loads them into two check boxes and a
 * message toggle, and saving writes them back and closes the screen. The toggle's state sits in
 * the static fields SDKGamePrivacySettingActivity.defaultValue and ToggleButton.selectedState,
 * which outlive a single activity, so a test that depends on their starting value resets them
 * first.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.widgets.ToggleButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGamePrivacySettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SDKGamePrivacySettingActivity open() throws Exception {
        // ageCheckBox is assigned only after the settings arrive, so it marks the load as done.
        final SDKGamePrivacySettingActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_privacy_setting,
                SDKGamePrivacySettingActivity.class);
        waitUntil(() -> activity.ageCheckBox != null);
        return activity;
    }

    /** Touches the middle of one of the message toggle's buttons through the screen, as a finger does. */
    private static void touch(Activity activity, int buttonId) {
        View button = activity.findViewById(buttonId);
        int[] at = new int[2];
        // Window coordinates plus half the button's size give its centre. Dispatching through the
        // decor view lets the toggle's own hit testing pick the button, which performClick would
        // skip.
        button.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, so the pair reads as a tap.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
    }

    @Test
    public void savedSettingsAreWhatTheNextLoadShows() throws Exception {
        // With these seeded values the screen opens with the age box checked and the location box
        // unchecked.
        server.settings.privacyOf(1).put("sendMsg", 61).put("showAge", 91).put("showLocation", 102);
        SDKGamePrivacySettingActivity activity = open();
        assertTrue(activity.ageCheckBox.isChecked());
        assertFalse(activity.locationCheckBox.isChecked());

        activity.ageCheckBox.setChecked(false);
        activity.locationCheckBox.setChecked(true);
        touch(activity, R.id.right_button);
        // The chosen half of the toggle shows white text.
        int white = activity.getResources().getColor(R.color.egame_text_white);
        assertEquals(white, ((TextView) activity.findViewById(R.id.right_button)).getCurrentTextColor());
        activity.findViewById(R.id.ll_submit).performClick();
        final SDKGamePrivacySettingActivity saving = activity;
        waitUntil(() -> saving.isFinishing());
        assertEquals("设置成功", lastToast());
        JSONObject saved = server.settings.privacyOf(1);
        // Unchecking age, checking location and touching the right button save as 62, 92 and 101,
        // the exact values the test expects back.
        assertEquals(62, saved.getInt("sendMsg"));
        assertEquals(92, saved.getInt("showAge"));
        assertEquals(101, saved.getInt("showLocation"));

        // Reopening must show what was saved, and the static toggle fields now hold 62. Touching
        // the left button then moves selectedState to 61.
        activity = open();
        assertFalse(activity.ageCheckBox.isChecked());
        assertTrue(activity.locationCheckBox.isChecked());
        assertEquals(62, SDKGamePrivacySettingActivity.defaultValue);
        assertEquals(62, ToggleButton.selectedState);
        touch(activity, R.id.left_button);
        assertEquals(white, ((TextView) activity.findViewById(R.id.left_button)).getCurrentTextColor());
        assertEquals(61, ToggleButton.selectedState);
    }

    @Test
    public void theToggleOpensOnTheUsersSettingAndAnUntouchedSaveKeepsIt() throws Exception {
        // These static fields are reset because an earlier test in the same JVM can leave 62 in
        // them. That leftover value, rather than the loaded setting, would then decide the toggle.
        SDKGamePrivacySettingActivity.defaultValue = 0;
        ToggleButton.selectedState = 0;
        server.settings.privacyOf(1).put("sendMsg", 61);
        final SDKGamePrivacySettingActivity activity = open();
        View left = activity.findViewById(R.id.left_button);
        // The left half is white, so the toggle opened on the loaded 61 rather than the reset 0.
        assertEquals(activity.getResources().getColor(R.color.egame_text_white), ((TextView) left).getCurrentTextColor());

        activity.ageCheckBox.setChecked(true);
        activity.findViewById(R.id.ll_submit).performClick();
        waitUntil(() -> activity.isFinishing());
        // Saving without touching the toggle keeps the user's 61.
        assertEquals(61, server.settings.privacyOf(1).getInt("sendMsg"));
    }

    @Test
    public void failedLoadClosesTheScreen() throws Exception {
        // With no known tokens the server refuses the app's session, so the load fails and the
        // screen must close itself.
        server.tokens.clear();
        final SDKGamePrivacySettingActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_privacy_setting,
                SDKGamePrivacySettingActivity.class);
        waitUntil(() -> activity.isFinishing());
    }
}
