/*
 * Checks that the application Robolectric starts is an SnsApp whose start-up has done three
 * things: initialised the shared image loader, sent the sns-started broadcast as its first
 * broadcast, and started the push service.
 */
package cn.egame.terminal.snsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.egame.terminal.snsplatform.server.service.PushService;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnsAppTest {

    @Test
    public void startConfiguresImagesAnnouncesItselfAndStartsPush() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof SnsApp);
        assertTrue(ImageLoader.getInstance().isInited());
        // get(0) requires the started broadcast to be the first one the app sent, so any broadcast
        // sent earlier during start-up would make this fail.
        assertEquals("cn.egame.terminal.snsplatform.community.ACTION_SNS_STARTED",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
