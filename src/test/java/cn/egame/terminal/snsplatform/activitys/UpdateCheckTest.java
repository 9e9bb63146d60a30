/*
 * Checks the update check that runs when the app is launched with a server URL, game 101 and user
 * 1's token. The server's home.release describes the offered version. When it is newer, the app
 * starts UpdateDialog, which shows the version and remark. Accepting queues a DownloadManager
 * request and stores its id in DownloadPrefs. A completion broadcast for that id then starts the
 * package installer on the downloaded file. When it is not newer, the check runs and nothing is
 * started.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.AccountTestSupport.waitUntil;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launch;
import static cn.egame.terminal.snsplatform.activitys.LauncherTestSupport.launcherIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;

import cn.egame.terminal.snsplatform.server.prefs.DownloadPrefs;
import cn.egame.terminal.snsplatform.server.update.UpdateDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so launches in this test can start the app's own
        // activities.
        LauncherTestSupport.allowLocalActivities();
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the activities launched during the test before stopping the server.
        LauncherTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // newVersion 2 is above the version code 1 that the app sends in its upgrade request, so
        // an update is offered. fileSize 2097152 is 2 × 1024 × 1024 bytes, and isForce 0 is passed
        // as given.
        server.home.release = new JSONObject().put("newVersion", 2).put("versionName", "1.1")
                .put("downloadURL", server.url() + "/download/sns-1.1.apk").put("remark", "Faster pages")
                .put("isForce", 0).put("fileSize", 2097152);
        Context app = RuntimeEnvironment.getApplication();

        launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        final Intent[] started = new Intent[1];
        // Polls until the application starts an activity, keeping the intent in started[0]; the
        // first one must be UpdateDialog.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(UpdateDialog.class.getName(), started[0].getComponent().getClassName());
        UpdateDialog dialogActivity = Robolectric.buildActivity(UpdateDialog.class, started[0]).setup().get();
        // UpdateDialog shows its content in an AlertDialog, which is read back here through
        // Robolectric's latest-dialog record.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster pages"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the download queue is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialogActivity.isFinishing());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Exactly one download is queued, and the id kept in DownloadPrefs finds it.
        assertEquals(1, shadowDownloads.getRequestCount());
        long id = DownloadPrefs.getUpgradeTaskId();
        DownloadManager.Request request = shadowDownloads.getRequest(id);
        assertEquals(server.url() + "/download/sns-1.1.apk", shadowOf(request).getUri().toString());

        // the system reports the download done
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same id the app stored, which is how the completion is tied to
        // this download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The installer intent is an ACTION_VIEW of the downloaded file with the APK MIME type.
        assertTrue(started[0].getData().toString().endsWith(".apk"));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // newVersion 1 is the same as the version code the app sends, so nothing newer is on
        // offer.
        server.home.release = new JSONObject().put("newVersion", 1).put("versionName", "1.0")
                .put("downloadURL", server.url() + "/download/sns-1.0.apk").put("isForce", 0).put("fileSize", 1);

        launch(launcherIntent(server.url(), 101, server.issueToken(1)));

        // Waits until the upgrade request with version_code=1 has been sent, so the check has
        // really run.
        waitUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/v1/sns/upgrade.json?version_code=1")));
        LauncherTestSupport.waitForUpdateCheck();
        // A null next intent means no dialog or other activity was started after the check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
