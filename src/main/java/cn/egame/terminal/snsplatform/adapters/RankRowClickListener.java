/*
 * Click handler for a row in the game ranking list. It opens HomeFriendActivity for the ranked
 * user, building the Intent from the rank adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.RankUser;

final class RankRowClickListener implements android.view.View.OnClickListener {

    RankRowClickListener(GameRankAdapter adapter1, RankUser rankUser1) {

        this.adapter = adapter1;
        rankUser = rankUser1;
    }

    public final void onClick(View view) {

        Intent intent = new Intent(this.adapter.context,
                HomeFriendActivity.class);
        // The same "userid" key as the friend listeners is used, so rank rows and friend rows pass
        // the id under one key.
        intent.putExtra("userid", rankUser.getId());
        this.adapter.context.startActivity(intent);
    }

    final GameRankAdapter adapter;

    private final RankUser rankUser;
}
