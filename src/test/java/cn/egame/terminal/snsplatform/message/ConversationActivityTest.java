/*
 * Tests the chat with one friend against the stub server and the local message database. open
 * builds the intent from createArguments and returns only once the message list has an adapter.
 * messages reads that adapter, and stored searches the friend's database rows by content. The
 * tests cover history merged from database and server, sending and delivery, an empty send, a send
 * refused by the friend's privacy setting, and opening without the new-message flag.
 */
package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.ConversationActivity;
import cn.egame.terminal.snsplatform.model.TextMessage;
import cn.egame.terminal.snsplatform.server.db.MessageManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat with one friend, started with the extras ConversationActivity.createArguments builds
 * (as the friend-message rows and the other user's home page start it).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest extends MessageTestBase {

    /**
     * Waiting for the adapter here lets every caller read messages(activity) right away. The last
     * createArguments argument is always an empty string.
     */
    private ConversationActivity open(long friendId, boolean hasNewMsg, String nickName) throws Exception {
        Intent intent = new Intent(app, ConversationActivity.class);
        intent.putExtras(ConversationActivity.createArguments(friendId, hasNewMsg, nickName, ""));
        final ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.message_list)).getAdapter() != null;
            }
        });
        return activity;
    }

    private static ListAdapter messages(ConversationActivity activity) {
        return ((ListView) activity.findViewById(R.id.message_list)).getAdapter();
    }

    /**
     * Returns the first stored message whose content matches exactly, or null. The cast assumes
     * each row from loadByFriend is a TextMessage.
     */
    private static TextMessage stored(long friendId, String content) {
        for (Object o : MessageManager.getInstance().loadByFriend(friendId)) {
            if (content.equals(((TextMessage) o).content)) {
                return (TextMessage) o;
            }
        }
        return null;
    }

    @Test
    public void historyComesFromTheDatabaseAndTheServerThenASentMessageIsStoredShownAndDelivered() throws Exception {
        TextMessage earlier = new TextMessage();
        // Status 0 and sender 2 give a message from Bob that is already in the database before the
        // chat opens.
        earlier.status = 0;
        earlier.senderId = 2;
        earlier.updateStamp = 1600000000000L;
        earlier.content = "See you at the track";
        MessageManager.getInstance().saveMessage(earlier, false);

        final ConversationActivity activity = open(2, true, "Bob");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Expects two rows: the stored message first, then the new one fetched from the
                // server because hasNewMsg is true.
                return messages(activity).getCount() == 2;
            }
        });
        assertEquals("See you at the track", ((TextMessage) messages(activity).getItem(0)).content);
        assertEquals("Hi Alice, want a race?", ((TextMessage) messages(activity).getItem(1)).content);
        // The server's message comes in with status 1, unlike the earlier one's 0, and it is also
        // written to the database.
        assertEquals(1, ((TextMessage) messages(activity).getItem(1)).status);
        assertTrue(stored(2, "Hi Alice, want a race?") != null);

        ((EditText) activity.findViewById(R.id.message)).setText("Sure, at eight");
        activity.findViewById(R.id.send).performClick();

        // The sent message is listed right after the click, before delivery has finished.
        assertEquals(3, messages(activity).getCount());
        TextView shown = (TextView) messages(activity).getView(2, null, (ListView) activity.findViewById(R.id.message_list))
                .findViewById(R.id.content);
        assertEquals("Sure, at eight", shown.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextMessage sent = stored(2, "Sure, at eight");
                // The test treats contentType 0 on the stored copy as a finished delivery. The
                // refused case below waits for 2 instead.
                return sent != null && sent.contentType == 0;
            }
        });
        assertEquals(0, stored(2, "Sure, at eight").status);

        // Reads user 2's friend messages (msg_type=3) from the server to confirm the message
        // reached Bob from user 1.
        JSONArray bobsList = get(2, "/api/v1/sns/msg/list.json?msg_type=3").getJSONObject("ext").getJSONArray("main");
        assertEquals(1, bobsList.getJSONObject(0).getInt("senderId"));
        // The server keeps the content form-encoded: the comma becomes %2C and the spaces become
        // +.
        assertEquals("Sure%2C+at+eight", bobsList.getJSONObject(0).getString("content"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ConversationActivity activity = open(3, false, "Carol");
        int before = messages(activity).getCount();

        activity.findViewById(R.id.send).performClick();
        // Nothing happens to wait for when no message is sent, so a fixed 200 ms pause gives any
        // request time to show up.
        Thread.sleep(200);

        assertEquals(before, messages(activity).getCount());
        // Iterates over a copy of the request log, so entries recorded meanwhile cannot disturb
        // the loop.
        for (String request : new ArrayList<String>(server.requests)) {
            assertFalse(request, request.startsWith("/api/v1/sns/msg/send.json"));
        }
    }

    @Test
    public void aMessageRefusedByTheFriendsPrivacyIsMarkedFailed() throws Exception {
        // Gives Carol (user 3) a sendMsg privacy value under which the server refuses the message.
        server.settings.privacyOf(3).put("sendMsg", 62);
        ConversationActivity activity = open(3, false, "Carol");

        ((EditText) activity.findViewById(R.id.message)).setText("Are you there?");
        activity.findViewById(R.id.send).performClick();

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextMessage sent = stored(3, "Are you there?");
                return sent != null && sent.contentType == 2;
            }
        });
        // The last row in the list carries the failed contentType 2 as well.
        assertEquals(2, ((TextMessage) messages(activity).getItem(messages(activity).getCount() - 1)).contentType);
    }

    @Test
    public void withoutNewMessagesOnlyTheDatabaseIsRead() throws Exception {
        // With hasNewMsg false, only the database should be read, so no msg/info request may
        // appear within 200 ms.
        open(2, false, "Bob");
        Thread.sleep(200);
        for (String request : new ArrayList<String>(server.requests)) {
            assertFalse(request, request.startsWith("/api/v1/sns/msg/info.json"));
        }
    }
}
