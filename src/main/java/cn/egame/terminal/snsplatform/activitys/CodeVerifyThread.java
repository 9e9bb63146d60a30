/*
 * Worker thread that checks an SMS verification code and, if the check passes, binds the phone
 * number to the current user. It makes two HTTP GETs in sequence. It reads the phone from the
 * activity's phone field and the user id from SnsApp. It reports back only by posting 10 (bound)
 * or 20 (failed) to the activity's handler.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

import org.json.JSONObject;

/*
 * 
 * 校验验证码并绑定手机
 */
final class CodeVerifyThread extends Thread
{

	CodeVerifyThread(SDKGamePasswordSecurityActivity securityActivity, String verifyCode) {
		activity = securityActivity;
		code = verifyCode;
	}

	@Override
	public final void run()
	{

		String result = null;
		String url = ServerUrls.getVerifyCodeCheckUrl()+"checkCode="+code+"&phone="+activity.phoneEdit.getText().toString(); 
		

			System.out.println("22222"+url);

		// Any HTTP or JSON failure lands in the catch, which posts 20 to the handler.
		try {
			result = HttpUtils.httpGet(url);
		
			JSONObject jo = new JSONObject(result);
			
			// Only the "ext" object matters; its "main" flag decides whether the binding request
			// is sent at all.
			jo = jo.getJSONObject("ext");
			// 验证成功的话发布绑定信息
			if(jo.getBoolean("main")){
				String url2 = ServerUrls.getBindPhonePasswordUrl()+"user_id="+SnsApp.getUid() + "&check_code=" + code
						+ "&mobile_phone=" + activity.phoneEdit.getText().toString();
				System.out.println("33333"+url2);
				result = HttpUtils.httpGet(url2);
				
				jo = new JSONObject(result);
				// The bind response's "ext" must equal "success" exactly; any other value counts
				// as failure and posts 20.
				String mResult = jo.getString("ext");
			 
			  
				if ("success"
						.equals(mResult))
				{
					// 提示绑定成功
					activity.handler.sendEmptyMessage(10);
				} else
				{

					// 提示绑定失败
					activity.handler.sendEmptyMessage(20);
				}
				
			}else{
				//验证码错误
				// 提示绑定失败
				activity.handler.sendEmptyMessage(20);
			}
		
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(20);
			
		}
	

	}
	private final String code;
	final SDKGamePasswordSecurityActivity activity;
}
