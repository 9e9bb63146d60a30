/*
 * Tests the settings list in three parts: the contact-book line, which reflects the server's
 * contact state; the rows that each start their own screen; and the bind-account row, which only
 * shows a toast. openSettings starts the screen against the server from setUp. Robolectric's
 * shadow records the started intents, and the tests take them out one at a time.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.openSettings;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameSettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String contactLine(SDKGameSettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.tv_isContactOn)).getText().toString();
    }

    @Test
    public void contactLineShowsTheContactBookState() throws Exception {
        final SDKGameSettingActivity off = openSettings();
        // The line starts empty and is filled once the contact state loads, so waiting for any
        // text avoids reading it too early.
        waitUntil(() -> contactLine(off).length() > 0);
        assertEquals(text(R.string.contact_book_upload_off), contactLine(off));

        // Giving user 1 a contact-book phone with openContacts on makes a newly opened settings
        // screen show the on text.
        server.settings.contactBookOf(1).put("phone", "13800000001").put("openContacts", true);
        final SDKGameSettingActivity on = openSettings();
        waitUntil(() -> contactLine(on).equals(text(R.string.contact_book_upload_on)));
    }

    @Test
    public void eachRowOpensItsScreen() {
        int[] rows = { R.id.rl_update_password, R.id.rl_privacy_setting, R.id.rl_screenshot_setting,
                R.id.rl_password_security_setting, R.id.rl_push_message, R.id.rl_about_software,
                R.id.rl_phone_match, R.id.rl_feedback };
        // These screens pair with the rows by index, so the two arrays must keep the same length
        // and order.
        Class<?>[] screens = { SDKGameUpdatePasswordActivity.class, SDKGamePrivacySettingActivity.class,
                SDKGameScreenShotSettingActivity.class, SDKGamePasswordSecurityActivity.class,
                SDKGamePushSettingActivity.class, SDKGameAboutSoftWareActivity.class,
                SDKGameContactBookUploadActivity.class, SDKGameFeedBackActivity.class };
        SDKGameSettingActivity settings = openSettings();
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from that row's click.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        settings.findViewById(R.id.rl_phone_match).performClick();
        // The default of true means a missing extra would fail the check; the contact row must
        // pass fromFriend as false.
        assertFalse(shadowOf(settings).getNextStartedActivity().getBooleanExtra("fromFriend", true));
    }

    @Test
    public void bindAccountRowOnlyShowsItsMessage() {
        SDKGameSettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_bind_account).performClick();
        assertEquals("正在努力开发中", lastToast());
        // Null means the click started no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
