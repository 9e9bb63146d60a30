/*
 * Tests the about and feedback screens as opened from the settings screen, with a settings stub
 * server started for each test. The about test walks the screen in order: the version label, then
 * the manual update check, then the agreement link, then the back control. For the update check it
 * first waits for the stub to see the upgrade request and then for the no-update toast. The
 * feedback test only checks that a layout was inflated into the content frame.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The about screen (version, manual update check, user agreement) and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class SDKGameAboutSoftWareActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub for each test; tearDown stops it so the next test starts on a clean server.
        server = SettingsTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheAgreement() throws Exception {
        SDKGameAboutSoftWareActivity about = SettingsTestSupport.openFromSettings(R.id.rl_about_software,
                SDKGameAboutSoftWareActivity.class);
        assertEquals("当前版本V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.bt_update).performClick();
        // Waiting for the request first tells a click that sent nothing apart from a reply that
        // led to the wrong toast.
        waitUntil(() -> requested(server, "/api/v1/sns/upgrade.json"));
        waitUntil(() -> text(R.string.update_no_need).equals(lastToast()));

        about.findViewById(R.id.bt_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // The menu control acts as back and finishes the about screen.
        about.findViewById(R.id.menu).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackShowsItsPage() {
        SDKGameFeedBackActivity feedback = SettingsTestSupport.openFromSettings(R.id.rl_feedback,
                SDKGameFeedBackActivity.class);
        assertNotNull(feedback.findViewById(android.R.id.content));
        // android.R.id.content is the window's content frame; a child in it means the screen set a
        // layout.
        assertTrue(((android.view.ViewGroup) feedback.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
