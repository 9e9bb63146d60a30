/*
 * Click handler for a rank row on the game home page. It starts HomeFriendActivity for the ranked
 * user, with the RankUser's id in the "userid" extra.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.RankUser;

final class GameHomeRankItemClickListener implements View.OnClickListener {
    private final RankUser item;
    final GameHomeRankListCallback owner;

    GameHomeRankItemClickListener(GameHomeRankListCallback owner, RankUser user) {
        this.owner = owner;
        item = user;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.activity, HomeFriendActivity.class);
        intent.putExtra("userid", item.getId());
        owner.activity.startActivity(intent);
    }
}
