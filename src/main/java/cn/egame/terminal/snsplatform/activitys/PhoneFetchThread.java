/*
 * Worker thread that fetches the phone already bound to the current user and posts it to the
 * activity's handler as message 50, with the number as the message object. The number is the
 * "phone" string inside the response's "ext" object; any HTTP or JSON failure prints a stack trace
 * and posts nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

import org.json.JSONObject;

/*
 * 
 * 拉取运营商绑定手机
 */
final class PhoneFetchThread extends Thread
{

	PhoneFetchThread(SDKGamePasswordSecurityActivity securityActivity) {
		activity = securityActivity;
	}

	@Override
	public final void run()
	{
		String result = null;

		try
		{
			String pUrl = ServerUrls.getSecretInfoUrl()+"user_id="+SnsApp.getUid();
			
			result = HttpUtils.httpGet(pUrl);
			System.out.println(pUrl);
			
			JSONObject json = new JSONObject(result);
			
			json = json.getJSONObject("ext"); 
			String phone = json.getString("phone");
			
			System.out.println(phone);
			
			activity.handler.sendMessage(activity.handler.obtainMessage(50,phone));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	final SDKGamePasswordSecurityActivity activity;
}
