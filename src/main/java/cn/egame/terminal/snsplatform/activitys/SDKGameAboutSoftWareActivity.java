/*
 * Shows the installed version of the app's package and offers an update check and a link to the
 * privacy policy screen; the menu button closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.server.update.UpdateManager;

public class SDKGameAboutSoftWareActivity extends Activity implements View.OnClickListener
{
    private TextView versionView;

    private TextView privacyPolicyView;

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.menu:
                this.finish();
                break;
            case R.id.bt_update:
                // Runs the shared update manager's check, passing false.
                UpdateManager.getInstance().checkUpdate(false);
                break;
            case R.id.bt_privacy_policy:
                // Opens PrivacyPolicyActivity on top of this screen.
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.egame_about_software);
        versionView = (TextView) findViewById(R.id.tv_version);
        privacyPolicyView = (TextView) findViewById(R.id.bt_privacy_policy);
        
        // setFlags replaces the whole paint flag set with the underline flag alone, so the link
        // text is drawn underlined.
        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.menu).setOnClickListener(this);
        findViewById(R.id.bt_update).setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        // Touches on the whole window go to AboutSoftwareTouchListener.
        this.getWindow().getDecorView().setOnTouchListener(new AboutSoftwareTouchListener(this));

        Integer.parseInt(Build.VERSION.SDK);
        try {
            // Looks up the version by the fixed package name and shows it after a "V" prefix.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                "cn.egame.terminal.snsplatform", 0);
            String versionName = packageInfo.versionName;
            versionView.setText("当前版本V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
