/*
 * Drives the own home page and another user's home page against a stub server where user 1, Alice,
 * is signed in. The tests check the profile header, the game-played, friend and screenshot boxes,
 * the visitor count, the paged list of game dynamics, and the screens and requests that clicks
 * start. openOwnHome and openHomeOf build the activity, wait for the profile and settle the
 * server, so each test starts from a loaded page. Tests that need other data change the server's
 * users, games, dynamics, settings or handlers before they open the page. setUp and tearDown give
 * each test its own server.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.scrollToEnd;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** Job 1: the own home page (the shell's me tab) and another user's home (HomeFriendActivity with userid). */
@RunWith(RobolectricTestRunner.class)
public class HomeMeActivityTest {
    /**
     * A fresh server per test, signed in as user 1 in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An empty intent opens user 1's own page. The wait needs both the profile and at least one
     * dynamic row, and settle(server) runs before any assertion.
     */
    private HomeMeActivity openOwnHome() throws Exception {
        final HomeMeActivity home = Robolectric.buildActivity(HomeMeActivity.class, new Intent()).setup().get();
        waitUntil(() -> home.profile != null && home.adapter.getCount() > 0);
        settle(server);
        return home;
    }

    /**
     * Opens another user's home by user id; unlike openOwnHome it waits only for the profile, not
     * for dynamic rows.
     */
    private HomeFriendActivity openHomeOf(int userId) throws Exception {
        Intent intent = new Intent().putExtra("userid", userId);
        final HomeFriendActivity home = Robolectric.buildActivity(HomeFriendActivity.class, intent).setup().get();
        waitUntil(() -> home.profile != null);
        settle(server);
        return home;
    }

    @Test
    public void ownHomeShowsProfileBoxesVisitorsAndDynamics() throws Exception {
        HomeMeActivity home = openOwnHome();

        assertEquals("Alice", home.showNameView.getText().toString());
        assertEquals(home.getString(R.string.title_home_me_default), home.titleView.getText().toString());
        // Each box gets its own list: Alice played 2 games and has 1 friend (Bob).
        assertEquals(home.getString(R.string.four_box_game_played, 2), home.gamePlayedTitle.getText().toString());
        assertEquals(home.getString(R.string.four_box_game_friend, 1), home.friendTitle.getText().toString());
        // Each box count comes from its own request; requested tells whether the server saw a
        // request to that path.
        assertTrue(requested(server, "/api/v1/sns/user/play/game.json"));
        assertTrue(requested(server, "/api/v1/sns/user/friendship/friend.json"));
        assertTrue(requested(server, "/api/v1/sns/msg/user/game/photo.json"));
        // Carol visited Alice once.
        assertEquals("1", home.visitorCountView.getText().toString());
        // Dynamics of the two games Alice played.
        assertEquals(2, home.adapter.getCount());
        // Own page: the own controls, no friend controls; Bob's unread chat lights the unread button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.option_me).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.option_friend).getVisibility());
        assertEquals(View.VISIBLE, home.messageUnreadButton.getVisibility());
        assertEquals(View.GONE, home.messageNormalButton.getVisibility());
    }

    @Test
    public void newMessageBadgeFollowsTheUnreadCount() throws Exception {
        // The count is set before the page is built, so the badge must show straight after setup.
        // Setting it to 0 and settling must hide it again, so the page follows later changes and
        // not only the first value.
        SnsApp.setUnreadCount(3);
        HomeMeActivity home = Robolectric.buildActivity(HomeMeActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_msg_flag).getVisibility());
        settle(server);
        SnsApp.setUnreadCount(0);
        ProfileTestSupport.settle(server);
        assertEquals(View.GONE, home.findViewById(R.id.new_msg_flag).getVisibility());
    }

    @Test
    public void anotherUsersHomeRecordsTheVisitAndSendsAFriendRequest() throws Exception {
        // User 3 is Carol, who is not Alice's friend in the seed data, so the page offers the add
        // friend control.
        HomeFriendActivity home = openHomeOf(3);

        assertEquals(home.getString(R.string.title_home, "Carol"), home.titleView.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.option_friend).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.option_me).getVisibility());
        assertEquals("查看资料", ((TextView) home.findViewById(R.id.stroke_tittle)).getText().toString());
        // The visit is recorded on resume: Carol's visitors now list Alice.
        JSONObject visitors = ProfileTestSupport.get(server, 3, "/api/v1/sns/user/visitor.json?page=0&page_size=20");
        // The visitor list is read as user 3, first page of 20; its first entry must be user 1,
        // the viewer.
        assertEquals(1, visitors.getJSONObject("ext").getJSONObject("main").getJSONArray("content")
                .getJSONObject(0).getInt("id"));

        assertEquals(View.VISIBLE, home.addFriendButton.getVisibility());
        // The buttons swap at once on the click. The request itself shows up only later on the
        // server, as a message from 1 to 3 with content type 401, so the check waits for it.
        home.addFriendButton.performClick();
        assertEquals(View.VISIBLE, home.waitFriendButton.getVisibility());
        assertEquals(View.GONE, home.addFriendButton.getVisibility());
        waitUntil(() -> {
            for (JSONObject m : server.messages) {
                if (m.getInt("senderId") == 1 && m.getInt("receiverId") == 3 && m.optInt("contentType") == 401) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void deletingAFriendEndsTheFriendship() throws Exception {
        // Bob, user 2, is Alice's friend, so the delete control is the one shown.
        HomeFriendActivity home = openHomeOf(2);
        assertEquals(View.VISIBLE, home.deleteFriendButton.getVisibility());

        home.deleteFriendButton.performClick();
        // The delete goes through a confirm dialog; only its positive button sends the request.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // friendsOf(1) is read from the server, so the wait ends once the delete has reached it;
        // the buttons are checked only after that.
        waitUntil(() -> !server.friendsOf(1).contains(2));
        assertEquals(View.VISIBLE, home.addFriendButton.getVisibility());
        assertEquals(View.GONE, home.deleteFriendButton.getVisibility());
    }

    @Test
    public void aFailedDeleteKeepsTheFriend() throws Exception {
        final HomeFriendActivity home = openHomeOf(2);
        // The delete handler throws, so the request fails. The page must show delete again and
        // hide add, and the server still lists Bob as Alice's friend.
        server.on("/api/v1/sns/user/friendship/delete.json", r -> { throw new Exception("server busy"); });

        home.deleteFriendButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.deleteFriendButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.addFriendButton.getVisibility());
        assertTrue(server.friendsOf(1).contains(2));
    }

    @Test
    public void aFailedNextPageOfDynamicsOffersTheReload() throws Exception {
        // Five more games with dynamics give seven dynamic games in all, the two seeded ones plus
        // 201 to 205. Only five show on the first page, so a next page exists.
        for (int gid = 201; gid <= 205; gid++) {
            server.games.put(gid, new JSONObject().put("gid", gid).put("name", "Game " + gid));
            server.profile.dynamics.add(new JSONObject().put("uid", 1).put("gid", gid).put("content", "played " + gid)
                    .put("updateStamp", 1700000000000L + gid));
        }
        final HomeMeActivity home = openOwnHome();
        assertEquals(5, home.adapter.getCount());

        // After the first page has loaded, every dynamics request answers -1 with no data, so the
        // page fetched by scrolling to the end fails and the footer must offer its reload panel.
        server.on("/api/v1/sns/msg/user/msg.json", r -> StubServer.answer(-1, null));
        ProfileTestSupport.scrollToEnd(home.listView);
        waitUntil(() -> GamePagesTestSupport.retryShown(home.footerView));
    }

    @Test
    public void aUserWhoTakesNoMessagesHasTheMessageButtonOff() throws Exception {
        // User 2's sendMsg privacy value is set to 62 before the page opens; with that value the
        // message button must not be clickable.
        server.settings.privacyOf(2).put("sendMsg", 62);
        HomeFriendActivity home = openHomeOf(2);

        assertFalse(home.sendMessageButton.isClickable());
    }

    @Test
    public void sendMessageOpensTheConversation() throws Exception {
        HomeFriendActivity home = openHomeOf(2);

        home.sendMessageButton.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // The friend id travels as a long extra; getLongExtra would return the default -1 if it
        // had been put as an int.
        assertEquals(2L, started.getLongExtra("friend_id", -1));
    }

    @Test
    public void avatarDialogOffersCameraAndGalleryAndTheUploadChangesTheProfile() throws Exception {
        // The media provider is registered under the MediaStore authority, so the avatar flow's
        // media calls have a provider to reach.
        Robolectric.setupContentProvider(ProfileTestSupport.MediaScanProvider.class, MediaStore.AUTHORITY);
        HomeMeActivity home = openOwnHome();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.iv_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // R.id.first starts the camera for result with request code 101 and closes the dialog;
        // R.id.second starts a gallery pick with 102.
        dialog.findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(101, camera.requestCode);
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.iv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(102, gallery.requestCode);

        // The camera wrote its picture to the file the result handler reads.
        File picture = new File(Environment.getExternalStorageDirectory(), "avatar.png");
        // mkdirs creates the storage directory in case it does not exist yet in the test file
        // system.
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The camera result carries no data intent, because the picture is read from the file
        // written above.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        // picturePaths is set once the upload has returned; user 1's head_url on the server must
        // equal it.
        waitUntil(() -> home.picturePaths != null);
        assertEquals(home.picturePaths, server.users.get(1).getString("head_url"));
        // The new avatar is served: the home page opened again shows the uploaded 8x8 picture.
        HomeMeActivity again = openOwnHome();
        waitUntil(() -> again.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) again.avatarView.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void editOpensTheProfileAndItsResultReloadsTheHeader() throws Exception {
        HomeMeActivity home = openOwnHome();

        home.findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeUserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());

        server.users.get(1).put("nickname", "Alicia");
        // Result code 11 is the one the profile screen sets when its back button is pressed. The
        // nickname is changed on the server first, so the header can only read Alicia if the
        // result makes the page load the profile again.
        shadowOf(home).receiveResult(edit.intent, 11, new Intent());
        waitUntil(() -> "Alicia".equals(home.showNameView.getText().toString()));
    }

    @Test
    public void boxesOpenTheirScreens() throws Exception {
        HomeFriendActivity home = openHomeOf(2);

        // Each box on another user's home passes that user's id, 2, to the screen it opens.
        home.gamePlayedBox.performClick();
        Intent games = shadowOf(home).getNextStartedActivity();
        assertEquals(SDKGameUserGamesActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(2, games.getIntExtra("userid", -1));

        home.friendBox.performClick();
        Intent friends = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(2, friends.getIntExtra("userid", -1));

        home.findViewById(R.id.visitor_layout).performClick();
        Intent visitors = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitorsActivity.class.getName(), visitors.getComponent().getClassName());
        assertEquals(2, visitors.getIntExtra("userid", -1));
    }

    @Test
    public void ownBoxesOpenTheOwnScreens() throws Exception {
        HomeMeActivity home = openOwnHome();

        // On the own page the friend box opens a different screen than on another user's home. The
        // screenshot box starts for result with request code 1 and no userid extra, so getIntExtra
        // returns its default -1.
        home.findViewById(R.id.btn_account).performClick();
        assertEquals(SDKGamePersonalAccountActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.friendBox.performClick();
        assertEquals(SDKGameGoodFriendActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.screenshotBox.performClick();
        ShadowActivity.IntentForResult shots = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SdkGameScreenshotActivity.class.getName(), shots.intent.getComponent().getClassName());
        assertEquals(1, shots.requestCode);
        assertEquals(-1, shots.intent.getIntExtra("userid", -1));

        home.messageUnreadButton.performClick();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDynamicOfAGameWithAScoreOpensTheScoreCard() throws Exception {
        HomeMeActivity home = openOwnHome();

        // Alice has a score for Star Racer (the newest row), none for Block Tower.
        ViewGroup unscored = (ViewGroup) home.adapter.getView(1, null, home.listView).findViewById(R.id.ll_score);
        assertEquals(0, unscored.getChildCount());
        // getView is called on the adapter with no recycled view, so each row is built on its own.
        // Row 1, Block Tower, has no score children; row 0 has one, and its click opens the score
        // card with gameId 101.
        ViewGroup scored = (ViewGroup) home.adapter.getView(0, null, home.listView).findViewById(R.id.ll_score);
        scored.getChildAt(0).performClick();
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(SDKGameScoreCard.class.getName(), card.getComponent().getClassName());
        assertEquals(101, card.getIntExtra("gameId", -1));
    }

    @Test
    public void dynamicsLoadMorePages() throws Exception {
        // Six games copied from game 101, each with its own gid, name and dynamic, bring the
        // dynamic games to eight. With five a page, the list shows 5 rows with allLoaded false,
        // then 8 with allLoaded true after the second page.
        for (int gid = 201; gid <= 206; gid++) {
            server.games.put(gid, new JSONObject(server.games.get(101).toString()).put("gid", gid).put("name", "Game " + gid));
            server.profile.dynamics.add(new JSONObject().put("uid", 1).put("gid", gid).put("content", "played " + gid)
                    .put("updateStamp", 1600000000000L + gid));
        }
        final HomeMeActivity home = openOwnHome();
        // 8 games with dynamics, 5 a page.
        assertEquals(5, home.adapter.getCount());
        assertFalse(home.allLoaded);

        scrollToEnd(home.listView);
        waitUntil(() -> home.adapter.getCount() == 8);
        assertTrue(home.allLoaded);
        // Index 7 is the last of the eight rows, so the second page was appended behind the first.
        assertNotNull(home.adapter.getItem(7));
    }

    @Test
    public void ownPlayedGamesOpenAsMyGames() throws Exception {
        HomeMeActivity home = openOwnHome();

        home.gamePlayedBox.performClick();
        // On the own page the played-games screen gets the fixed nickname literal asserted here,
        // not the user's name.
        assertEquals("我", shadowOf(home).getNextStartedActivity().getStringExtra("nickname"));
    }

    @Test
    public void anInterestWithoutTheLeadingPhraseStillShowsTheHomePage() throws Exception {
        // The interest is replaced with a literal that lacks the leading phrase the hobby editor
        // writes; the page must still load and show the name.
        server.users.get(1).put("interest", "一起玩游戏");
        HomeMeActivity home = openOwnHome();

        assertEquals("Alice", home.showNameView.getText().toString());
    }
}
