package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.HttpCallback;
import cn.egame.terminal.snsplatform.log.Logger;

/**
 * Only logs the response or error; nothing on screen changes.
 */
final class HomeMeLogCallback implements HttpCallback {
	final HomeMeActivity activity;

	HomeMeLogCallback(HomeMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception exception) {
		Logger.error("HomeMeActivity", exception.getLocalizedMessage());
	}

	@Override
	public final void onResult(JSONObject jsonobject) {
		Logger.infoTagged("HomeMeActivity", jsonobject.toString());
	}
}
