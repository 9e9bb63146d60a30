package cn.egame.terminal.snsplatform.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.model.ClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads name and number pairs from the phone contacts provider and then from the SIM provider on a
 * background thread. Both reads append to the shared results list, and the list is passed to the
 * callback. The name is stored as clientId and the number as clientSecret on each ClientInfo.
 */
public final class ContactsLoadTask extends AsyncTask {
	private Uri contactsUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; // 联系人的Uri
	private Uri simUri = Uri.parse("content://icc/adn");// sim卡的Uri
	private ContactsCallback callback;
	private ContentResolver resolver;
	/**
	 * Shared by both readContactsFrom calls, so SIM entries are appended after phone entries.
	 * Duplicates across the two sources are kept.
	 */
	List results = new ArrayList<ClientInfo>();

	public ContactsLoadTask(ContactsCallback callback, Context context) {
		super();
		this.callback = callback;
		this.resolver = context.getContentResolver();
	}

	private ArrayList readContacts() {
		try {
			// Both reads share one try block, so if the phone query throws, the SIM is not read.
			// Entries gathered before the exception are still returned.
			readContactsFrom(contactsUri);
			readContactsFrom(simUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (ArrayList) results;
	}

	private void readContactsFrom(Uri uri) {
		// The projection fixes the column indexes: 0 is the display name and 1 is the number.
		Cursor cursor = resolver.query(uri, new String[] {
				ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
				null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				// Rows with an empty number are skipped, and spaces are stripped from the rest, so
				// "12 34" is stored as "1234".
				if (!TextUtils.isEmpty(cursor.getString(1))) {
					ClientInfo info = new ClientInfo();
					info.setClientId(cursor.getString(0));
					String phone = cursor.getString(1);
					info.setClientSecret(phone.replaceAll(" ", ""));
					results.add(info);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return readContacts();
	}

	@Override
	protected final void onPostExecute(Object result) {

		// readContacts always returns the results list, even an empty one, so the callback runs
		// whenever the task completes.
		if (result != null) {
			callback.onContactsLoaded((ArrayList<ClientInfo>) result);
		}

	}

}
