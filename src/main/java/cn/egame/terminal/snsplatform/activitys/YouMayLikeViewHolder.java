/*
 * Holds the views of one game row in YouMayLikeAdapter so they can be filled in again without
 * looking them up. It also keeps a reference to the owning adapter.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class YouMayLikeViewHolder {
    ImageView icon;
    TextView kind;
    TextView size;
    TextView name;
    TextView countUser;
    View stateLayout;
    ImageView downloadIcon;
    TextView stateText;
    final YouMayLikeAdapter owner;

    YouMayLikeViewHolder(YouMayLikeAdapter owner) {
        this.owner = owner;
    }
}
