/*
 * Checks that the friend search fragment, hosted in a plain FragmentActivity against a stub server
 * signed in as user 1, fills its province spinner from the server. It also checks that choosing a
 * province records the province and city codes and fills the city spinner. setUp signs in before
 * each test and tearDown stops that server.
 */
package cn.egame.terminal.snsplatform.fragments;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.egame.terminal.snsplatform.activitys.ProfileTestSupport;
import cn.egame.terminal.snsplatform.model.Province;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Job 6: the friend search filters (no screen hosts the fragment, so a plain FragmentActivity does). */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchFragmentTest {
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
    public void provincesComeFromTheServerAndAProvinceShowsItsCities() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FriendSearchFragment search = new FriendSearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commit();
        // Runs the commit now, so the fragment's views exist before the test starts polling.
        host.getSupportFragmentManager().executePendingTransactions();
        // The province adapter is set only once the server answers, so the test polls until it is
        // present.
        waitUntil(() -> search.provinceSpinner != null && search.provinceSpinner.getAdapter() != null);

        assertEquals(2, search.provinceSpinner.getAdapter().getCount());
        assertEquals("Beijing", ((Province) search.provinceSpinner.getAdapter().getItem(0)).getProvinceName());

        search.provinceSpinner.setSelection(1);
        // A spinner reports its selection on its next layout pass.
        waitUntil(() -> {
            // Each poll moves the main looper's clock on by 20 ms, so the queued layout pass and
            // its selection callback get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Choosing index 1 should give province "31" and, as its first city, "3101".
            return "31".equals(search.province) && "3101".equals(search.city);
        });
        assertEquals(1, search.citySpinner.getAdapter().getCount());
    }
}
