/*
 * Orders message items newest first by submit time. Ties are broken by nickname under
 * Chinese-locale collation, with a null nickname placed before any non-null one.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.model.MessageItem;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class DynamicComparator
implements Comparator {
	final DynamicAdapter adapter;

	DynamicComparator(DynamicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		MessageItem m1 = (MessageItem)o1;
		MessageItem m2 = (MessageItem)o2;
		long timeDiff = m1.getSubmitTime() - m2.getSubmitTime();
		if (timeDiff != 0) {
			// A positive difference means m1 was submitted later, so returning -1 puts larger
			// timestamps at the front.
			return timeDiff > 0 ? -1 : 1;
		}

		Collator c = Collator.getInstance(Locale.CHINA);
		// 空对象总是排序在最前面
		String n1 = m1.getNickname();
		String n2 = m2.getNickname();
		if (n1 == null && n2 == null) {
			return 0;
		}
		
		if (n1 == null) {
			return -1;
		}
		
		if (n2 == null) {
			return 1;
		}

		// 比较排序keys
		CollationKey k1 = c.getCollationKey(n1); 
		CollationKey k2 = c.getCollationKey(n2);
		return k1.compareTo(k2);
	}
}
