/*
 * Lets the user type a verification code sent to a phone number that arrives in the intent. A
 * shortened form of the number is shown with part of it masked. On commit, the code is checked for
 * length, the handler is messaged and a VerifyCheckThread is started with the code.
 * buildCheckCodeUrl reads codeEdit and phone, so it is only usable after onCreate has set both.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.ToastUtils;

public class SDKVerifyManualActivity extends BaseActivity implements View.OnClickListener {

	EditText codeEdit;
	View errorLayout;
	Handler handler;
	TextView repeatTips;
	ProgressDialog progressDialog;
	String phone = null;
	private TextView phoneText;
	/**
	 * Captures one digit followed by three digits, so each match of four digits is replaced by
	 * exactly four asterisks and the displayed length stays the same.
	 */
	private final String phoneMaskRegex = "(?<=\\G.{6})(\\d{1})(\\d{3})";
	int retryCount = 3;
	String token;
	String title = null;

	/**
	 * The handler is created at construction, so it exists before any click can message it.
	 */
	public SDKVerifyManualActivity() {
		handler = new VerifyHandler(this);
	}

	/**
	 * The keys written here, "phone_number" and "tittle", must match the intent extras that
	 * onCreate reads.
	 */
	public static Bundle buildArguments(String phone, String title) {
		Bundle args = new Bundle();
		args.putString("phone_number", phone);
		args.putString("tittle", title);
		return args;
	}

	/**
	 * Puts the current text of codeEdit and the stored phone straight into the query, with the
	 * check type fixed at 1.
	 */
	static String buildCheckCodeUrl(SDKVerifyManualActivity activity) {
		return ServerUrls.getVerifyCodeCheckUrl() + "check_code=" + activity.codeEdit.getText().toString() + "&phone=" + activity.phone + "&type=1";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			finish();
			break;
		case R.id.btn_commit: {
			String code = codeEdit.getText().toString();
			// Rejects empty or short codes; for example "12345" shows the error toast and starts
			// no thread.
			if (TextUtils.isEmpty(code) || code.length() < 6) {
				ToastUtils.showToast(R.string.toast_code_error);
				return;
			}
			handler.sendEmptyMessage(10);
			new VerifyCheckThread(this, code).start();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_register_verify_manual);

		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("tittle"));

		codeEdit = (EditText) findViewById(R.id.verify_code_edit);
		errorLayout = findViewById(R.id.layout_error);
		repeatTips = (TextView) findViewById(R.id.repeat_tips);
		phoneText = (TextView) findViewById(R.id.phone_number);

		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);

		phone = getIntent().getStringExtra("phone_number");
		// Masking only runs for numbers of at least 11 characters. A shorter or missing number
		// leaves phoneText as the layout set it.
		if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
			phoneText.setText(phone.replaceAll(phoneMaskRegex, "****"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
