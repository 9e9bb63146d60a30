/*
 * Orders UserProfile2 entries by time only, newest first. Equal times compare as 0, so a stable
 * sort keeps their input order.
 */
package cn.egame.terminal.snsplatform.task;

import java.util.Comparator;

import cn.egame.terminal.snsplatform.model.UserProfile2;

final class ContactTimeComparator implements Comparator {
	final RequestTask owner;

	ContactTimeComparator(RequestTask ownerObj) {
		owner = ownerObj;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		UserProfile2 clientInfo1 = (UserProfile2) object1;
		UserProfile2 clientInfo2 = (UserProfile2) object2;
		// Newer time sorts first. Equal times give 0.
		return clientInfo1.getTime() > clientInfo2.getTime() ? -1 : (clientInfo1.getTime() < clientInfo2.getTime() ? 1 : 0);
	}
}
