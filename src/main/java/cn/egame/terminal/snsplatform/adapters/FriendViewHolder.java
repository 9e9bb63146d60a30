/*
 * Groups the widgets of one friend list row with a reference to the adapter that owns it. The
 * constructors set only the adapter, so every widget field is null until assigned.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FriendViewHolder {

    final FriendListAdapter adapter;

    ImageView avatar;

    TextView name;

    TextView age;

    ImageView sex;

    TextView address;

    TextView time;

    TextView game;

    TextView gameState;

    LinearLayout nowPlayingLayout;

    LinearLayout otherGameLayout;

    private FriendViewHolder(FriendListAdapter adapter) {

        super();
        this.adapter = adapter;
    }

    /**
     * This package-visible constructor forwards to the private one, and the byte argument has no
     * effect on the result.
     */
    FriendViewHolder(FriendListAdapter friendlistadapter, byte by) {

        this(friendlistadapter);
    }
}
