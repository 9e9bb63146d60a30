package cn.egame.terminal.snsplatform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.PageInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private StubServer server;
    private ArrayList list;
    private int code;
    private Object[] extras;
    private boolean done;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiUrls.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void request(int type, String url) throws Exception {
        new RequestTask(null, new ResultCallback() {
            public void onResult(ArrayList items, int resultCode, Object... args) {
                list = items;
                code = resultCode;
                extras = args;
                done = true;
            }
        }, type, false, true, url).execute();
        for (int i = 0; i < 600 && !done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done);
    }

    @Test
    public void goodAnswerGivesModelsAndPaging() throws Exception {
        request(2, ApiUrls.gameRecommendUrl() + "&page=0&page_size=2");
        assertEquals(0, code);
        assertEquals(2, list.size());
        assertEquals(101, ((GameInfo) list.get(0)).getGameId());
        PageInfo page = (PageInfo) extras[0];
        assertEquals(3, page.getTotal());
        assertEquals(false, page.isEnd(list.size()));
    }

    @Test
    public void negativeCodeGivesNoList() throws Exception {
        request(15, ApiUrls.oauthTokenUrl() + "&username=13800000001&password=wrong");
        assertEquals(-1, code);
        assertNull(list);
    }

    @Test
    public void brokenAnswerGivesMinusOne() throws Exception {
        request(2, server.url() + "/no/such/path.json?");
        assertEquals(-1, code);
        assertNull(list);
    }
}
