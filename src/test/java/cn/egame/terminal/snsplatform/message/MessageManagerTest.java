/*
 * Checks the local message store from MessageManager.getInstance: saved messages come back per
 * friend and in time order, a repeated server message keeps its first row, and updateStatus
 * changes a saved row. The base class nulls the MessageManager singleton before each test, so
 * every test starts from an empty store.
 */
package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.snsplatform.model.TextMessage;
import cn.egame.terminal.snsplatform.server.db.MessageManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local chat store the conversation screen reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest extends MessageTestBase {

    /**
     * Builds a message received from the given friend: the friend id goes into senderId, the field
     * the order test checks, with status 1 and contentType 0.
     */
    private static TextMessage message(long friendId, long msgId, long time, String content) {
        TextMessage m = new TextMessage();
        m.senderId = friendId;
        m.msgId = msgId;
        m.updateStamp = time;
        m.content = content;
        m.status = 1;
        m.contentType = 0;
        return m;
    }

    @Test
    public void savedMessagesComeBackInOrderForThatFriendOnly() {
        MessageManager store = MessageManager.getInstance();
        store.saveMessage(message(2, 11, 100, "first"), true);
        // Carol's message falls between Bob's in time, so the friend-2 result tests filtering and
        // order together; times rise with save order, so the expected order holds whether the
        // store sorts by time or by insertion.
        store.saveMessage(message(3, 12, 150, "for carol"), true);
        store.saveMessage(message(2, 13, 200, "second"), true);
        store.saveMessage(message(2, 14, 300, "third"), true);

        ArrayList bob = store.loadByFriend(2);

        assertEquals(3, bob.size());
        String[] contents = { "first", "second", "third" };
        long[] ids = { 11, 13, 14 };
        for (int i = 0; i < 3; i++) {
            TextMessage m = (TextMessage) bob.get(i);
            assertEquals(contents[i], m.content);
            assertEquals(ids[i], m.msgId);
            assertEquals(2, m.senderId);
            assertEquals(1, m.status);
        }
        assertEquals(1, store.loadByFriend(3).size());
    }

    @Test
    public void aServerMessageAlreadyStoredIsNotStoredTwice() {
        MessageManager store = MessageManager.getInstance();
        long id = store.saveMessage(message(2, 21, 100, "once"), true);

        // Saving msgId 21 again with true must return the first save's row id and add no row.
        assertEquals(id, store.saveMessage(message(2, 21, 100, "once"), true));
        assertEquals(1, store.loadByFriend(2).size());
    }

    @Test
    public void theSendStatusIsUpdatedInPlace() {
        MessageManager store = MessageManager.getInstance();
        TextMessage sent = message(2, -1, 100, "pending");
        sent.contentType = 1;
        // The id returned here is what updateStatus uses to find the row.
        long id = store.saveMessage(sent, false);

        store.updateStatus(id, 2);

        assertEquals(2, ((TextMessage) store.loadByFriend(2).get(0)).contentType);
        assertEquals(id, ((TextMessage) store.loadByFriend(2).get(0)).receiverId);
    }
}
