/*
 * Abstract activity base that only forwards onCreate to the platform Activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};
}
