/*
 * Checks how model classes and their parsers read server JSON, plus the age calculation in
 * DateUtils. Each test builds its JSON inline and asserts either the parsed fields or that a
 * missing referenced container makes parsing throw JSONException instead of returning partial
 * results.
 */
package cn.egame.terminal.snsplatform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.parser.MessageParser;
import cn.egame.terminal.snsplatform.model.parser.VisitorParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void pageInfoEndsAtTotalOrSinglePage() throws Exception {
        // With page 0 the page count of 3 is reported as the page; 40 of 45 items is not the end,
        // 45 of 45 is.
        PageInfo info = new PageInfo(new JSONObject("{\"page\":0,\"pageCount\":3,\"total\":45}"));
        assertEquals(3, info.getPage());
        assertFalse(info.isEnd(40));
        assertTrue(info.isEnd(45));
        // A single page ends the list whatever the loaded count, and a total of 0 ends it even
        // when the page is 3.
        assertTrue(new PageInfo(new JSONObject("{\"page\":1,\"total\":45}")).isEnd(0));
        assertTrue(new PageInfo(new JSONObject("{\"page\":3,\"total\":0}")).isEnd(0));
    }

    @Test
    public void visitorsNeedTheirThreeContainers() throws Exception {
        // A visitor needs all three containers: the user list under main.content, the games in
        // ref_games, and the links in ref_game_links keyed by "u_" plus the user id, here u_7.
        JSONObject ext = new JSONObject("{\"main\":{\"content\":[{\"id\":7,\"nickname\":\"Ann\",\"province\":\"A\",\"city\":\"B\"}]},"
                + "\"ref_games\":[{\"gid\":101,\"name\":\"Star Racer\"}],\"ref_game_links\":{\"u_7\":[{\"gid\":101,\"lastTime\":5}]}}");
        GameSummary visitor = (GameSummary) VisitorParser.parseVisitors(ext).get(0);
        assertEquals(7, visitor.gameId);
        assertEquals("Ann", visitor.getDisplayTitle());
        // Province and city are joined with "--".
        assertEquals("A--B", visitor.getCategoryLabel());
        assertEquals("Star Racer", visitor.displayName);
        // Without the links container the parser must throw rather than skip the visitor.
        ext.remove("ref_game_links");
        try {
            VisitorParser.parseVisitors(ext);
            throw new AssertionError("a missing ref_game_links must throw");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void gameMessagesNeedTheirReferencedEntries() throws Exception {
        // A 503 message is resolved through "g_" plus its appId, here g_101, and "m_" plus its
        // msgId, here m_9.
        String msg = "{\"main\":{\"content\":[{\"contentType\":503,\"appId\":101,\"msgId\":9,\"content\":\"c\"}]},"
                + "\"ref_games\":{\"g_101\":{\"name\":\"Star Racer\",\"rankUnit\":\"pts\"}},\"ref_user\":{},"
                + "\"ref_msgs\":{\"m_9\":{\"receiverScore\":120,\"todayRank\":2,\"totalRank\":5}}}";
        ArrayList records = MessageParser.parseGameMessages(new JSONObject(msg));
        AppRecord record = (AppRecord) records.get(0);
        assertEquals(120, record.stats.receiverScore);
        assertEquals("Star Racer", record.name);
        try {
            // Renaming the entry to m_8 leaves msgId 9 without its stats, which must throw.
            MessageParser.parseGameMessages(new JSONObject(msg.replace("m_9", "m_8")));
            throw new AssertionError("a 503 message without its m_ entry must throw");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void theAgeGoesUpOnlyOnTheBirthday() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -10);
        // Ten years back plus one day lands on the tenth birthday's eve, so the age is still 9;
        // without the extra day the result would be 10.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(9, DateUtils.getAgeFromBirthday(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime())));
    }

    @Test
    public void aFriendWithOnlyACityShowsTheCityAlone() throws Exception {
        assertEquals("Shenzhen", new UserProfile2(new JSONObject("{\"id\":7,\"city\":\"Shenzhen\"}")).getLocation());
        // With no city the location is the empty string, not null.
        assertEquals("", new UserProfile2(new JSONObject("{\"id\":7}")).getLocation());
    }

    @Test
    public void aScoreCardGameWithoutScreenshotsStillParses() throws Exception {
        // The game object carries only gameId; the empty second object must not stop parsing.
        UserProfile card = new UserProfile(new JSONObject("{\"gameId\":101}"), new JSONObject(), new JSONObject("{\"nickname\":\"Ann\"}"));
        assertEquals(101, card.getGameId());
    }
}
