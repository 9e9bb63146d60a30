/*
 * Shows the transparent_activity layout and has no logic of its own.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;

public class DialogActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_activity);
    }
}
