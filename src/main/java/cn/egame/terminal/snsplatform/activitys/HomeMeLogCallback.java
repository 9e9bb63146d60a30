/*
 * Listener for requests whose reply the profile activity only records. Errors go to the error log
 * and results to the info log, both under the same tag, and nothing else happens.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.log.Logger;

final class HomeMeLogCallback implements JsonObjectListener {
	final HomeMeActivity activity;

	HomeMeLogCallback(HomeMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception exception) {
		Logger.logError("HomeMeActivity", exception.getLocalizedMessage());
	}

	@Override
	public final void onResult(JSONObject jsonobject) {
		Logger.logInfo("HomeMeActivity", jsonobject.toString());
	}
}
