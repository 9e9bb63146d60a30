/*
 * Tests the comment list of game 101: loading it, pull-to-refresh, retry after a failed load, and
 * where the add-comment button leads. Each test starts its own StubServer, signed in or out,
 * before open builds the activity and waits for the adapter. Tests change the server's data or its
 * failure counts between steps to check how the list reacts.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.pull;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.NoticeItem;

import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameCommentActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static SDKGameCommentActivity open() throws Exception {
        // As the details page opens it.
        final SDKGameCommentActivity comments = Robolectric
                .buildActivity(SDKGameCommentActivity.class, forGame(SDKGameCommentActivity.class, 101)).setup().get();
        // The comments load on a background thread, so the test waits until the adapter exists.
        waitUntil(() -> comments.adapter != null);
        return comments;
    }

    @Test
    public void listsTheCommentsAndPullingRefreshesThem() throws Exception {
        server = GamePagesTestSupport.startServer(true);
        final SDKGameCommentActivity comments = open();
        // The server begins with two comments for game 101, the newer one listed first.
        assertEquals(2, comments.adapter.getCount());
        NoticeItem newest = (NoticeItem) comments.adapter.getItem(0);
        assertEquals("Too hard for me", newest.getContent());
        assertEquals("Carol", newest.getLabel());

        // A comment added straight to the server's list; it is seen only after a refresh.
        server.game.comments.add(new JSONObject().put("targetid", 101).put("uid", 2).put("insertTime", 1800000000000L)
                .put("content", "Rematch?"));
        pull(comments.listView);
        // The pull makes a new request, and the third comment appears at the top.
        waitUntil(() -> comments.adapter.getCount() == 3);
        assertEquals("Rematch?", ((NoticeItem) comments.adapter.getItem(0)).getContent());
    }

    @Test
    public void signedOutCommentButtonOpensLogin() throws Exception {
        server = GamePagesTestSupport.startServer(false);
        SDKGameCommentActivity comments = open();
        comments.findViewById(R.id.add_comment).performClick();
        Intent next = shadowOf(comments).getNextStartedActivity();
        // Signed out, the add button leads to login rather than to the editor.
        assertEquals(SDKLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInCommentButtonOpensTheEditor() throws Exception {
        server = GamePagesTestSupport.startServer(true);
        SDKGameCommentActivity comments = open();
        comments.findViewById(R.id.add_comment).performClick();
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(SDKGameAddCommentActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the game id, index 1 and a head image URL, which
        // SDKGameAddCommentActivityTest relies on when it follows the same click.
        assertEquals(101, next.getIntExtra("gid", -1));
        assertEquals(1, next.getIntExtra("index", -1));
        assertTrue(next.hasExtra("headurl"));
    }

    @Test
    public void retryAfterAFailedLoadShowsTheComments() throws Exception {
        server = GamePagesTestSupport.startServer(true);
        // A count of 1 makes the next list request fail, so the first load shows the error layout
        // and the retry then gets the two comments.
        server.game.failures.put("/api/v1/sns/comment/list.json", new AtomicInteger(1));
        final SDKGameCommentActivity comments = Robolectric
                .buildActivity(SDKGameCommentActivity.class, forGame(SDKGameCommentActivity.class, 101)).setup().get();
        waitUntil(() -> comments.networkErrorLayout.getVisibility() == View.VISIBLE);

        comments.findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> comments.adapter != null && comments.adapter.getCount() == 2);
    }
}
