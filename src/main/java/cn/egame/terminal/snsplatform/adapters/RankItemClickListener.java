/*
 * Opens HomeFriendActivity for the ranked user when their whole leaderboard row is tapped, using
 * the adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;

/**
 * 点击排行榜条目跳转到好友主页
 *
 */
final class RankItemClickListener implements View.OnClickListener {
    final GameRankAdapter adapter;
    private final RankUser rankUser;

    RankItemClickListener(GameRankAdapter adapter2, RankUser rankUser2) {
        this.adapter = adapter2;
        this.rankUser = rankUser2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, HomeFriendActivity.class);
        // The user's id is passed under the "userid" extra key, as the avatar listener also does,
        // so both taps open the same page.
        intent.putExtra("userid", this.rankUser.getId());
        this.adapter.context.startActivity(intent);
    }
}
