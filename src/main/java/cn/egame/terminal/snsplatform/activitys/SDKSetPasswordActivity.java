/*
 * Shows the account nickname passed in the intent and lets the user enter a password. The password
 * is checked locally, then submitted through a FormUploadTask whose result goes to
 * SetPasswordCallback. onCreate must run first: it binds passwordEdit, which onClick reads, and
 * hooks the toggle button to SetPasswordToggleListener.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SDKSetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ToggleButton checkToggle;
	/**
	 * Assigned in onCreate and read on each OK click. Its text is trimmed before the length check.
	 */
	EditText passwordEdit;

	/**
	 * URL-encodes a value as UTF-8 so characters such as '&' or spaces cannot break the query
	 * string; for example "a b&c" becomes "a+b%26c". If the encoding is unsupported, the raw value
	 * is returned unchanged.
	 */
	static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Trimming means surrounding spaces do not count; for example "  abc  " becomes "abc",
			// length 3, which gets the length toast.
			String passwordStr = passwordEdit.getText().toString().trim();
			int len = passwordStr.length();
			if (len == 0) {
				ToastUtils.showToast(R.string.toast_password);
			} else if (len < 6) {
				ToastUtils.showToast(R.string.toast_password_length);
			} else {
				// The password goes into the URL through encodeParam, after the access-token
				// parameter and before the action-code parameter.
				new FormUploadTask(this, new SetPasswordCallback(this, passwordStr), null, false, ServerUrls.getSetPasswordUrl() + SnsApp.getAccessTokenParam() + "&password=" + encodeParam(passwordStr) + LogParams.actionCodeParam(60001)).execute();
			}
			break;
		case R.id.iv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sdk_setpassword);

		TextView accountText = (TextView) findViewById(R.id.tv_account);
		accountText.setText(getIntent().getStringExtra("nickname"));
		passwordEdit = (EditText) findViewById(R.id.et_password);
		checkToggle = (ToggleButton) findViewById(R.id.btn_check);
		checkToggle.setOnCheckedChangeListener(new SetPasswordToggleListener(this));

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);

		LogParams.logActionWithoutExts(50023);
	}

}
