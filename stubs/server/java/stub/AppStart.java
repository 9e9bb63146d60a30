package stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.activitys.LauncherTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start in its host, Robolectric (README: "Start"): starts the server stand-in,
 * lets Robolectric create the application from the manifest, opens the manifest's launcher
 * activity with server_url pointing at the stand-in, and prints what the screen shows.
 * Named so that the plain test run skips it; run it with -Dtest=AppStart.
 */
// A tall phone: the game page's list keeps its header in view (Robolectric is not in touch mode, so
// lists select a row and scroll to it).
@Config(qualifiers = "w360dp-h1280dp")
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		System.out.println("stand-in: " + server.url());
		System.out.println("application: " + app.getClass().getName());
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast: " + sent.getAction());
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (launch == null) {
			System.out.println("no launcher activity in the manifest yet");
			return;
		}
		launch.putExtra("server_url", server.url()).putExtra("gid", Integer.getInteger("gid", 101));
		// The launcher (the shell) hosts its tabs through a LocalActivityManager: at sdk 35 that needs
		// the sdk-sandbox flag off under Robolectric (activitys/LauncherTestSupport).
		LauncherTestSupport.allowLocalActivities();
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
		server.stop();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
