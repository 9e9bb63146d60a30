/*
 * Click handler for a rank row: when SnsApp holds a non-null access token, it opens
 * HomeFriendActivity with the ranked user's id as "userid". With no token, the click does nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.RankUser;

/**
 * 排行列表项点击事件响应
 * 
 */
final class RankItemClickListener implements View.OnClickListener {
	final RankListCallback owner;

	RankItemClickListener(RankListCallback owner, RankUser user) {
		this.owner = owner;
		this.user = user;
	}

	private final RankUser user;

	public final void onClick(View v) {
		if (SnsApp.getAccessToken() != null) {
			Intent intent = new Intent(this.owner.activity, HomeFriendActivity.class);
			intent.putExtra("userid", this.user.getId());
			this.owner.activity.startActivity(intent);
		}
	}
}
