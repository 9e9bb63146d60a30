/*
 * Comparator for a ResponseTask owner that casts every element to FriendInfo, so any other element
 * type throws ClassCastException.
 */
package cn.egame.terminal.snsplatform.task;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import cn.egame.terminal.snsplatform.model.BaseItem2;
import cn.egame.terminal.snsplatform.model.FriendInfo;

final class ItemComparator
  implements Comparator
{
  final ResponseTask owner;

  ItemComparator(ResponseTask owner)
  {
    this.owner = owner;
  }

  // Higher sort values first; equal values are ordered by name in Chinese collation order.
  @Override
  public final int compare(Object first, Object second)
  {
    BaseItem2 firstItem = (BaseItem2)first;
    BaseItem2 secondItem = (BaseItem2)second;
    FriendInfo firstFriend = (FriendInfo)firstItem;
    FriendInfo secondFriend = (FriendInfo)secondItem;
    // Only the sign of the long difference is used. For example, sort values 5 and 3 give a diff
    // of 2 and a result of -1, which puts 5 first.
    long diff = firstFriend.getSortValue() - secondFriend.getSortValue();
    int result;
    if (diff != 0)
    {
      if (diff > 0)
        result = -1;
      else
        result = 1;
    }
    else
    {
      // A fresh collator is fetched for every tie, and names are compared through their collation
      // keys.
      Collator collator = Collator.getInstance(Locale.CHINA);
      String firstName = firstFriend.getName();
      String secondName = secondFriend.getName();
      result = collator.getCollationKey(firstName).compareTo(collator.getCollationKey(secondName));
    }
    return result;
  }
}
