/*
 * Tests the message centre opened with the intent the shell uses. The tests cover its three tabs
 * and their rows, the app-wide new-message badge and unread count, and closing the centre while
 * its list requests are held back. The badge test registers a bare View with SnsApp and follows
 * Bob's row into ConversationActivity. It then pauses and resumes the centre until the badge and
 * unread count clear. The last test holds every msg/list answer on a latch until the centre has
 * been destroyed.
 */
package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.ConversationActivity;
import cn.egame.terminal.snsplatform.activitys.MessageCenterActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** The message centre as the shell's messages entry starts it, and the new-message badge. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest extends CentreTestBase {

    @Test
    public void theCentreShowsFriendGameAndSystemMessages() throws Exception {
        // Seeds one friend request, so the system tab has exactly one row.
        server.msg.friendRequest(server, server.addUser("13800000009", "pw").getInt("id"), 1);
        MessageCenterActivity centre = openCentre().get();

        ViewPager pager = (ViewPager) centre.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        ListView friends = tabList(centre, 0);
        // The friends tab has two rows: Bob's, with the new flag, and a second one without it.
        assertEquals(2, friends.getAdapter().getCount());
        View bob = row(friends, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("Hi Alice, want a race?", ((TextView) bob.findViewById(R.id.message_text)).getText().toString());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.new_flag).getVisibility());
        assertEquals(View.GONE, row(friends, 1).findViewById(R.id.new_flag).getVisibility());

        assertEquals(3, tabList(centre, 1).getAdapter().getCount());
        assertEquals(1, tabList(centre, 2).getAdapter().getCount());
    }

    @Test
    public void theNewMessageBadgeIsShownThenClearedOnceTheChatIsRead() throws Exception {
        // A bare View registered with SnsApp; its visibility shows whether the badge is on. It
        // starts GONE, so becoming VISIBLE proves the centre set it.
        final View badge = new View(app);
        badge.setVisibility(View.GONE);
        // It must be removed in the finally block, or later tests would see this view still
        // registered.
        SnsApp.addVisibleView(badge);
        try {
            ActivityController<MessageCenterActivity> controller = openCentre();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return badge.getVisibility() == View.VISIBLE;
                }
            });
            // Bob's unread message is the only one counted.
            assertEquals(1, SnsApp.getUnreadCount());

            ListView friends = tabList(controller.get(), 0);
            View bob = row(friends, 0);
            bob.performClick();
            Intent chat = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(2, chat.getLongExtra("friend_id", -1));
            // The row opens the chat with has_new_msg set to true, and the click clears the row's
            // new flag at once.
            assertEquals(true, chat.getBooleanExtra("has_new_msg", false));
            assertEquals("Bob", chat.getStringExtra("nick_name"));
            assertEquals(View.GONE, row(friends, 0).findViewById(R.id.new_flag).getVisibility());

            final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    ListView list = (ListView) conversation.findViewById(R.id.message_list);
                    // The chat has loaded Bob's one message.
                    return list.getAdapter() != null && list.getAdapter().getCount() == 1;
                }
            });
            // the chat's own user-info request (sent as it opened) has come back too
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    int infos = 0;
                    for (String request : server.requests) {
                        infos += request.startsWith("/api/v1/sns/user/info.json") ? 1 : 0;
                    }
                    return infos >= 2;
                }
            });
            // A fixed pause lets the chat's remaining work finish before the centre is resumed.
            Thread.sleep(300);
            // The test relies on this pause and resume to make the centre refresh the badge, which
            // should now hide, with the unread count at 0.
            controller.pause().resume();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return badge.getVisibility() == View.GONE;
                }
            });
            assertEquals(0, SnsApp.getUnreadCount());
        } finally {
            SnsApp.removeVisibleView(badge);
        }
    }

    @Test
    public void closingTheCentreBeforeItsSystemListArrives() throws Exception {
        // The lists are answered only once the centre is closed; the system list is empty.
        final CountDownLatch closed = new CountDownLatch(1);
        // Blocks each msg/list request on the latch for up to 10 s. Then msg_type 4 gets empty
        // lists and every other type gets code -1.
        server.on("/api/v1/sns/msg/list.json", r -> {
            closed.await(10, TimeUnit.SECONDS);
            return r.getInt("msg_type", 0) == 4
                    ? StubServer.answer(0, new JSONObject().put("ref_users", new JSONArray()).put("main", new JSONArray()))
                    : StubServer.answer(-1, null);
        });
        // The centre is paused, stopped and destroyed before any list answer can arrive.
        openCentre().pause().stop().destroy();
        // Releases the held requests only after the centre is destroyed.
        closed.countDown();
        // Hands the answers to the closed centre's tabs.
        server.stop();
    }
}
