/*
 * Click listener that closes the game friend activity it was built with by calling finish on it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{

    CloseClickListener(SDKGameGoodFriendActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
    final SDKGameGoodFriendActivity activity;
}
