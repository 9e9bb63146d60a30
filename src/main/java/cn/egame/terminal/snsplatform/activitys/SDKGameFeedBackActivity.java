/*
 * Shows the static feedback layout; there are no listeners or data loading.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;

public class SDKGameFeedBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_feedback);
	}

}
