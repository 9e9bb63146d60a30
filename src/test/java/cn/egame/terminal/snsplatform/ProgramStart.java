package cn.egame.terminal.snsplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import cn.egame.terminal.snsplatform.activitys.CommunityActivityGroup;
import cn.egame.terminal.snsplatform.activitys.LauncherTestSupport;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The program's start in its host, Robolectric: the stand-in server, the application from the
 * manifest, then the manifest's launcher activity (the shell) as a game starts it, pointed at the
 * stand-in; prints what the screen shows. Not a test (no *Test name): run it with
 * mvn -q -o test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        try {
            System.out.println("stand-in server: " + server.url());
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                    + " (image loader configured: " + ImageLoader.getInstance().isInited() + ")");
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                System.out.println("broadcast: " + sent.getAction());
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            System.out.println("service started: " + (service == null ? "none" : service.getComponent().getClassName()));

            LauncherTestSupport.allowLocalActivities();
            Intent launcher = LauncherTestSupport.launcherIntent(server.url(), 101, server.issueToken(1));
            System.out.println("launcher: " + launcher.getComponent().getClassName() + " gid=101 server_url=" + server.url());
            CommunityActivityGroup shell = LauncherTestSupport.launch(launcher);
            Activity tab = shell.getLocalActivityManager().getCurrentActivity();
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            System.out.println("== side menu ==");
            print(shell.findViewById(R.id.layout_name).getRootView(), tab.getWindow().getDecorView(), "");
            System.out.println("== " + tab.getClass().getSimpleName() + " (tab shown) ==");
            print(tab.getWindow().getDecorView(), null, "");
            LauncherTestSupport.waitForUpdateCheck();
        } finally {
            server.stop();
        }
    }

    /** The texts on screen, one a line, indented by depth; skip: a subtree printed on its own. */
    private static void print(View view, View skip, String indent) {
        if (view == skip || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), skip, group.getChildCount() > 1 ? indent + "  " : indent);
            }
        }
    }
}
