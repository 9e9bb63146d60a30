/*
 * Reads name and number pairs on a background thread, first from the phone contacts provider and
 * then from the SIM card's ADN list. It collects them into one list that is handed to the callback
 * on the UI thread. Entries from both sources are kept in reading order, and duplicates are not
 * removed.
 */
package cn.egame.terminal.snsplatform.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 *        读手机及SIM卡通讯录联系人
 * 
 */
public final class SimContactsTask extends AsyncTask {

    private ContactsCallback callback;

    List contacts = new ArrayList();

    private ContentResolver resolver;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private Uri iccUri = Uri.parse("content://icc/adn");

    @Override
    protected Object doInBackground(final Object... arg0) {

        return loadAllContacts();
    }

    public SimContactsTask(final ContactsCallback callback, final Context context) {
        this.callback = callback;
        resolver = context.getContentResolver();
    }

    /**
     * Both reads share one try, so an exception while reading phone contacts also skips the SIM
     * read. The list returned holds whatever was collected before the failure.
     */
    private ArrayList loadAllContacts() {

        try {
            readContacts(phoneUri);
            readContacts(iccUri);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return (ArrayList) this.contacts;
    }

    private void readContacts(final Uri uri) {
        final Cursor cursor = resolver.query(uri, new String[] { "display_name", "data1" }, null,
                null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                // Rows without a number are skipped; indices 0 and 1 follow the projection order,
                // name then number.
                if (!TextUtils.isEmpty(cursor.getString(1))) {
                    final KeyValue contact = new KeyValue();
                    contact.setName(cursor.getString(0));
                    contact.setValue(cursor.getString(1));
                    contacts.add(contact);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onPostExecute(final Object result) {

        final ArrayList load = (ArrayList) result;
        if (load != null) {
            // loadAllContacts always returns the contacts list, so the callback receives it even
            // when it is empty.
            this.callback.onContactsLoaded(load);
        }
    }
}
