/*
 * Verifies a phone number behind a non-cancelable progress dialog. onCreate shows the dialog,
 * schedules a one-second text animation tick and a 30-second timeout, and starts
 * VerifyRequestThread. AutoVerifyHandler then drives each later step: it registers an SMS
 * observer, runs SmsCodeThread when the watched messages change, and finishes with RESULT_OK plus
 * the confirmed code or with RESULT_FIRST_USER. The package-private fields are the state these
 * classes share.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.DialogActivity;
import cn.egame.terminal.snsplatform.api.AppConfig;
import cn.egame.terminal.widgets.CustomDialogBuilder;
import cn.egame.terminal.widgets.DialogHelper;

public class AutoVerifyDialog extends DialogActivity {
	Dialog progressDialog = null;
	TextView statusText = null;
	/**
	 * Frames the handler cycles through once a second, wrapping from the third back to the first.
	 */
	final String[] statusTexts = { "正在校验.", "正在校验..", "正在校验..." };
	String phoneNumber = null;
	/**
	 * Number of SmsCodeThread runs started so far; the handler stops starting them at three.
	 */
	int retryCount = 0;
	SmsContentObserver smsObserver;
	/**
	 * Set only after the server confirms the code, then returned in the "some_data" result extra.
	 */
	String verifyCode = null;
	int verifyType;

	Handler handler = new AutoVerifyHandler(this);

	/**
	 * Builds the extras for verifying the given phone number.
	 */
	public static Bundle createArguments(String phoneNumber) {
		Bundle b = new Bundle();
		b.putString("phone_number", phoneNumber);
		b.putInt("v_type", 1);
		return b;
	}

	/**
	 * 读取最新接收到的短信
	 */
	public final String readLatestSmsCode() {

		Cursor cursor = null;
		try {
			// Takes only the newest row with type 1 and returns its full body, not just the code;
			// null when no row exists or the query throws SQLException.
			cursor = getContentResolver().query(AppConfig.smsUri, null, "type=1", null, "date desc limit 1");
			String smsBody = null;
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				smsBody = cursor.getString(cursor.getColumnIndex("body"));
			}
			return smsBody;
		} catch (SQLException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		phoneNumber = getIntent().getStringExtra("phone_number");
		verifyType = getIntent().getIntExtra("v_type", 1);

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.egame_dialog_style_upload_contactbook, null);

		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		layout.findViewById(R.id.download_text).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.rl_handInput).setVisibility(View.GONE);
		statusText = (TextView) layout.findViewById(R.id.download_text);
		statusText.setText(statusTexts[0]);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = builder.create(10000, 5, layout);
		progressDialog.setCanceledOnTouchOutside(false);
		DialogHelper.setup(progressDialog, this);
		// Back cannot close the dialog; handler messages 10 and 20 dismiss it and finish the
		// activity.
		progressDialog.setCancelable(false);
		progressDialog.show();

		this.handler.sendEmptyMessageDelayed(0, 1000L);
		this.handler.sendEmptyMessageDelayed(20, 30000L);
		new VerifyRequestThread(this).start();
	}
}
