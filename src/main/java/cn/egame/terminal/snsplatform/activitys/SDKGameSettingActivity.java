/*
 * Settings menu that sends each row click to its own settings activity and keeps an unread-message
 * marker up to date. onCreate registers newMsgFlag with SnsApp and sets its visibility from the
 * unread count. onDestroy removes the same view, so the two calls stay paired. requestNewMsgCount
 * sends the contact-status request with the access-token parameter. It runs from onCreate, from
 * onResume and from refresh, so the state is fetched again each time the screen comes back to the
 * front or refresh is called.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.ToastUtils;

public class SDKGameSettingActivity extends BaseActivity implements View.OnClickListener, Refreshable
{

    /**
     * Unread marker; it stays registered with SnsApp from onCreate until onDestroy.
     */
    private View newMsgFlag;

    /**
     * Requests the contact status, and ContactStateResultCallback handles the result. Because it runs
     * in both onCreate and onResume, first opening sends two requests.
     */
    private void requestNewMsgCount()
    {
        new RequestTask(SDKGameSettingActivity.this, new ContactStateResultCallback(this), 36, false, false,
                ApiUrls.contactStatusUrl() + SnsApp.getAccessTokenParam()).execute("");
    }

    /** After a login in the shell: the contact-book state of the new user. */
    @Override
    public void refresh()
    {
        requestNewMsgCount();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_update_password:
                Intent updateIntent = new Intent(SDKGameSettingActivity.this, SDKGameUpdatePasswordActivity.class);
                startActivity(updateIntent);
                break;
            case R.id.rl_privacy_setting:
                Intent privacyIntent = new Intent(SDKGameSettingActivity.this, SDKGamePrivacySettingActivity.class);
                startActivity(privacyIntent);
                break;
            case R.id.rl_screenshot_setting:
                Intent screenShotIntent = new Intent(SDKGameSettingActivity.this, SDKGameScreenShotSettingActivity.class);
                startActivity(screenShotIntent);
                break;
            case R.id.rl_password_security_setting:
                Intent passwordSecurityIntent = new Intent(SDKGameSettingActivity.this, SDKGamePasswordSecurityActivity.class);
                startActivity(passwordSecurityIntent);
                break;
            case R.id.rl_push_message:
                Intent pushIntent = new Intent(SDKGameSettingActivity.this, SDKGamePushSettingActivity.class);
                startActivity(pushIntent);
                break;
            // Binding accounts has no screen; only a toast is shown.
            case R.id.rl_bind_account:
                ToastUtils.showToast("正在努力开发中");
                break;
            case R.id.rl_about_software:
                Intent softwareIntent = new Intent(SDKGameSettingActivity.this, SDKGameAboutSoftWareActivity.class);
                startActivity(softwareIntent);
                break;
            case R.id.rl_phone_match:
            {
                Intent phoneMatchIntent = new Intent(SDKGameSettingActivity.this, SDKGameContactBookUploadActivity.class);
                phoneMatchIntent.putExtra("fromFriend", false);
                startActivity(phoneMatchIntent);
            }
            break;
            // Feedback shows the same toast as bind-account and then still opens the feedback
            // activity.
            case R.id.rl_feedback:
                ToastUtils.showToast("正在努力开发中");
                Intent feedBackIntent = new Intent(SDKGameSettingActivity.this, SDKGameFeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            // The menu button does not navigate itself; it broadcasts the ACTION_MENU intent for
            // whichever receiver handles it.
            case R.id.menu:
                sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_setting_games);
        findViewById(R.id.menu).setOnClickListener(this);
        newMsgFlag = findViewById(R.id.new_msg_flag);
        // Registered here and removed in onDestroy with removeVisibleView; keep the two calls
        // matched.
        SnsApp.addVisibleView(newMsgFlag);
        // Visible only when SnsApp reports at least one unread item; at 0 it is hidden with GONE,
        // so it takes no space.
        if (SnsApp.getUnreadCount() > 0)
        {
            newMsgFlag.setVisibility(View.VISIBLE);
        } else
        {
            newMsgFlag.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_update_password).setOnClickListener(this);
        findViewById(R.id.rl_privacy_setting).setOnClickListener(this);
        findViewById(R.id.rl_screenshot_setting).setOnClickListener(this);
        findViewById(R.id.rl_password_security_setting).setOnClickListener(this);
        findViewById(R.id.rl_push_message).setOnClickListener(this);
        findViewById(R.id.rl_bind_account).setOnClickListener(this);
        findViewById(R.id.rl_about_software).setOnClickListener(this);
        findViewById(R.id.rl_phone_match).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        LogParams.logPage(50008);
        requestNewMsgCount();//获取新消息数量
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SnsApp.removeVisibleView(newMsgFlag);
    }

    @Override
    protected void onResume()
    {
        // Runs each time the activity returns to the front, so the state is fetched again after a
        // child settings screen closes.
        requestNewMsgCount();
        super.onResume();
    }
}
