/*
 * Listener for a HomeMeActivity request whose outcome changes no view: a failure logs its
 * localized message under the HomeMeActivity tag, and a success logs the full JSON text.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.log.Logger;

// 请求结果回调，只记录日志
final class HomeMeErrorCallback implements JsonObjectListener
{
	final HomeMeActivity homeActivity;

	HomeMeErrorCallback(HomeMeActivity homeMeActivity)
	{
		super();
		this.homeActivity = homeMeActivity;
	}
	
	@Override
	public final void onError(Exception exception)
	{
		Logger.logError("HomeMeActivity", exception.getLocalizedMessage());
	}

	@Override
	public final void onResult(JSONObject jsonobject)
	{
		Logger.logInfo(jsonobject.toString());
	}
}
