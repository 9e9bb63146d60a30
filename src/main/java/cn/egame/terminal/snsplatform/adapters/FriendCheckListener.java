/*
 * Keeps a share-mode FriendListAdapter's selectedIds in step with one friend's toggle, adding the
 * friend's id when checked and removing it when unchecked.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.CompoundButton;

import cn.egame.terminal.snsplatform.model.UserProfile2;

final class FriendCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final FriendListAdapter adapter;
    private final UserProfile2 friend;

    FriendCheckListener(FriendListAdapter adapter, UserProfile2 friend)
    {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            int user_id = this.friend.getId();
            this.adapter.selectedIds.add(Integer.valueOf(user_id));
        }
        else
        {
            int user_id = this.friend.getId();
            // Boxing with Integer.valueOf makes this remove(Object), which deletes the id value
            // rather than the element at that index.
            this.adapter.selectedIds.remove(Integer.valueOf(user_id));
        }
    }
}
