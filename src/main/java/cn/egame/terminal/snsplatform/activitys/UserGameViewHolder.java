/*
 * Holds the views of one game row in UserGamesAdapter so they can be filled in again without
 * looking them up. It also keeps a reference to the owning adapter.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserGameViewHolder {
    ImageView icon;
    TextView kind;
    TextView size;
    TextView name;
    TextView countUser;
    ImageView downloadIcon;
    View stateLayout;
    TextView stateText;
    final UserGamesAdapter owner;

    UserGameViewHolder(UserGamesAdapter owner) {
        this.owner = owner;
    }
}
