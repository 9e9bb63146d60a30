/*
 * Worker thread that asks the server to send a verification code to the given phone number. Any
 * non-empty response, whatever it contains, posts 40, which PasswordSecurityHandler maps to
 * registering the SMS observer. A failed request only prints its stack trace, and an empty or null
 * response posts nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

/*
 * 
 * 发送手机验证码
 */
final class PhoneBindThread extends Thread
{

    PhoneBindThread(SDKGamePasswordSecurityActivity securityActivity, String phoneNum) {
		activity = securityActivity;
        phone = phoneNum;
    }

    @Override
    public final void run()
    {
        String result = null;

        try
        {
            result = HttpUtils.httpGet(ServerUrls.getVerifyCodeUrl() 
            		+ "phone=" + phone);
            System.out.println(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



        if (TextUtils.isEmpty(result))
        {

        }
        else
        {
            // The code is on its way: start listening to the inbox.
            activity.handler.sendEmptyMessage(40);
        }

    }

    private final String phone;
    final SDKGamePasswordSecurityActivity activity;
}
