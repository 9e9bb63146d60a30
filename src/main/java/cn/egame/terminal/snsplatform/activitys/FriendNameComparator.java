/*
 * Sorts DynamicInfo entries; compare casts both arguments, so any other object type fails with a
 * ClassCastException.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.model.DynamicInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/*
 * Orders entries by sort key (largest first), then by name using Chinese
 * collation; an entry without a name comes first.
 */
final class FriendNameComparator implements Comparator
{
    final DynamicListAdapter owner;

    FriendNameComparator(DynamicListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        long l1 = ((DynamicInfo)obj1).getSortKey() - ((DynamicInfo)obj2).getSortKey();

        if (l1 != 0)
        {
            // E.g. keys 5 and 3 give a difference of 2, so compare returns -1 and the key-5 entry
            // sorts first.
            return l1 > 0 ? -1 : 1;
        }
        else
        {

            // A Locale.CHINA collator is fetched on each tie, and collation keys compare names in
            // Chinese order rather than by raw char codes.
            Collator localCollator = Collator.getInstance(Locale.CHINA);
            String str1 = ((DynamicInfo)obj1).getName();
            String str2 = ((DynamicInfo)obj2).getName();

            if ((str1 == null) && (str2 == null))
            {
                // Two null names tie, so their order is left to the sort.
                return 0;
            }
            else if ((str1 == null) && (str2 != null))
            {
                return -1;
            }
            else if ((str1 != null) && (str2 == null))
            {
                return 1;
            }
            else
            {
                return localCollator.getCollationKey(str1).compareTo(localCollator.getCollationKey(str2));
            }
        }
    }

}
