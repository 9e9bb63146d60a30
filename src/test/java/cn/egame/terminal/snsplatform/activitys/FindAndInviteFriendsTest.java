/*
 * Tests the contacts invitation screen and the friend search screen, each built directly from an
 * intent while user 1 is signed in. A read-only provider registered under the contacts authority
 * answers with fixed name and number rows. The screen groups these rows by the letter
 * InitialLetterHelper gives each name and sends the share text by SMS to the selected numbers.
 * Contacts load off the main thread, so tests wait for the adapter or settle the server before
 * clicking.
 */
package cn.egame.terminal.snsplatform.activitys;

import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.lastToast;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.settle;
import static cn.egame.terminal.snsplatform.activitys.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.InitialLetterHelper;
import cn.egame.terminal.snsplatform.model.Option;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Job 6: the friend search stub and the contact invitations (nothing in the app starts these two screens). */
@RunWith(RobolectricTestRunner.class)
public class FindAndInviteFriendsTest {
    /**
     * Comes from signIn(1) in setUp and is stopped in tearDown.
     */
    private StubServer server;

    /** The phone's contact book: names and numbers, as the contacts provider answers. */
    public static final class PhoneBook extends ProfileTestSupport.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row's values follow the requested projection, name first and number second.
            // MatrixCursor.addRow throws if the projection has a different number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The rows cover the grouping and number cases: a number with spaces, names in
            // Chinese, a lowercase Latin name and a contact with an empty number.
            cursor.addRow(new Object[] { "Li Si", "138 0000 0010" });
            cursor.addRow(new Object[] { "张三", "13800000011" });
            cursor.addRow(new Object[] { "王五", "13800000012" });
            cursor.addRow(new Object[] { "anna", "13800000013" });
            // This contact is left out of the list, so select all counts 4 of the 5 rows.
            cursor.addRow(new Object[] { "No Number", "" });
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ContactsActivity openContacts() throws Exception {
        // Registered before the activity is built, so its first contacts query reaches this
        // provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent().putExtra("gameId", 101).putExtra("gameName", "Star Racer")
                .putExtra("shareContent", "Come and race with me");
        final ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        // The adapter is set only once the contacts load has finished, so a non-null adapter
        // signals that loading is done.
        waitUntil(() -> contacts.adapter != null);
        return contacts;
    }

    @Test
    public void contactsAreGroupedByTheirInitialAndInvitedBySms() throws Exception {
        ContactsActivity contacts = openContacts();

        // Group titles are sorted: anna goes under A, Li Si under L, and the two Chinese names
        // under W and Z by their pinyin initials.
        assertEquals(Arrays.asList("A", "L", "W", "Z"), contacts.groupTitles);
        assertEquals("Li Si", ((Option) contacts.adapter.getChild(1, 0)).getName());
        // The spaces in the number are removed before it becomes the option's value.
        assertEquals("13800000010", ((Option) contacts.adapter.getChild(1, 0)).getValue());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);

        // Select all picks every listed contact, which is the four with numbers, so the share
        // label counts 4.
        contacts.findViewById(R.id.m_selectall).performClick();
        assertEquals("分享(4)", contacts.selectNumText.getText().toString());
        contacts.findViewById(R.id.m_share).performClick();

        waitUntil(() -> "分享消息发送成功!".equals(lastToast()));
        // Only the last sent message is checked, and its text is the shareContent extra from the
        // intent.
        assertEquals("Come and race with me", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void sharingWithNobodySelectedSendsNothing() throws Exception {
        // Cleared first because the SMS manager's record may still hold a message from an earlier
        // test, which would break the null check below.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        ContactsActivity contacts = openContacts();

        contacts.findViewById(R.id.m_share).performClick();

        // The warning toast appears without any wait, because an empty selection never starts a
        // send.
        assertEquals("您还没有选中要分享的联系人噢!", lastToast());
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    /** A phone with no contacts. */
    public static final class EmptyPhoneBook extends ProfileTestSupport.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }
    }

    @Test
    public void selectAllWithAnEmptyPhoneBookSelectsNobody() throws Exception {
        // This provider returns a cursor with the requested columns and no rows.
        Robolectric.setupContentProvider(EmptyPhoneBook.class, ContactsContract.AUTHORITY);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, new Intent()).setup().get();
        // The intent carries no extras. settle lets the background load finish before the click.
        settle(server);

        contacts.findViewById(R.id.m_selectall).performClick();

        // With no contacts, select all still works and leaves the count at 0.
        assertEquals("分享(0)", contacts.selectNumText.getText().toString());
    }

    @Test
    public void initialLettersComeFromPinyinOrTheLatinLetter() {
        InitialLetterHelper helper = InitialLetterHelper.getInstance();
        // A Chinese character maps to its pinyin initial, a Latin letter to its upper case, and a
        // digit to '#'.
        assertEquals('Z', helper.getInitialLetter("张"));
        assertEquals('W', helper.getInitialLetter("王"));
        assertEquals('L', helper.getInitialLetter("李"));
        assertEquals('B', helper.getInitialLetter("b"));
        assertEquals('#', helper.getInitialLetter("7"));
    }

    @Test
    public void theSearchScreenOpensWithItsFiltersAndSendsNothing() throws Exception {
        // Only a hobby extra is given. Opening the screen with it must not send any search
        // request.
        Intent intent = new Intent().putExtra("hobby", "竞速");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
        settle(server);

        assertNotNull(search.findViewById(R.id.listview));
        assertFalse(search.isFinishing());
        // The check looks for "search" anywhere in the recorded requests, so any request with that
        // word in its path or query would fail it.
        assertFalse(server.requests.toString().contains("search"));
    }
}
