/*
 * Opens HomeFriendActivity for the ranked user when their avatar is tapped, using the context held
 * by GameRankAdapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;

/**
 * 点击头像跳转到好友主页
 *
 */
final class RankAvatarClickListener implements View.OnClickListener {
    final GameRankAdapter adapter;
    private final RankUser rankUser;

    RankAvatarClickListener(GameRankAdapter adapter2, RankUser rankUser2) {
        this.adapter = adapter2;
        this.rankUser = rankUser2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, HomeFriendActivity.class);
        // The user's id is passed under the "userid" extra key, which is the same key
        // RankItemClickListener uses.
        intent.putExtra("userid", this.rankUser.getId());
        this.adapter.context.startActivity(intent);
    }
}
