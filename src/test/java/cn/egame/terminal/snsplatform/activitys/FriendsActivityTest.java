/*
 * Checks the screen that lists one user's friends, opened with a userid and nickname extra,
 * against a stub server where user 1 is signed in. Each test builds the activity through
 * Robolectric and waits for its adapter. The first test then reads the title, the rows and the
 * intents that a row and its game label start. The second loads a full first page, makes the next
 * page request fail and expects the footer's reload panel. setUp signs in before every test and
 * tearDown stops the server, so no test sees another's server.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Job 4: a user's friends, started from that user's home page (userid, nickname). */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
    /**
     * Created by setUp for each test and stopped in tearDown; tests add users, friendships and
     * request handlers to it before opening the screen.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherUsersFriendsAreListedAndOpenTheirHomes() throws Exception {
        Intent intent = new Intent().putExtra("userid", 2).putExtra("nickname", "Bob");
        // setup() takes the activity through create, start and resume, but the adapter appears
        // only after the friends request returns, so the test waits for it before settling.
        final FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        waitUntil(() -> friends.adapter != null);
        settle(server);

        assertEquals(friends.getString(R.string.title_friends, "Bob"),
                ((TextView) friends.findViewById(R.id.title)).getText().toString());
        // A friends list has no share editor: the layout must be hidden here.
        assertEquals(View.GONE, friends.shareEditLayout.getVisibility());
        // Bob's friends are Alice and Carol, sorted by name.
        assertEquals(2, friends.adapter.getCount());

        // An explicit 480 by 20000 pixel measure and layout makes the list tall enough for both
        // rows to exist as children, so getChildAt(i) reaches each of them.
        friends.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        friends.listView.layout(0, 0, 480, 20000);
        View carol = null;
        // Rows are matched by their name text, not by position.
        for (int i = 0; i < friends.adapter.getCount(); i++) {
            View row = friends.listView.getChildAt(i);
            if ("Carol".equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                carol = row;
            }
        }
        // If no row reads Carol, carol stays null and this line fails with a NullPointerException
        // instead of an assertion message.
        assertEquals("Sky Cards", ((TextView) carol.findViewById(R.id.game)).getText().toString());

        // A click on the row itself opens the friend's home with Carol's user id, 3.
        carol.performClick();
        Intent home = shadowOf(friends).getNextStartedActivity();
        assertEquals(HomeFriendActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("userid", -1));

        // A click on the game label inside the same row starts the game details screen instead,
        // with gid 103 for Sky Cards.
        carol.findViewById(R.id.game).performClick();
        Intent game = shadowOf(friends).getNextStartedActivity();
        assertEquals(SDKGameDetailsActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(103, game.getIntExtra("gid", -1));
    }

    @Test
    public void aFailedNextPageOffersTheReload() throws Exception {
        // With Bob's two seeded friends, user 2 now has 22 friends; the wait for exactly 20 rows
        // shows the first page stops at 20, which leaves a next page to ask for.
        for (int i = 0; i < 20; i++) {
            server.addFriendship(2, server.addUser("friend" + i, "pw").getInt("id"));
        }
        Intent intent = new Intent().putExtra("userid", 2).putExtra("nickname", "Bob");
        final FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        waitUntil(() -> friends.adapter != null && friends.adapter.getCount() == 20);

        // From here on every friends request answers with code -1 and no data, so the page
        // requested by scrolling to the end fails.
        server.on("/api/v1/sns/user/friendship/friend.json", r -> StubServer.answer(-1, null));
        ProfileTestSupport.scrollToEnd(friends.listView);
        // retryShown holds only when both the footer's root view and its reload layout are
        // visible.
        waitUntil(() -> GamePagesTestSupport.retryShown(friends.loadMoreFooter));
    }
}
