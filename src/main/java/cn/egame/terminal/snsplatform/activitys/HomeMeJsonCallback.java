package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonCallback;
import cn.egame.terminal.snsplatform.log.Logger;

/**
 * Only logs the outcome; neither error nor success changes the activity.
 */
final class HomeMeJsonCallback implements JsonCallback {
    final HomeMeActivity activity;

    HomeMeJsonCallback(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        Logger.logError("HomeMeActivity", e.getLocalizedMessage());
    }

    @Override
    public final void onSuccess(JSONObject result) {
        Logger.logInfo("HomeMeActivity", result.toString());
    }
}
