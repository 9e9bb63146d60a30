/*
 * Lets the user choose which networks screenshots are taken on, and stores the choice as one code
 * in ScreenshotPrefs. onCreate maps the stored code onto the two checkboxes. The submit click maps
 * the checkbox pair back to a code and then finishes. The menu button finishes without saving.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

public class SDKGameScreenShotSettingActivity extends Activity implements View.OnClickListener {
    private ImageView menuView;
    private LinearLayout submitLayout;
    private CheckBox wifiCheckBox;
    private CheckBox mobileCheckBox;

    @Override
    public void onClick(View v) {
        // The four branches cover every checked/unchecked pair, so exactly one code from 0 to 3 is
        // written before finish.
        if (v.getId() == R.id.ll_submit) {
            // 仅选中wifi
            if (wifiCheckBox.isChecked() && !mobileCheckBox.isChecked()) {
                ScreenshotPrefs.setScreenShot(0);
            } else if (!wifiCheckBox.isChecked() && mobileCheckBox.isChecked()) { // 手机网络
                ScreenshotPrefs.setScreenShot(1);
            } else if (wifiCheckBox.isChecked() && mobileCheckBox.isChecked()) { // wifi加手机网络均截屏
                ScreenshotPrefs.setScreenShot(2);
            } else if (!wifiCheckBox.isChecked() && !mobileCheckBox.isChecked()) { // wifi加手机网络均不截屏
                ScreenshotPrefs.setScreenShot(3);
            }
            finish();
        } else if (v.getId() == R.id.menu) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_screen_shot_setting);
        menuView = (ImageView) findViewById(R.id.menu);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        wifiCheckBox = (CheckBox) findViewById(R.id.cb_wifi);
        mobileCheckBox = (CheckBox) findViewById(R.id.cb_mobile_net);
        // A stored value outside 0..3 matches no branch and leaves both checkboxes at their layout
        // defaults.
        if (ScreenshotPrefs.getScreenShot() == 0) {
            wifiCheckBox.setChecked(true);
            mobileCheckBox.setChecked(false);
        } else if (ScreenshotPrefs.getScreenShot() == 1) {
            wifiCheckBox.setChecked(false);
            mobileCheckBox.setChecked(true);
        } else if (ScreenshotPrefs.getScreenShot() == 2) {
            wifiCheckBox.setChecked(true);
            mobileCheckBox.setChecked(true);
        } else if (ScreenshotPrefs.getScreenShot() == 3) {
            wifiCheckBox.setChecked(false);
            mobileCheckBox.setChecked(false);
        }

        submitLayout.setOnClickListener(this);
        menuView.setOnClickListener(this);
    }
}
