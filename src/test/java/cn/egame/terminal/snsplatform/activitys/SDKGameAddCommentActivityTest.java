/*
 * Drives the add-comment editor of game 101 through its comment list, against a StubServer started
 * with a signed-in user. openEditor builds the list, waits for its adapter, clicks the add button
 * and takes the editor that click started. Each test types into the editor and submits, then
 * checks the editor's state, the last toast, and the comments the server holds or the list shows.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.startNext;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.NoticeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameAddCommentActivityTest {
    private StubServer server;
    /**
     * Kept in a field so tearDown can destroy the list activity that openEditor created; it stays
     * null in no test here, because every test opens the editor.
     */
    private ActivityController<SDKGameCommentActivity> list;

    @Before
    public void setUp() throws Exception {
        // true starts the server with a user signed in; the comment-list tests show that
        // signed-out users get the login screen instead of the editor.
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        if (list != null) {
            list.destroy();
        }
        server.stop();
    }

    /** The comment list of Star Racer, then the editor as its comment button opens it. */
    private SDKGameAddCommentActivity openEditor() throws Exception {
        // Opens the list for game 101 with the same extras the details page sends.
        list = Robolectric.buildActivity(SDKGameCommentActivity.class, forGame(SDKGameCommentActivity.class, 101)).setup();
        final SDKGameCommentActivity comments = list.get();
        // The list loads on another thread, so the button is clicked only once the adapter exists.
        waitUntil(() -> comments.adapter != null);
        comments.findViewById(R.id.add_comment).performClick();
        return startNext(comments, SDKGameAddCommentActivity.class);
    }

    private static void submit(SDKGameAddCommentActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.et_add_comment)).setText(text);
        editor.findViewById(R.id.submit).performClick();
    }

    @Test
    public void sentCommentClosesTheEditorAndShowsInTheList() throws Exception {
        final SDKGameAddCommentActivity editor = openEditor();
        submit(editor, "Dock&Ice+2 #好玩");
        // Sending is asynchronous; success shows up as the editor finishing.
        waitUntil(() -> editor.isFinishing());
        assertEquals("发表评论成功", lastToast());

        final SDKGameCommentActivity comments = list.get();
        // The server starts with two comments for game 101, so a count of 3 means the list
        // reloaded with the new one.
        waitUntil(() -> comments.adapter.getCount() == 3);
        NoticeItem newest = (NoticeItem) comments.adapter.getItem(0);
        // The stored text has lost the space before "#", while "&" and "+" survive the request
        // unchanged.
        assertEquals("Dock&Ice+2#好玩", newest.getContent());
        // The label is the name of the signed-in user.
        assertEquals("Alice", newest.getLabel());
    }

    @Test
    public void aCommentWithASensitiveWordIsRefused() throws Exception {
        final SDKGameAddCommentActivity editor = openEditor();
        submit(editor, "卖外挂");
        // The refusal comes back from the server, so the test waits for the toast rather than
        // reading it at once.
        waitUntil(() -> "您发表的内容中包含敏感字符，请重新发表".equals(lastToast()));
        assertFalse(editor.isFinishing());
        // Still two comments, so the refused text was not stored.
        assertEquals(2, server.game.comments.size());
    }

    @Test
    public void emptyOrTooLongTextIsRefused() throws Exception {
        SDKGameAddCommentActivity editor = openEditor();
        // Text of spaces only counts as empty, so the check looks at trimmed text.
        submit(editor, "   ");
        assertEquals("评论内容不能为空", lastToast());
        StringBuilder tooLong = new StringBuilder();
        // Exactly 100 characters is refused, so the allowed length stops at 99.
        for (int i = 0; i < 100; i++) {
            tooLong.append('a');
        }
        submit(editor, tooLong.toString());
        assertEquals("内容请控制在100字以内", lastToast());
        assertFalse(editor.isFinishing());
        assertEquals(2, server.game.comments.size());
        // Both refusals happen in the editor before any send request reaches the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("/api/v1/sns/comment/send.json")));
    }

    @Test
    public void backWithNothingTypedClosesTheEditor() throws Exception {
        SDKGameAddCommentActivity editor = openEditor();
        // A back key press with an empty text box closes the editor without asking.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }
}
