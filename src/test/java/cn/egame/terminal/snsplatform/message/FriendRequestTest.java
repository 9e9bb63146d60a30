/*
 * Tests friend requests in the message centre's system tab (tab 2), where user 1 receives them
 * from the stub server. requestRow seeds a request from a new user, opens the centre and returns
 * the first system row after checking its request text and buttons. The tests check that accepting
 * adds a friendship and marks the message read, and that refusing deletes the message and adds no
 * friend. They also check that an already accepted request is drawn without buttons. Finally, when
 * row views are reused, each row's buttons and answer must stay tied to its own request.
 */
package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.MessageCenterActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend request in the message centre's system tab, accepted or refused. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends CentreTestBase {

    /**
     * Assumes the seeded request is the only system message, so it lands at row 0.
     */
    private View requestRow(int fromUser) throws Exception {
        server.msg.friendRequest(server, fromUser, 1);
        MessageCenterActivity centre = openCentre().get();
        ListView system = tabList(centre, 2);
        View row = row(system, 0);
        assertEquals(app.getString(R.string.msg_center_request_msg), ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttons_layout).getVisibility());
        return row;
    }

    @Test
    public void acceptingMakesAFriendship() throws Exception {
        // addUser returns the new user as JSON, and its "id" is the requester's user id.
        final int dave = server.addUser("13800000009", "pw").getInt("id");
        View row = requestRow(dave);

        row.findViewById(R.id.accept).performClick();

        // The row changes as soon as it is clicked. The friendship on the server is awaited
        // separately.
        assertEquals(View.GONE, row.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(app.getString(R.string.msg_center_accept_add_req), ((TextView) row.findViewById(R.id.content)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.friendsOf(1).contains(dave);
            }
        });
        // A readStatus of 1 on the system message (msg_type=4) marks it accepted. A later test
        // seeds the same value to get a row without buttons.
        assertEquals(1, get(1, "/api/v1/sns/msg/list.json?msg_type=4").getJSONObject("ext").getJSONArray("main")
                .getJSONObject(0).getInt("readStatus"));
    }

    @Test
    public void refusingMakesNone() throws Exception {
        final int erin = server.addUser("13800000010", "pw").getInt("id");
        View row = requestRow(erin);

        row.findViewById(R.id.refuse).performClick();

        assertEquals(View.GONE, row.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(app.getString(R.string.msg_center_refuse_add_req), ((TextView) row.findViewById(R.id.content)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Refusing removes the request on the server, so user 1's system list becomes
                // empty.
                return get(1, "/api/v1/sns/msg/list.json?msg_type=4").getJSONObject("ext").getJSONArray("main").length() == 0;
            }
        });
        assertFalse(server.friendsOf(1).contains(erin));
        // reopened, the system tab has nothing to list
        final Fragment systemTab = tab(openCentre().get(), 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return systemTab.getView() != null
                        && systemTab.getView().findViewById(R.id.layout_no_result).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void anAcceptedRequestIsListedWithoutButtons() throws Exception {
        int dave = server.addUser("13800000009", "pw").getInt("id");
        // Seeds readStatus 1 directly, as if the request had already been accepted.
        server.msg.friendRequest(server, dave, 1).put("readStatus", 1);
        MessageCenterActivity centre = openCentre().get();

        View row = row(tabList(centre, 2), 0);

        assertEquals(View.GONE, row.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(app.getString(R.string.msg_center_accept_add_req), ((TextView) row.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aReusedRowShowsButtonsOnlyForAPendingRequestAndActsOnItsOwn() throws Exception {
        int dave = server.addUser("13800000009", "pw").getInt("id");
        final int erin = server.addUser("13800000010", "pw").getInt("id");
        int frank = server.addUser("13800000011", "pw").getInt("id");
        server.msg.friendRequest(server, dave, 1);
        server.msg.friendRequest(server, erin, 1);
        // contentType 1 with plain content makes Frank's message a notice rather than a request.
        server.msg.friendRequest(server, frank, 1).put("contentType", 1).put("content", "notice");
        ListView system = tabList(openCentre().get(), 2);
        // newest first: frank's notice, erin's request, dave's request; a row drawn for dave's is reused
        View reused = system.getAdapter().getView(2, null, system);

        assertEquals(View.GONE, system.getAdapter().getView(0, reused, system).findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(View.VISIBLE, system.getAdapter().getView(1, reused, system).findViewById(R.id.buttons_layout).getVisibility());
        // After the view is rebound to position 1, accept must act on Erin's request, not on
        // Dave's, whose view this was first.
        reused.findViewById(R.id.accept).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.friendsOf(1).contains(erin);
            }
        });
        assertFalse(server.friendsOf(1).contains(dave));
    }

    @Test
    public void answeredRequestsStayAnsweredWhenTheirRowsAreDrawnAgain() throws Exception {
        server.msg.friendRequest(server, server.addUser("13800000009", "pw").getInt("id"), 1);
        server.msg.friendRequest(server, server.addUser("13800000010", "pw").getInt("id"), 1);
        ListView system = tabList(openCentre().get(), 2);
        View first = row(system, 0);
        View second = row(system, 1);
        // Both requests are answered before their rows are drawn again.
        first.findViewById(R.id.accept).performClick();
        second.findViewById(R.id.refuse).performClick();

        // scrolled away and back: each is drawn again, in the other's row
        View accepted = system.getAdapter().getView(0, second, system);
        assertEquals(View.GONE, accepted.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(app.getString(R.string.msg_center_accept_add_req), ((TextView) accepted.findViewById(R.id.content)).getText().toString());
        View refused = system.getAdapter().getView(1, first, system);
        assertEquals(View.GONE, refused.findViewById(R.id.buttons_layout).getVisibility());
        assertEquals(app.getString(R.string.msg_center_refuse_add_req), ((TextView) refused.findViewById(R.id.content)).getText().toString());
    }
}
