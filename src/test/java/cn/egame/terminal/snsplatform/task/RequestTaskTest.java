package cn.egame.terminal.snsplatform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.GameItem;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.UserProfile2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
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
    /**
     * These are written only by the callback. JUnit makes a new test instance for each test, so
     * they start as null, 0, null and false every time.
     */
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

    /**
     * The type number picks the parser. As the tests below show, 2 gives GameInfo items with a
     * PageInfo, 28 gives GameItem and 38 gives UserProfile2.
     */
    private void request(int type, String url) throws Exception {
        new RequestTask(null, new ResultCallback() {
            public void onResult(ArrayList items, int resultCode, Object... args) {
                list = items;
                code = resultCode;
                extras = args;
                done = true;
            }
        }, type, false, true, url).execute();
        // Waits at most 600 rounds of 50 ms, about 30 seconds, idling the main looper in each
        // round; assertTrue then fails if the callback never ran.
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
    public void answerWithoutCodeGivesMinusOne() throws Exception {
        // The answer has only an ext field and no code field; the task reports that as -1.
        server.on("/nocode.json", r -> new JSONObject().put("ext", "x"));
        new FormUploadTask(null, new ResultCallback() {
            public void onResult(ArrayList items, int resultCode, Object... args) {
                code = resultCode;
                done = true;
            }
        }, null, false, false, server.url() + "/nocode.json").execute();
        for (int i = 0; i < 600 && !done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, code);
    }

    @Test
    public void negativeCodeGivesNoList() throws Exception {
        request(15, ApiUrls.oauthTokenUrl() + "&username=13800000001&password=wrong");
        assertEquals(-1, code);
        assertNull(list);
    }

    @Test
    public void brokenAnswerGivesMinusOne() throws Exception {
        // No handler is registered for this path, so the task gets no usable answer and ends with
        // -1 and no list.
        request(2, server.url() + "/no/such/path.json?");
        assertEquals(-1, code);
        assertNull(list);
    }

    @Test
    public void aGameWithoutMessagesKeepsTheGameList() throws Exception {
        // main lists games 101 and 102, but ref_msgs has messages only under g_102. Game 101 has
        // no messages and must still stay in the list.
        server.on("/msgs.json", r -> StubServer.answer(0, new JSONObject()
                .put("main", new JSONObject().put("content", new JSONArray()
                        .put(new JSONObject().put("gid", 101)).put(new JSONObject().put("gid", 102))))
                .put("ref_msgs", new JSONObject().put("g_102", new JSONArray().put(new JSONObject().put("content", "hi"))))));
        request(28, server.url() + "/msgs.json?");
        assertEquals(2, list.size());
        assertEquals(102, ((GameItem) list.get(1)).getGameId());
    }

    @Test
    public void aUserWithNoGamesLeavesTheOthersTheirGames() throws Exception {
        // u_1 has an empty game array, and u_2 has game 101, which ref_games describes. The user
        // without games must not cost u_2 its interest.
        server.on("/possible.json", r -> StubServer.answer(0, new JSONObject()
                .put("ref_games", new JSONArray().put(new JSONObject().put("gid", 101).put("icon_url", "i")))
                .put("ref_users", new JSONObject().put("u_1", new JSONObject().put("id", 1)).put("u_2", new JSONObject().put("id", 2)))
                .put("main", new JSONObject().put("content", new JSONObject().put("u_1", new JSONArray())
                        .put("u_2", new JSONArray().put(new JSONObject().put("gid", 101).put("lastTime", 5)))))));
        request(38, server.url() + "/possible.json?");
        assertEquals(1, ((UserProfile2) list.get(1)).getInterests().size());
    }
}
