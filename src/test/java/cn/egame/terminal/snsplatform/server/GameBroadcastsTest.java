/*
 * Drives PushService the way games and the launcher do, by broadcasts, against a StubServer. Each
 * broadcast is delivered, then every service start it caused is replayed as a command on the one
 * ServiceController; polls are counted from the stub's request log by the msg_push.json path, and
 * pushed messages are read back from the app's broadcasts with the push action. Polling runs on
 * background threads, so tests wait with bounded sleeps. PushThreadPool is also checked on its own
 * for how cancelPending treats the next task.
 */
package cn.egame.terminal.snsplatform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.server.push.PushThreadPool;
import cn.egame.terminal.snsplatform.server.service.PushService;
import cn.egame.terminal.snsplatform.stats.LogParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameBroadcastsTest {
    /**
     * pushed() reports each such broadcast as "gid:text", with -1 when key_gid is absent.
     */
    private static final String PUSH = "cn.egame.terminal.snsplatform.community.ACTION_PUSH_MSG";

    private StubServer server;
    private Application app;
    private ServiceController<PushService> service;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServerUrls.setServerUrl(server.url());
        service = Robolectric.buildService(PushService.class).create();
        // Starts recorded while the service was being created are dropped, so runStartedCommands
        // replays only those the test's own broadcasts cause.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() throws Exception {
        // The service gets command extra 1 before the stub stops.
        service.withIntent(new Intent().putExtra("command", 1)).startCommand(0, 1);
        server.stop();
    }

    /** Delivers a broadcast as a game sends it, then runs the service commands it starts. */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        runStartedCommands();
    }

    private void runStartedCommands() {
        // Idling first runs the receivers, which is when their startService calls get recorded;
        // the loop then drains every recorded start, including ones that commands start
        // themselves.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
            service.withIntent(started).startCommand(0, 1);
        }
    }

    private void gameState(int gid, boolean running) {
        send(new Intent("cn.egame.terminal.snsplatform.community.ACTION_GAME_STATE")
                .putExtra("key_gid", gid).putExtra("key_state", running));
    }

    private void switchServer(String url) {
        send(new Intent("cn.egame.terminal.snsplatform.community.ACTION_SWITCH_SERVER").putExtra("key_server", url));
    }

    private List<String> pushed() {
        List<String> texts = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PUSH.equals(intent.getAction())) {
                texts.add(intent.getIntExtra("key_gid", -1) + ":" + intent.getStringExtra("key_push_msg"));
            }
        }
        return texts;
    }

    private void awaitPolls(int count) throws Exception {
        // Waits up to 300 × 100 ms, 30 s; the extra 300 ms gives the broadcast that follows a poll
        // time to land before the checks.
        for (int i = 0; i < 300 && polls() < count; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertTrue("polls: " + server.requests, polls() >= count);
    }

    private int polls() {
        int n = 0;
        for (String request : server.requests) {
            // Only the path prefix counts, so polls for any gid or timestamp are included.
            n += request.startsWith("/api/v1/sns/msg/msg_push.json") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void runningGameGetsItsPushMessagesOnce() throws Exception {
        gameState(101, true);
        // A running game 101 causes one poll, whose reply is broadcast once with gid 101.
        awaitPolls(1);
        assertEquals("[101:Weekend race starts now]", pushed().toString());

        // The launcher's server switch restarts the polling, which sends the kept timestamp: only
        // the newer message comes.
        server.core.push(101, "Double points today");
        // The static switchServer starts a service command, which runStartedCommands then
        // delivers.
        PushService.switchServer(server.url() + "/");
        runStartedCommands();
        awaitPolls(2);
        assertEquals("[101:Weekend race starts now, 101:Double points today]", pushed().toString());
        // Index 1 is the second request, which holds only if nothing else reached the stub between
        // the two polls.
        assertTrue(server.requests.toString(), server.requests.get(1).contains("timestamp=1000"));
    }

    /**
     * The timeout stops a push thread that never comes back from hanging the build.
     */
    @Test(timeout = 60000)
    public void pushStartsAgainAfterTheServiceWasDestroyed() throws Exception {
        gameState(102, true);
        awaitPolls(1);
        service.destroy();
        // The field is replaced so that runStartedCommands and tearDown reach the new service and
        // not the destroyed one.
        service = Robolectric.buildService(PushService.class).create();
        gameState(103, true);
        awaitPolls(2);
        // The last request must carry gid 103, so the rebuilt service polls for the game reported
        // after the restart.
        assertTrue(server.requests.toString(), server.requests.get(server.requests.size() - 1).contains("gid=103"));
    }

    @Test(timeout = 60000)
    public void aRestartStillRunsTheNextPush() throws Exception {
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch next = new CountDownLatch(1);
        // Running and awaiting one task first makes sure a worker exists and is idle before the
        // cancel.
        PushThreadPool.getInstance().execute(first::countDown);
        first.await();
        // The worker waits for work again when the restart cancels what is pending.
        Thread.sleep(300);
        // Cancelling while nothing is pending must still leave the worker taking the next task
        // within 10 s.
        PushThreadPool.getInstance().cancelPending();
        PushThreadPool.getInstance().execute(next::countDown);
        assertTrue(next.await(10, TimeUnit.SECONDS));

        // A restart whose interrupt the running task leaves unread does not cancel the next push.
        final CountDownLatch busy = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // Written on the worker and read only after last.await, whose countDown orders the write
        // before the read.
        final List<Boolean> cancelled = new ArrayList<Boolean>();
        final CountDownLatch last = new CountDownLatch(1);
        PushThreadPool.getInstance().execute(() -> {
            busy.countDown();
            // Spinning with yield never checks the interrupt flag, so an interrupt from
            // cancelPending stays set on this task.
            while (release.getCount() > 0) {
                Thread.yield();
            }
        });
        busy.await();
        PushThreadPool.getInstance().cancelPending();
        PushThreadPool.getInstance().execute(() -> {
            cancelled.add(Thread.currentThread().isInterrupted());
            last.countDown();
        });
        release.countDown();
        assertTrue(last.await(10, TimeUnit.SECONDS));
        // The next task must find its thread not interrupted.
        assertEquals("[false]", cancelled.toString());
    }

    @Test
    public void noRunningGameBroadcastsNothing() throws Exception {
        // Game 101 reports it is not running; the server switch still forces one poll, whose reply
        // must not be broadcast.
        gameState(101, false);
        PushService.switchServer(server.url() + "/");
        runStartedCommands();
        awaitPolls(1);
        assertTrue(pushed().isEmpty());
    }

    @Test
    public void switchedServerGetsTheAppsRequests() throws Exception {
        StubServer other = new StubServer();
        try {
            // The switch is sent as a broadcast, as the launcher does, not through the static
            // call.
            switchServer(other.url());
            LogParams.logPage(500001);
            // The log request goes out in the background; this polls up to 30 s for it to reach
            // the other stub.
            for (int i = 0; i < 300 && other.core.logs.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals("500001", other.core.logs.get(0).getString("log_page_code"));
            // The first stub must get no log after the switch.
            assertTrue(server.core.logs.isEmpty());
        } finally {
            other.stop();
        }
    }
}
