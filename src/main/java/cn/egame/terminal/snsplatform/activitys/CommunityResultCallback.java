/*
 * Handles an access-token response for the community activity group. It stores the first returned
 * token, loads user info when that token is non-null, then tells the current child activity that
 * the request finished. A null or empty result only shows an error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class CommunityResultCallback implements ResultCallback {
	final CommunityActivityGroup activity;

	@Override
	public final void onResult(ArrayList resultList, int requestFlag, Object[] extraData) {
		if (resultList != null && !resultList.isEmpty()) {
			String accessToken = ((AccessToken) resultList.get(0)).getAccessToken();

			SnsApp.setAccessToken(accessToken);

			if (accessToken != null)
				activity.loadUserInfo();
			
			// The current child activity must implement ActionCallback, or this cast throws
			// ClassCastException.
			ActionCallback action = (ActionCallback) activity.getCurrentActivity();
			action.onCompleted();
		} else {
			Toast.makeText(activity, R.string.toast_response_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	CommunityResultCallback(CommunityActivityGroup activity) {
		this.activity = activity;
	}
}
