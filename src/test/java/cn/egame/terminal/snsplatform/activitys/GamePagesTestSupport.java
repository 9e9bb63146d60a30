package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.widgets.LoadingView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Shared steps of the game page tests: the stand-in, the signed-in seed user 1, lists and pulls. */
final class GamePagesTestSupport {

    private GamePagesTestSupport() {
    }

    /** Starts the stand-in, points the app at it and signs in seed user 1 (or signs out). */
    static StubServer startServer(boolean signedIn) throws Exception {
        StubServer server = new StubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServerUrls.setServerUrl(server.url());
        AccountStore.logout();
        if (signedIn) {
            SnsApp.setUserId(1);
            SnsApp.setAccessToken(server.issueToken(1));
            AccountStore.setLoginState(2);
        }
        // Lets the toast throttle window of an earlier test pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return server;
    }

    /** An intent for the screen with the game id, as the other game pages build it. */
    static Intent forGame(Class<? extends Activity> screen, int gid) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gid", gid);
    }

    /** Starts the activity the given one asked for, which must be of the given class. */
    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks reply to it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** The text of the last toast, after the main looper ran the message that shows it. */
    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the stand-in saw requests to this path, counted. */
    static int requests(StubServer server, String path) {
        int n = 0;
        for (String request : server.requests) {
            if (request.startsWith(path)) {
                n++;
            }
        }
        return n;
    }

    /** Whether the footer shows its retry panel (the reload button). */
    static boolean retryShown(LoadingView footer) {
        return footer.rootView.getVisibility() == View.VISIBLE
                && footer.rootView.findViewById(R.id.reloadlayout).getVisibility() == View.VISIBLE;
    }

    /** Clicks the footer's reload button. */
    static void retry(LoadingView footer) {
        footer.rootView.findViewById(R.id.reload).performClick();
    }

    /** Scrolls the list to its last row and lets its scroll listener see the scroll stop. */
    static void scrollToEnd(AbsListView list) {
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Drags the list down by 200 dp from its top and lets go, as a user pulls to refresh. */
    static void pull(PullToRefreshListView view) {
        float step = 100 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float[] ys = { 10, 10 + step / 4, 10 + step, 10 + 2 * step };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE };
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }
}
