/*
 * Logs the JSON reply or error of a HomeMeActivity request under that tag. It does nothing else
 * with the reply.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.log.Logger;

final class HomeMeJsonCallback implements JsonObjectListener {
    final HomeMeActivity activity;

    HomeMeJsonCallback(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        Logger.logError("HomeMeActivity", e.getLocalizedMessage());
    }

    @Override
    public final void onResult(JSONObject result) {
        Logger.logInfo("HomeMeActivity", result.toString());
    }
}
