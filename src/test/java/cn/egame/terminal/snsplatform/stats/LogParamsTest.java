package cn.egame.terminal.snsplatform.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogParamsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // Robolectric grants only the permissions a test names, so this one is granted before any
        // call is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject awaitLog() throws Exception {
        // Polls at most 300 times at 100 ms, about 30 seconds; if nothing ever arrives, get(0) on
        // the empty list throws and fails the test.
        for (int i = 0; i < 300 && server.core.logs.isEmpty(); i++) {
            Thread.sleep(100);
        }
        return server.core.logs.get(0);
    }

    @Test
    public void actionLogCarriesItsCodeExtrasAndDevice() throws Exception {
        SnsApp.setCurrentGameId(101);
        LogParams.logAction(61008, "a", "b", "c", "d");
        JSONObject log = awaitLog();
        assertEquals("61008", log.getString("log_action_code"));
        assertEquals("c", log.getString("ext3"));
        assertEquals(false, log.has("ext4"));
        // The game id set at the start of this test comes back as a string under log_gid.
        assertEquals("101", log.getString("log_gid"));
    }

    @Test
    public void pageLogCarriesItsCode() throws Exception {
        LogParams.logPage(500011);
        assertEquals("500011", awaitLog().getString("log_page_code"));
    }
}
