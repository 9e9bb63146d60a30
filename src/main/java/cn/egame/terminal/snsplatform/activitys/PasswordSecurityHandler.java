package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.egame.terminal.util.ToastUtil;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

/*
 * 
 * 处理绑定手机界面的消息
 */
final class PasswordSecurityHandler extends Handler
{

    PasswordSecurityHandler(SDKGamePasswordSecurityActivity activity) {
		this.activity = activity;
    }
    /**
     * Touches views directly, so it must run on the UI thread's looper. Worker threads and the SMS
     * observer post to it. Any other code is ignored.
     */
    @Override
    public final void handleMessage(Message msg)
    {

        switch (msg.what)
        {
            // Sent by the verify thread once the server confirms the binding.
            case 10:
            {
                SnsApp.getInstance();
                activity.onBindSuccess();
                break;
            }
            // Sent by the verify thread when the code is wrong or the binding failed.
            case 20:
            {
                activity.submitButton.setText("提交");
                activity.submitButton.setEnabled(true);
                ToastUtil.showToast(activity, activity.getString(R.string.toast_code_error));
                break;
            }
            // Sent by the SMS observer. Ignored once three reads have started.
            case 30:
            {
                if (activity.sendCount == 3)
                {
                    return;
                }
                System.out.println("5555555555555555555");
                SDKGamePasswordSecurityActivity.pollSms(activity);
                break;
            }
            // Sent by the send-code thread once the code is on its way.
            case 40:
            {
                SDKGamePasswordSecurityActivity.registerSmsObserver(activity);
                break;
            }
            
            // 显示已绑定的手机号
            case 50:
            {
                ((ProgressBar)(activity.findViewById(R.id.pb))).setVisibility(View.GONE);
                // msg.obj is the phone string that the fetch thread posts with code 50.
                activity.bindNumberText.setText("已经绑定手机号"+SDKGamePasswordSecurityActivity.maskPhone(msg.obj.toString()));
                break;
            }
            
        }
    }
    final SDKGamePasswordSecurityActivity activity;
}
