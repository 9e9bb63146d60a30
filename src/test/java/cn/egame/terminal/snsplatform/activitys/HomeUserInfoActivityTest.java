/*
 * Exercises the profile screen both as user 1 edits it and as a read-only view of user 2. setUp
 * opens it with an empty intent and waits for the user info to load. Fields take edits only after
 * ll_edit is clicked, and ll_save sends them to the server, whose stored user the tests read back.
 * The birthday, city, school and hobby tests follow each picker from its dialog or child screen to
 * the text it leaves on the profile. The avatar test follows the camera result through the upload
 * to the result intent.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.widgets.DateSelectDialog;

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
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** Job 2: the profile screen, opened from the own home page for editing (no userid). */
@RunWith(RobolectricTestRunner.class)
public class HomeUserInfoActivityTest {
    /**
     * A fresh server per test, signed in as user 1 in setUp and stopped in tearDown.
     */
    private StubServer server;
    private HomeUserInfoActivity profile;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
        profile = Robolectric.buildActivity(HomeUserInfoActivity.class, new Intent()).setup().get();
        waitUntil(() -> profile.userInfo != null);
        settle(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savingSendsTheChangesAndReturnsThemToTheHomePage() throws Exception {
        assertEquals("Alice", profile.nicknameEdit.getText().toString());
        assertEquals("Haidian", profile.cityView.getText().toString());

        // Fields stay disabled until ll_edit is clicked, and a successful save disables them
        // again.
        profile.findViewById(R.id.ll_edit).performClick();
        assertTrue(profile.nicknameEdit.isEnabled());
        profile.nicknameEdit.setText("Alicia");
        profile.companyEdit.setText("Example Co");
        profile.findViewById(R.id.iv_male).performClick();
        profile.findViewById(R.id.ll_save).performClick();

        // The server's stored user changes only when the update request arrives, so the test waits
        // on the nickname before it reads sex, set to 1 by the male button, and company.
        final JSONObject alice = server.users.get(1);
        waitUntil(() -> "Alicia".equals(alice.optString("nickname")));
        assertEquals(1, alice.getInt("sex"));
        assertEquals("Example Co", alice.getString("company"));
        settle(server);
        assertEquals(profile.getString(R.string.toast_modify_success), lastToast());
        assertEquals(SnsUtils.getGenderText(1), profile.genderView.getText().toString());
        assertFalse(profile.nicknameEdit.isEnabled());

        // Back finishes with result code 11, the code the home page test passes back to reload its
        // header.
        profile.findViewById(R.id.back).performClick();
        assertEquals(11, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        // A nickname of only spaces counts as empty: a toast shows and no update request reaches
        // the server.
        profile.nicknameEdit.setText("  ");
        profile.findViewById(R.id.ll_save).performClick();

        assertEquals(profile.getString(R.string.toast_nickname_null), lastToast());
        settle(server);
        assertFalse(requested(server, "/api/v1/user/update_info.json"));
        assertEquals("Alice", server.users.get(1).getString("nickname"));
    }

    @Test
    public void theNicknameIsCutAtItsLengthLimit() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        // Twenty letters are cut to the first sixteen, so the limit is 16 characters, and a toast
        // tells why.
        profile.nicknameEdit.setText("ABCDEFGHIJKLMNOPQRST");

        assertEquals("ABCDEFGHIJKLMNOP", profile.nicknameEdit.getText().toString());
        assertEquals(profile.getString(R.string.egame_myinfo_nameTooLong), lastToast());
    }

    @Test
    public void theBirthdayDialogOpensAtTheDateShownAndRefusesAFutureDate() throws Exception {
        // Before edit mode, a birthday click opens no DateSelectDialog.
        profile.findViewById(R.id.birthday).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DateSelectDialog);

        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.birthday).performClick();
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the shown date 1990-05-01; DatePicker months count from 0, so May is
        // 4.
        assertEquals(1990, dialog.getDatePicker().getYear());
        assertEquals(4, dialog.getDatePicker().getMonth());
        assertEquals(1, dialog.getDatePicker().getDayOfMonth());

        // 2999 is a future date, so confirming it must keep the old text.
        dialog.updateDate(2999, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(server);
        assertEquals("1990-05-01", profile.birthdayView.getText().toString());

        // The next birthday click gives a dialog the test treats only as a DatePickerDialog. Year
        // 2001, month 1, day 3 shows as 2001-2-3: the 0-based month gains one and neither part is
        // zero-padded, unlike the first shown 1990-05-01.
        profile.findViewById(R.id.birthday).performClick();
        DatePickerDialog second = (DatePickerDialog) ShadowDialog.getLatestDialog();
        second.updateDate(2001, 1, 3);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(server);
        assertEquals("2001-2-3", profile.birthdayView.getText().toString());
    }

    @Test
    public void backOnTheDateDialogClosesItWithoutSettingTheDate() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.birthday).performClick();
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();

        // A back key on the dialog closes it, while isDatePickerShowing stays true and the date
        // text is unchanged.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(profile.isDatePickerShowing);
        assertFalse(dialog.isShowing());
        assertEquals("1990-05-01", profile.birthdayView.getText().toString());
    }

    @Test
    public void theCityPickerListsProvincesThenCities() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.city).performClick();
        // The province grid may not have its adapter yet when the click returns, so the test waits
        // for both the grid and the adapter.
        waitUntil(() -> profile.provinceGridView != null && profile.provinceGridView.getAdapter() != null);
        assertEquals(2, profile.provinceGridView.getAdapter().getCount());

        // Province 0 has two cities; choosing city 1 writes province-city, Beijing-Chaoyang, and
        // closes the dialog.
        profile.provinceGridView.performItemClick(null, 0, 0);
        assertEquals(2, profile.cityGridView.getAdapter().getCount());
        profile.cityGridView.performItemClick(null, 1, 1);

        assertEquals("Beijing-Chaoyang", profile.cityView.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSchoolPickerGoesFromProvinceToInitialToSchool() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.school).performClick();
        waitUntil(() -> profile.provinceGridView != null && profile.provinceGridView.getAdapter() != null);

        // The school picker fills provinceItems with initials and cityItems with schools. After
        // province 0 there are two initials, the first with captain B; after initial 1 there is
        // one school.
        profile.provinceGridView.performItemClick(null, 0, 0);
        waitUntil(() -> profile.provinceItems.size() == 2);
        assertEquals("B", ((java.util.Map) profile.provinceItems.get(0)).get("captain"));

        profile.captainGridView.performItemClick(null, 1, 1);
        waitUntil(() -> profile.cityItems.size() == 1);
        profile.schoolListView.performItemClick(null, 0, 0);

        assertEquals("Haidian Example College", profile.schoolView.getText().toString());
    }

    @Test
    public void theHobbyComesBackFromTheHobbyScreen() throws Exception {
        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.hobby).performClick();

        ShadowActivity.IntentForResult hobby = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(HomeSelectHobbyActivity.class.getName(), hobby.intent.getComponent().getClassName());
        // Request code 103; the bundle carries the type text the profile currently holds.
        assertEquals(103, hobby.requestCode);
        assertEquals("其它", hobby.intent.getBundleExtra("bundle").getString("type"));

        Bundle bundle = HomeSelectHobbyActivity.buildArguments("女生", "棋牌");
        // The returned gender and type are combined into the hobby text, and saving sends that
        // same text as the interest.
        shadowOf(profile).receiveResult(hobby.intent, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
        assertEquals("想和女生一起玩棋牌游戏", profile.hobbyView.getText().toString());
        profile.findViewById(R.id.ll_save).performClick();
        waitUntil(() -> "想和女生一起玩棋牌游戏".equals(server.users.get(1).optString("interest")));
        settle(server);

        // The saved interest shows on the home page and is chosen again when the editor reopens.
        final HomeMeActivity home = Robolectric.buildActivity(HomeMeActivity.class, new Intent()).setup().get();
        // A new home page must show the saved interest. Reopening the picker from the still-open
        // profile must then pass back the same gender and type, so the text is split into its
        // parts again.
        waitUntil(() -> home.profile != null);
        settle(server);
        assertEquals(android.view.View.VISIBLE, home.interestInfoView.getVisibility());
        assertEquals("想和女生一起玩棋牌游戏", home.interestInfoView.getText().toString());
        profile.findViewById(R.id.ll_edit).performClick();
        profile.findViewById(R.id.hobby).performClick();
        Bundle again = shadowOf(profile).getNextStartedActivityForResult().intent.getBundleExtra("bundle");
        assertEquals("女生", again.getString("grend"));
        assertEquals("棋牌", again.getString("type"));
    }

    @Test
    public void aNewAvatarIsUploadedAndReturnedToTheHomePage() throws Exception {
        Robolectric.setupContentProvider(ProfileTestSupport.MediaScanProvider.class, MediaStore.AUTHORITY);
        profile.avatarView.performClick();
        // R.id.first of the avatar dialog starts the camera for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // This screen reads camera.png, while the home page reads avatar.png, so the picture goes
        // to this file.
        File picture = new File(Environment.getExternalStorageDirectory(), "camera.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);

        waitUntil(() -> profile.photoPath != null);
        assertEquals(profile.photoPath, server.users.get(1).getString("head_url"));
        // finish sets result code 10, with the uploaded path in the paths extra.
        profile.finish();
        assertEquals(10, shadowOf(profile).getResultCode());
        assertEquals(profile.photoPath, shadowOf(profile).getResultIntent().getStringExtra("paths"));
    }

    @Test
    public void anotherUsersProfileIsReadOnly() throws Exception {
        // Another user's id and nickname give a read-only screen titled with that nickname, with
        // the edit control hidden.
        Intent intent = new Intent().putExtra("userid", 2).putExtra("nickname", "Bob");
        final HomeUserInfoActivity other = Robolectric.buildActivity(HomeUserInfoActivity.class, intent).setup().get();
        waitUntil(() -> other.userInfo != null);

        assertEquals("Bob", other.nicknameEdit.getText().toString());
        assertEquals(other.getString(R.string.title_friend_user_info, "Bob"),
                ((android.widget.TextView) other.findViewById(R.id.title)).getText().toString());
        assertEquals(android.view.View.GONE, other.findViewById(R.id.ll_edit).getVisibility());
    }
}
