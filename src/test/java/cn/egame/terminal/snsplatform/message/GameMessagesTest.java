/*
 * Tests the message centre's game tab (tab 1) against the stub server's seeded game messages. The
 * tab shows three rows in order: a challenge, a friend's recommendation and a score notice. The
 * test checks each row's text and which sub-layout is visible. Clicks on a row's avatar must start
 * the friend home page with "userid", and clicks on its game icon must start the game details
 * screen with "gid". clickAndGetStarted clicks a view and returns the intent Robolectric recorded
 * on the centre.
 */
package cn.egame.terminal.snsplatform.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.activitys.MessageCenterActivity;
import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game tab's rows (503 score notice, 504 a friend's recommendation, 505 a challenge) and what they open. */
@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest extends CentreTestBase {

    /**
     * getNextStartedActivity takes the recorded intent off the queue, so each click is read right
     * after it is made.
     */
    private Intent clickAndGetStarted(MessageCenterActivity centre, View view) {
        view.performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachKindOfGameMessageShowsItsRowAndOpensItsTarget() throws Exception {
        MessageCenterActivity centre = openCentre().get();
        ListView games = tabList(centre, 1);
        // Exactly three game messages are seeded.
        assertEquals(3, games.getAdapter().getCount());

        View challenge = row(games, 0);
        assertEquals("Carol", text(challenge, R.id.nick_name));
        assertEquals(View.VISIBLE, challenge.findViewById(R.id.game_pk_layout).getVisibility());
        // The challenge row shows the challenger's score of 1500 on the left.
        assertEquals("1500", text(challenge, R.id.game_pk_score_left));
        assertEquals("Star Racer", text(challenge, R.id.game_name));
        Intent home = clickAndGetStarted(centre, challenge.findViewById(R.id.avatar));
        assertEquals(HomeFriendActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("userid", -1));
        Intent game = clickAndGetStarted(centre, challenge.findViewById(R.id.game_icon));
        assertEquals(SDKGameDetailsActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(101, game.getIntExtra("gid", -1));

        View sayHi = row(games, 1);
        // The recommendation row is from Bob (user 2) and shows the game's type and size layout.
        assertEquals("Bob", text(sayHi, R.id.nick_name));
        assertEquals(View.VISIBLE, sayHi.findViewById(R.id.game_type_size_layout).getVisibility());
        assertEquals("竞速", text(sayHi, R.id.game_type));
        assertEquals(2, clickAndGetStarted(centre, sayHi.findViewById(R.id.avatar)).getIntExtra("userid", -1));
        assertEquals(101, clickAndGetStarted(centre, sayHi.findViewById(R.id.game_icon)).getIntExtra("gid", -1));

        View score = row(games, 2);
        // A score notice shows the system notice string where other rows show a nickname.
        assertEquals(app.getString(R.string.msg_center_game_sys_notice), text(score, R.id.nick_name));
        assertEquals(View.VISIBLE, score.findViewById(R.id.game_rank_layout).getVisibility());
        // The today and total ranks shown here are 2 and 5.
        assertEquals("2", text(score, R.id.game_rank_today));
        assertEquals("5", text(score, R.id.game_rank_total));
        assertEquals(101, clickAndGetStarted(centre, score.findViewById(R.id.game_icon)).getIntExtra("gid", -1));
    }
}
