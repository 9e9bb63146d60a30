package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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
     * observer post to it. Any other code, including 20, is ignored.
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
            // Sent by the SMS observer. Ignored while state is 3, so no SMS read starts then.
            case 30:
            {
                if (activity.state == 3)
                {
                    return;
                }
                System.out.println("5555555555555555555");
                SDKGamePasswordSecurityActivity.access$1000(activity);
                break;
            }
            // No sender of 40 appears in these files.
            case 40:
            {
                SDKGamePasswordSecurityActivity.access$700(activity);
                break;
            }
            
            // 显示已绑定的手机号
            case 50:
            {
                ((ProgressBar)(activity.findViewById(R.id.pb))).setVisibility(View.GONE);
                // msg.obj is the phone string that the fetch thread posts with code 50.
                activity.phoneText.setText("已经绑定手机号"+SDKGamePasswordSecurityActivity.formatPhone(msg.obj.toString()));
                break;
            }
            
        }
    }
    final SDKGamePasswordSecurityActivity activity;
}
