/*
 * Drives the screenshot screen under Robolectric against a StubServer and checks what it lists,
 * opens and deletes. Each test builds the screen through open(), which waits until the progress
 * bar is gone so the list has loaded. The test then works on the activity's own fields (items,
 * gridAdapter, gallery) and on the server's photo list. The "type" extra picks the screen's mode:
 * 2 with a game id lists that game's screenshots, and 1 lists a user's own. Deletion tests confirm
 * the result in the activity's list and in server.game.photos, which the server edits as it
 * handles the delete request.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.forGame;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SdkGameScreenshotActivityTest {
    /**
     * A fresh server per test, so a deletion in one test never shows up in another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = GamePagesTestSupport.startServer(true);
    }

    @After
    public void tearDown() {
        // Stopped after every test, whether it passed or failed.
        server.stop();
    }

    /**
     * setup() creates, starts and resumes the activity, and its list load then runs in the
     * background. Waiting on the progress bar makes items and gridAdapter safe to read once this
     * returns.
     */
    private static SdkGameScreenshotActivity open(Intent intent) throws Exception {
        final SdkGameScreenshotActivity shots = Robolectric.buildActivity(SdkGameScreenshotActivity.class, intent).setup().get();
        waitUntil(() -> shots.progressBar.getVisibility() == View.GONE);
        return shots;
    }

    /** Taps a grid picture: the gallery opens on it and selects it. */
    private static void openInGallery(SdkGameScreenshotActivity shots, int position) {
        // The click goes through the grid's own row view, and the selection callback is then
        // called directly with the same position, so the gallery shows and the author header fills
        // in for that picture.
        shots.gridAdapter.getView(position, null, null).findViewById(R.id.iv_screenshot).performClick();
        shots.onItemSelected(shots.gallery, null, position, 0);
    }

    @Test
    public void gameScreenshotsOpenTheirAuthor() throws Exception {
        // As the details page opens it: type 2 and the game's id.
        SdkGameScreenshotActivity shots = open(forGame(SdkGameScreenshotActivity.class, 101).putExtra("type", 2));
        // Game 101 has two screenshots in the seeded data.
        assertEquals(2, shots.items.size());
        // Newest first: Bob's, then Alice's.
        assertEquals(7002, ((GameRecord) shots.items.get(0)).id);
        // Picture URLs come back built on the server's own address, so they change with each
        // started server.
        assertEquals(server.url() + "/pic/shot-7002.png", ((GameRecord) shots.items.get(0)).imageUrl);

        openInGallery(shots, 0);
        assertEquals(View.VISIBLE, shots.gallery.getVisibility());
        assertEquals("Bob", ((TextView) shots.findViewById(R.id.name)).getText().toString());
        shots.findViewById(R.id.icon).performClick();
        Intent next = shadowOf(shots).getNextStartedActivity();
        assertEquals(HomeFriendActivity.class.getName(), next.getComponent().getClassName());
        // The author's user id travels as "userid", which is what the friend's home page reads.
        assertEquals(2, next.getIntExtra("userid", -1));
    }

    @Test
    public void ownerDeletesAnOwnScreenshot() throws Exception {
        // As the own home page opens it: type 1, no user id (the signed-in user's own).
        Intent own = new Intent(RuntimeEnvironment.getApplication(), SdkGameScreenshotActivity.class).putExtra("type", 1)
                .putExtra("gamename", "Alice");
        final SdkGameScreenshotActivity shots = open(own);
        assertEquals(2, shots.items.size());
        // With type 1 and no "userid" the list is the signed-in user's own, so the delete control
        // is shown.
        assertEquals(View.VISIBLE, shots.findViewById(R.id.layout_delete).getVisibility());
        assertEquals(7003, ((GameRecord) shots.items.get(0)).id);

        openInGallery(shots, 0);
        shots.findViewById(R.id.layout_delete).performClick();
        // The delete click asks first; pressing the positive button is what sends the request.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread, so the test polls until the list shrinks from 2
        // to 1, leaving the older shot 7001.
        waitUntil(() -> shots.items.size() == 1);
        assertEquals(7001, ((GameRecord) shots.items.get(0)).id);

        // The stand-in dropped it: the next list no longer has it.
        for (JSONObject photo : server.game.photos) {
            assertFalse(photo.getInt("id") == 7003);
        }
        // A second screen reloads from the server, so one item here shows the server really
        // removed 7003.
        SdkGameScreenshotActivity again = open(own);
        assertEquals(1, again.items.size());
    }

    @Test
    public void ownerEditsAndDeletesTwoScreenshots() throws Exception {
        final SdkGameScreenshotActivity shots = open(new Intent(RuntimeEnvironment.getApplication(), SdkGameScreenshotActivity.class)
                .putExtra("type", 1));
        // Edit mode puts a check box on every grid row; both of user 1's two shots are ticked
        // below.
        shots.findViewById(R.id.ll_edit).performClick();
        for (int i = 0; i < 2; i++) {
            View box = shots.gridAdapter.getView(i, null, null).findViewById(R.id.btn_check);
            assertEquals(View.VISIBLE, box.getVisibility());
            box.performClick();
        }
        shots.findViewById(R.id.layout_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shots.items.isEmpty());
        for (JSONObject photo : server.game.photos) {
            // Every photo of user 1 is gone from the server, while other users' photos stay.
            assertTrue(photo.getInt("uid") != 1);
        }
    }

    @Test
    public void otherUsersScreenshotsCannotBeDeleted() throws Exception {
        SdkGameScreenshotActivity shots = open(new Intent(RuntimeEnvironment.getApplication(), SdkGameScreenshotActivity.class)
                .putExtra("type", 1).putExtra("userid", 2));
        // Type 1 with "userid" 2 lists that user's own screenshots, and user 2 has one.
        assertEquals(1, shots.items.size());
        assertEquals(View.GONE, shots.findViewById(R.id.layout_delete).getVisibility());
        // The server still holds all three seeded photos (two of user 1, one of user 2).
        assertTrue(server.game.photos.size() == 3);
    }

    @Test
    public void volumeKeysAreLeftToTheSystem() throws Exception {
        SdkGameScreenshotActivity shots = open(forGame(SdkGameScreenshotActivity.class, 101).putExtra("type", 2));
        // False from onKeyDown leaves the key event to the system, so the volume still changes.
        assertFalse(shots.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
