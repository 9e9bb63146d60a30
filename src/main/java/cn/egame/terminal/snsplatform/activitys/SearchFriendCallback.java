/*
 * A result callback for the friend search activity; its onResult takes no action on the list, code
 * or extra values it receives.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class SearchFriendCallback implements ResultCallback {
	final SearchFriendActivity activity;

	SearchFriendCallback(SearchFriendActivity searchfriendactivity) {
		activity = searchfriendactivity;
	}

	@Override
	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
	}
}
