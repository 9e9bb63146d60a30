/*
 * Drives the visitor list under Robolectric with user 1 signed in to a StubServer. open() builds
 * the screen from an intent and waits for the progress bar to go and the server to settle. row()
 * then lays out the ListView so its rows can be read and clicked. With no "userid" extra the
 * screen lists the signed-in user's visitors, and with one it asks the server for that uid. Pages
 * hold 20 visitors, and lastPage turns true once a short page arrives.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Job 3: the visitor list, started from a home page's visitor box. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Signs in user 1 against a new server seeded with profile data.
        server = ProfileTestSupport.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits on the progress bar, then for the server to settle, so the adapter, counts and
     * lastPage are final when this returns.
     */
    private VisitorsActivity open(Intent intent) throws Exception {
        final VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class, intent).setup().get();
        waitUntil(() -> visitors.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        settle(server);
        return visitors;
    }

    /**
     * An exact 480 by 20000 pixel layout is tall enough to create a child for every row. Since the
     * list starts at its top, getChildAt(position) matches the adapter position.
     */
    private View row(VisitorsActivity visitors, int position) {
        visitors.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        visitors.listView.layout(0, 0, 480, 20000);
        return visitors.listView.getChildAt(position);
    }

    @Test
    public void ownVisitorsAreListedAndARowOpensTheVisitorsHomeOrGame() throws Exception {
        // An intent without "userid" lists user 1's own visitors; the seed has one visitor, Carol,
        // user 3.
        VisitorsActivity visitors = open(new Intent());

        assertEquals(1, visitors.visitorsAdapter.getCount());
        // One visitor and one page view are shown as counts in the header.
        assertEquals("1", ((TextView) visitors.findViewById(R.id.tv_visitor_count)).getText().toString());
        assertEquals("1", ((TextView) visitors.findViewById(R.id.tv_pageview_count)).getText().toString());
        View carol = row(visitors, 0);
        assertEquals("Carol", ((TextView) carol.findViewById(R.id.name)).getText().toString());
        assertEquals("Sky Cards", ((TextView) carol.findViewById(R.id.game)).getText().toString());

        carol.performClick();
        Intent home = shadowOf(visitors).getNextStartedActivity();
        assertEquals(HomeFriendActivity.class.getName(), home.getComponent().getClassName());
        // The visitor's user id goes to the friend home page as "userid".
        assertEquals(3, home.getIntExtra("userid", -1));

        // A click on the game name is handled separately from the row click and opens the game's
        // details.
        carol.findViewById(R.id.game).performClick();
        Intent game = shadowOf(visitors).getNextStartedActivity();
        assertEquals(SDKGameDetailsActivity.class.getName(), game.getComponent().getClassName());
        // Game 103 is the game shown on the visitor's row.
        assertEquals(103, game.getIntExtra("gid", -1));
    }

    @Test
    public void anotherUsersVisitorsAreAskedForByUid() throws Exception {
        // With "userid" 3 the screen asks for user 3's visitors by uid.
        VisitorsActivity visitors = open(new Intent().putExtra("userid", 3));

        assertTrue(ProfileTestSupport.requested(server, "/api/v1/sns/user/visitor.json"));
        assertTrue(server.requests.toString().contains("uid=3"));
        // User 3 has no visitors in the seed, so the empty-result view shows.
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.no_result).getVisibility());
    }

    @Test
    public void visitorsArePaged() throws Exception {
        // Adds 24 visitors, each with its own visit time, on top of the seeded one, for 25 in all.
        for (int i = 0; i < 24; i++) {
            int id = server.addUser("visitor" + i, "pw").getInt("id");
            server.profile.visits.add(new JSONObject().put("host", 1).put("visitor", id).put("visitorTime", 1600000000000L + i));
        }
        final VisitorsActivity visitors = open(new Intent());
        // The first page holds 20 visitors, and more remain, so lastPage is still false.
        assertEquals(20, visitors.visitorsAdapter.getCount());
        assertFalse(visitors.lastPage);

        scrollToEnd(visitors.listView);
        // Scrolling to the end loads the remaining 5 visitors (20 + 5 = 25), and that short page
        // sets lastPage.
        waitUntil(() -> visitors.visitorsAdapter.getCount() == 25);
        assertTrue(visitors.lastPage);
    }
}
