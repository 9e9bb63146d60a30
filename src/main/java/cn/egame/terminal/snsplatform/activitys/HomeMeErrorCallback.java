package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.net.JsonCallback;
import cn.egame.terminal.snsplatform.utils.Log2;

// 请求结果回调，只记录日志
final class HomeMeErrorCallback implements JsonCallback
{
	final HomeMeActivity homeActivity;

	HomeMeErrorCallback(HomeMeActivity homeMeActivity)
	{
		super();
		this.homeActivity = homeMeActivity;
	}
	
	/**
	 * Neither outcome touches the activity; the screen is left as it was.
	 */
	@Override
	public final void onError(Exception exception)
	{
		Log2.error("HomeMeActivity", exception.getLocalizedMessage());
	}

	@Override
	public final void onSuccess(JSONObject jsonobject)
	{
		Log2.log(jsonobject.toString());
	}
}
