/*
 * Tests the screen that verifies a phone number by SMS code and then uploads the phone book, or
 * stops sharing it. A small ContentProvider stands in for the contacts database, so the upload
 * sends the single contact Dan. requestCode enters PHONE, asks for a code and returns the dialog
 * where the code is typed; the server keeps the codes it issued in account.codes, so a test can
 * type the right one or a wrong one. Opened from settings, the screen first reads the user's
 * contact-book state and labels its one button to match; opened with fromFriend, it starts at
 * phone input.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.requested;
import static cn.egame.terminal.snsplatform.activitys.SettingsTestSupport.text;
import static cn.egame.terminal.snsplatform.activitys.GamePagesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.KeyValue;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGameContactBookUploadActivityTest {
    /**
     * The number used for every code request and upload in these tests.
     */
    private static final String PHONE = "13912345678";
    private StubServer server;

    /** The phone book: one contact. */
    public static final class Contacts extends ProfileTestSupport.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1" });
            cursor.addRow(new Object[] { "Dan", "13700000001" });
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        ScreenshotPrefs.setContactTimer(-1L);
        // Registered under the contacts authority, so the activity's phone-book query reaches
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The screen's single button changes label with each step, and the tests follow the steps
     * through this label.
     */
    private static String button(SDKGameContactBookUploadActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_button)).getText().toString();
    }

    /** Types the phone in the input step and asks for the code; returns the code-entry dialog. */
    private Dialog requestCode(final SDKGameContactBookUploadActivity activity) throws Exception {
        // Only valid when the screen is at the phone-input step, which is why the settings tests
        // click once before calling this.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_inputNum).getVisibility());
        ((EditText) activity.findViewById(R.id.et_phoneNum)).setText(PHONE);
        activity.findViewById(R.id.tv_button).performClick();
        // Waits for the latest dialog to be the code-entry one, showing with its manual-input
        // section visible, because the code request returns asynchronously.
        waitUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            View handInput = latest == null ? null : latest.findViewById(R.id.rl_handInput);
            return handInput != null && handInput.getVisibility() == View.VISIBLE && latest.isShowing();
        });
        // The server recorded a code for PHONE, so tests can read the right code back.
        assertTrue(server.account.codes.containsKey(PHONE));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void uploadFromPeopleYouMayKnow() throws Exception {
        Activity friends = Robolectric.buildActivity(Activity.class).setup().get();
        // With fromFriend set the screen goes straight to phone input and, once the upload ends,
        // finishes with RESULT_OK.
        Intent intent = new Intent(friends, SDKGameContactBookUploadActivity.class).putExtra("fromFriend", true);
        final SDKGameContactBookUploadActivity activity = Robolectric.buildActivity(SDKGameContactBookUploadActivity.class,
                intent).setup().get();
        Dialog dialog = requestCode(activity);

        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.account.codes.get(PHONE));
        dialog.findViewById(R.id.first).performClick();
        waitUntil(() -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The contact book the server stored for user 1 holds the opt-in flag, the verified phone
        // and the uploaded contacts.
        JSONObject book = server.settings.contactBookOf(1);
        assertTrue(book.getBoolean("openContacts"));
        assertEquals(PHONE, book.getString("phone"));
        JSONArray contacts = book.getJSONArray("contacts");
        assertEquals(1, contacts.length());
        assertEquals("Dan", contacts.getJSONObject(0).getString("name"));
        assertEquals("13700000001", contacts.getJSONObject(0).getString("phone"));
    }

    @Test
    public void fromSettingsTheStateLeadsToStopSharing() throws Exception {
        final SDKGameContactBookUploadActivity closed = SettingsTestSupport.openFromSettings(R.id.rl_phone_match,
                SDKGameContactBookUploadActivity.class);
        waitUntil(() -> button(closed).equals(text(R.string.contact_book_upload_btn_start_use)));
        // From the start-use state, one click moves to the phone-input step, whose button reads as
        // next.
        closed.findViewById(R.id.tv_button).performClick();
        assertEquals(text(R.string.contact_book_upload_btn_next), button(closed));

        // Marks the phone as already shared on the server, so a newly opened screen starts in the
        // stop state and loads the phone.
        server.settings.contactBookOf(1).put("phone", PHONE).put("openContacts", true);
        final SDKGameContactBookUploadActivity open = SettingsTestSupport.openFromSettings(R.id.rl_phone_match,
                SDKGameContactBookUploadActivity.class);
        waitUntil(() -> button(open).equals(text(R.string.contact_book_upload_btn_stop)));
        assertEquals(PHONE, open.phone);
        open.findViewById(R.id.tv_button).performClick();
        // Stopping clears openContacts on the server and ends on the finish label and the stop
        // tip.
        waitUntil(() -> button(open).equals(text(R.string.contact_book_upload_btn_finish)));
        assertEquals(text(R.string.contact_book_upload_tip_stop_finish),
                ((TextView) open.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(server.settings.contactBookOf(1).getBoolean("openContacts"));
    }

    @Test
    public void uploadIsRefusedWithoutAVerifiedPhone() throws Exception {
        final SDKGameContactBookUploadActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_phone_match,
                SDKGameContactBookUploadActivity.class);
        waitUntil(() -> button(activity).equals(text(R.string.contact_book_upload_btn_start_use)));
        activity.findViewById(R.id.tv_button).performClick();
        Dialog dialog = requestCode(activity);

        ((EditText) dialog.findViewById(R.id.et_code)).setText("000000");
        dialog.findViewById(R.id.first).performClick();
        waitUntil(() -> "验证码不对".equals(lastToast()));
        assertTrue(dialog.isShowing());
        // A failed check never reaches the upload request.
        assertFalse(requested(server, "/api/v1/sns/user/contact/upload.json"));

        // Even handed the contacts, the stand-in takes no upload for a phone that was not verified.
        KeyValue contact = new KeyValue();
        contact.setName("Dan");
        contact.setValue("13700000001");
        // A raw list of KeyValue, which is the form the screen's contacts callback takes.
        ArrayList contacts = new ArrayList();
        contacts.add(contact);
        // Calling the callback directly sends an upload anyway; the server refuses it because the
        // phone was never verified, and the button shows the failure text.
        activity.onContactsLoaded(contacts);
        waitUntil(() -> button(activity).equals("通讯录上传失败"));
        assertFalse(server.settings.contactBookOf(1).getBoolean("openContacts"));
    }

    @Test
    public void failedCodeCheckTellsTheUser() throws Exception {
        final SDKGameContactBookUploadActivity activity = SettingsTestSupport.openFromSettings(R.id.rl_phone_match,
                SDKGameContactBookUploadActivity.class);
        waitUntil(() -> button(activity).equals(text(R.string.contact_book_upload_btn_start_use)));
        activity.findViewById(R.id.tv_button).performClick();
        Dialog dialog = requestCode(activity);
        // The stand-in answers the check with an error and no "ext".
        server.on("/api/v1/user/valid/verify_code.json", r -> StubServer.answer(-1, null));

        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.account.codes.get(PHONE));
        dialog.findViewById(R.id.first).performClick();
        // That answer produces the generic manual-verify error toast, and the dialog stays up.
        waitUntil(() -> text(R.string.toast_manual_verify_error).equals(lastToast()));
        assertTrue(dialog.isShowing());
    }
}
