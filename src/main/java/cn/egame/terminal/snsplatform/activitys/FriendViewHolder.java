/*
 * Row holder that caches a friend row's avatar, name and status views for its DynamicListAdapter;
 * the byte argument only selects the package-visible constructor.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.adapters.DynamicListAdapter;

final class FriendViewHolder
{
    ImageView avatarView;
    TextView nameView;
    TextView statusView;


    private FriendViewHolder(DynamicListAdapter adapter)
    {
        owner = adapter;
    }

    FriendViewHolder(DynamicListAdapter adapter, byte unused)
    {
        this(adapter);
    }
    final DynamicListAdapter owner;
}
