/*
 * Screen with one check box for game push messages. The box starts checked when
 * ScreenshotPrefs.getPushMessage() returns 0. The menu button closes the screen through
 * PushCloseListener, and the submit bar runs PushToggleListener; both hold this activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

/**
 * 接受游戏推送消息设置
 */
public class SDKGamePushSettingActivity extends Activity {

    CheckBox pushCheckBox;
    private LinearLayout submitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_push_setting);

        ((TextView) findViewById(R.id.title)).setText(getResources().getString(
                R.string.title_push_message));

		submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
		submitLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.menu).setOnClickListener(new PushCloseListener(this));
        // The listener is attached before pushCheckBox is looked up, so the field is still null
        // until the findViewById below runs.
        submitLayout.setOnClickListener(new PushToggleListener(this));

        pushCheckBox = (CheckBox) findViewById(R.id.cb_game_push_message);

        // Only 0 means checked; any other stored value leaves the box unchecked.
        if (ScreenshotPrefs.getPushMessage() == 0) {
            pushCheckBox.setChecked(true);
        } else {
            pushCheckBox.setChecked(false);
        }
    }
}
