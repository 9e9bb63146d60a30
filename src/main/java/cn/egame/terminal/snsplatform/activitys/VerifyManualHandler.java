/*
 * Drives the manual verification screen's progress dialog and its exit, handling messages on the
 * looper of the thread that created the handler.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.egame.terminal.snsplatform.R;

final class VerifyManualHandler extends Handler {

	final SDKVerifyManualActivity activity;

	VerifyManualHandler(SDKVerifyManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// The null check keeps repeated 10 messages from opening more than one dialog.
			if (activity.progressDialog == null) {
				activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.egame_register_verify_holding), true, false);
			}
			break;
		case 20:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;
		case 30:
			// The dismissal goes into the queue as message 20, so it runs after this message, once
			// finish has already been called.
			sendEmptyMessage(20);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 40:
			sendEmptyMessage(20);
			// While retries remain, the tip shows the maxRetries count; at zero or below, the
			// activity finishes with RESULT_FIRST_USER instead.
			if (activity.maxRetries > 0) {
				activity.repeatTips.setVisibility(View.VISIBLE);
				activity.repeatTips.setText(activity.getString(R.string.egame_register_verify_repeat_tips, activity.maxRetries));
			} else {
				activity.setResult(Activity.RESULT_FIRST_USER);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
