/*
 * Orders UserProfile2 entries newest first by time. Entries with equal times are ordered by
 * display name using Chinese-locale collation.
 */
package cn.egame.terminal.snsplatform.task;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import cn.egame.terminal.snsplatform.model.UserProfile2;

final class ContactNameComparator implements Comparator {
	final RequestTask owner;

	ContactNameComparator(RequestTask ownerObj) {
		owner = ownerObj;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		int result;
		UserProfile2 clientInfo1 = (UserProfile2) object1;
		UserProfile2 clientInfo2 = (UserProfile2) object2;
		// For example, times 5 and 3 give a difference of 2, so the result is -1 and the newer
		// entry sorts first.
		long time = clientInfo1.getTime() - clientInfo2.getTime();
		if (time != 0) {
			if (time > 0) {
				return -1;
			} else {
				return 1;
			}
		}
		// Reached only on equal times, and a new Collator is fetched on each such comparison.
		Collator collator = Collator.getInstance(Locale.CHINA);
		result = collator.getCollationKey(clientInfo1.getDisplayName()).compareTo(collator.getCollationKey(clientInfo2.getDisplayName()));
		return result;
	}
}
