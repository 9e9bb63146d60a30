/*
 * Click handler that closes the good-friend activity it holds by calling finish on it when tapped.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class BackClickListener implements
		View.OnClickListener {
	
	final SDKGameGoodFriendActivity activity;
	
	BackClickListener(SDKGameGoodFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
