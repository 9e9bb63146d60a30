package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starting the shell as a game or the home screen starts it, under Robolectric. */
public final class LauncherTestSupport {
    private static final List<ActivityController<CommunityActivityGroup>> launched =
            new ArrayList<ActivityController<CommunityActivityGroup>>();

    private LauncherTestSupport() {
    }

    /**
     * The shell hosts its tabs with a LocalActivityManager, which launches through ActivityThread;
     * at sdk 35 that asks the sdk-sandbox service first unless its flag is off, and Robolectric has
     * no such service.
     */
    public static void allowLocalActivities() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** The manifest's launcher intent with the extras a game passes. */
    public static Intent launcherIntent(String serverUrl, int gid, String token) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("server_url", serverUrl);
        intent.putExtra("gid", gid);
        intent.putExtra("game_client_id", "8888001");
        if (token != null) {
            intent.putExtra("token", token);
        }
        return intent;
    }

    /**
     * Creates and resumes the shell in one go, as the system does within one main-thread message:
     * the requests it starts are answered after that (Robolectric would otherwise run their
     * replies between the lifecycle steps).
     */
    public static CommunityActivityGroup launch(Intent intent) {
        final List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        CommunityActivityGroup group;
        try {
            ActivityController<CommunityActivityGroup> controller = Robolectric.buildActivity(CommunityActivityGroup.class, intent);
            launched.add(controller);
            group = controller.setup().get();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Robolectric's ActivityGroup shadow answers getCurrentActivity() from a field of its own
        // instead of the LocalActivityManager: keep it on the tab the shell opened.
        ((ShadowActivityGroup) Shadow.extract(group)).setCurrentActivity(group.getLocalActivityManager().getCurrentActivity());
        for (Runnable task : held) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        return group;
    }

    /**
     * Closes the shells launched (and their tabs, whose background work then stops) and waits for
     * the update check, so nothing runs on into the next test.
     */
    public static void closeAll() throws Exception {
        for (ActivityController<CommunityActivityGroup> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        waitForUpdateCheck();
    }

    /** Waits for the update check the shell starts, so it does not run into the next test. */
    public static void waitForUpdateCheck() throws Exception {
        for (int i = 0; i < 300; i++) {
            boolean running = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                running |= "UpdateCheckThread".equals(thread.getName()) && thread.isAlive();
            }
            if (!running) {
                break;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
