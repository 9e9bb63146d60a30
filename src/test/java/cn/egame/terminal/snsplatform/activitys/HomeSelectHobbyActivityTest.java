/*
 * Checks the hobby picker, which gets a bundle built by HomeSelectHobbyActivity.buildArguments and
 * returns the chosen gender and game type in a bundle on its result intent. setUp signs in as user
 * 1, opens the picker with two literal arguments and waits for the game type grid to have its
 * adapter. Each test then clicks grid items and buttons and reads either the result or the last
 * toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Job 2: the hobby picker, started by the profile screen with its "bundle" extra. */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectHobbyActivityTest {
    private StubServer server;
    private HomeSelectHobbyActivity hobby;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
        // buildArguments takes a gender text and a game type text, the same pair the profile
        // screen passes when it starts this picker.
        Intent intent = new Intent().putExtra("bundle", HomeSelectHobbyActivity.buildArguments("所有", "其它"));
        hobby = Robolectric.buildActivity(HomeSelectHobbyActivity.class, intent).setup().get();
        waitUntil(() -> hobby.adapter != null && hobby.gameGrid.getAdapter() != null);
        settle(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenGenderAndGameTypeGoBackToTheProfile() throws Exception {
        assertEquals(3, hobby.gameGrid.getAdapter().getCount());

        // performItemClick with a null view picks position 1 of the three types. The result then
        // holds that type's text with interestId 2, and the man button gives grendId 1.
        hobby.gameGrid.performItemClick(null, 1, 1);
        hobby.findViewById(R.id.llMan).performClick();
        hobby.findViewById(R.id.m_novice_commit).performClick();

        assertTrue(hobby.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hobby).getResultCode());
        Bundle result = shadowOf(hobby).getResultIntent().getBundleExtra("bundle");
        assertEquals("男生", result.getString("grend"));
        assertEquals("1", result.getString("grendId"));
        assertEquals("益智", result.getString("type"));
        assertEquals("2", result.getString("interestId"));
    }

    @Test
    public void aGameTypeMustBeChosen() throws Exception {
        // Committing with no type picked shows a toast and leaves the picker open with no result.
        hobby.findViewById(R.id.m_novice_commit).performClick();

        assertEquals("请选择你喜欢的游戏类型", lastToast());
        assertFalse(hobby.isFinishing());
    }
}
