/*
 * Runs the flow for binding a security phone to the account. updateBindState reads SnsApp's bind
 * state and shows the unbound layout or the bound layout, and in the bound case starts
 * PhoneFetchThread. Send and resend check the number, start PhoneBindThread and a CodeCountdown,
 * and switch the input layout to its sent half. Submit starts CodeVerifyThread through verifyCode,
 * and onBindSuccess records state 1 and redraws. The SMS support (registerSmsObserver, pollSms,
 * readLatestSms) shares sendCount and handler with the helper classes that hold this activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.util.ToastUtil;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密保设置，绑定密保手机
 */
public class SDKGamePasswordSecurityActivity extends BaseActivity implements
		View.OnClickListener {
	private CodeCountdown countdownTask;
	private Button bindMobileButton;
	private Button sendCodeButton;
	private TextView titleText;
	Button resendButton;
	private EditText codeEdit;
	Button submitButton;
	private TextView notifyText;
	EditText phoneEdit;
	TextView bindNumberText;
	SmsObserver smsObserver;

	/** 注册短信内容监听 */
	static void registerSmsObserver(SDKGamePasswordSecurityActivity activity) {
		// The observer is created once and reused on later calls.
		if (activity.smsObserver == null) {
			activity.smsObserver = new SmsObserver(activity, new Handler());
		}
		// Passing true for notifyForDescendants also reports changes to URIs under smsUri, not
		// only smsUri itself.
		activity.getContentResolver().registerContentObserver(AppConfig.smsUri,
				true, activity.smsObserver);
	}

	static String maskPhone(String phone) {
		// Needs at least 11 characters, which the send regex ensures for its caller. It keeps
		// characters 0–2 and 7–10 and masks the middle four, so an 11-digit number shows as its
		// first three digits, "****", then its last four.
		return new StringBuilder(String.valueOf(phone.substring(0, 3)))
				.append("****").append(phone.substring(7, 11)).toString();
	}

	/**
	 * Static, so it is shared by all instances for the life of the process. updateBindState sets it
	 * back to 0 for an unbound account.
	 */
	private static int bindState = 0;

	final void updateBindState() {
		int st = SnsApp.getBindState();
		// Only states 0 and 1 are handled. Any other value leaves the layouts and the static
		// bindState unchanged.
		switch (st) {
		case 0:
			bindState = 0;
			findViewById(R.id.layout_unbind).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bind_input).setVisibility(View.GONE);
			findViewById(R.id.layout_bind_success).setVisibility(View.GONE);
			break;
		case 1:
			bindState = 1;
			findViewById(R.id.layout_unbind).setVisibility(View.GONE);
			findViewById(R.id.layout_bind_input).setVisibility(View.GONE);
			findViewById(R.id.layout_bind_success).setVisibility(View.VISIBLE);
			// A new PhoneFetchThread starts each time the bound state is shown, including after
			// onBindSuccess.
			new PhoneFetchThread(this).start();
			break;
		}
	}

	/** The server bound the phone: show the bound state. */
	final void onBindSuccess() {
		SnsApp.setBindState(1);
		updateBindState();
	}

	/** 启动一次短信检查并计数 */
	static void pollSms(SDKGamePasswordSecurityActivity activity) {
		new SmsCodeReaderThread(activity).start();
		// The counter goes up right after the thread starts, whether or not a code is found.
		activity.sendCount++;
	}

	final void verifyCode(String code) {
		new CodeVerifyThread(this, code).start();
	}

	public final String readLatestSms() {
		Cursor cur = null;
		try {
			// Selects rows with type=1 sorted newest first. The "limit 1" is carried inside the
			// sort-order string, so at most one row comes back.
			cur = this.getContentResolver().query(AppConfig.smsUri, null, "type=1", null, "date desc limit 1");
			// A null or empty cursor and a SQLException all give null. The finally block closes
			// any cursor that was opened on every path.
			if ((null != cur) && (cur.getCount() > 0)) {
				cur.moveToFirst();
				return cur.getString(cur.getColumnIndex("body"));
			}
			return null;
		} catch (SQLException e) {
			return null;
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	int sendCount = 0;
	
	Handler handler = new PasswordSecurityHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu:
			// Back steps out of the inner layout first: in the unbound state it returns to the
			// unbound layout, and only when that layout is already shown does it finish.
			if (bindState == 0) {
				if (findViewById(R.id.layout_unbind).isShown())
					finish();
				else {
					findViewById(R.id.layout_unbind).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_bind_input).setVisibility(
							View.GONE);
				}
			}
			// The bound state works the same way, except that back returns to the bind-success
			// layout.
			if (bindState == 1) {
				if (findViewById(R.id.layout_bind_success).isShown())
					finish();
				else {
					findViewById(R.id.layout_bind_success).setVisibility(
							View.VISIBLE);
					findViewById(R.id.layout_unbind).setVisibility(View.GONE);
					findViewById(R.id.layout_bind_input).setVisibility(
							View.GONE);
				}

			}
			break;
		case R.id.bt_bind_mobile:
			findViewById(R.id.layout_bind_success).setVisibility(View.GONE);
			findViewById(R.id.layout_unbind).setVisibility(View.GONE);
			// Opens the phone-input layout on its "before sending" half, so the number field shows
			// and the code field doesn't.
			findViewById(R.id.layout_bind_input).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_sent_before).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_sent_after).setVisibility(View.GONE);
			break;
		case R.id.sent_verification_code:
		case R.id.resend: 
			String phoneNumberString = phoneEdit.getText().toString();
			// Accepts exactly 11 digits: 13x; 15 followed by any digit except 4; or 18 followed by
			// 0 or 5–9; then eight more digits. For example, 154… and 181… fail.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4\\D])|(18[05-9]))\\d{8}$");
			Matcher m = p.matcher(phoneNumberString);
			if (m.matches()) {
				String phone = phoneEdit.getText().toString();
				new PhoneBindThread(this, phone).start();
				findViewById(R.id.ll_sent_before).setVisibility(View.GONE);
				findViewById(R.id.ll_sent_after).setVisibility(View.VISIBLE);
				notifyText.setText("验证码已经发送到"
						+ maskPhone(phoneEdit.getText().toString()));

				// Resend is disabled here, and this method never enables it again.
				resendButton.setEnabled(false);
				countdownTask = new CodeCountdown(this);
				countdownTask.start();
			} else {
				ToastUtil.showToast(this, "号码不正确");
			}
			break;
		case R.id.submit_verification_code:
			if (!TextUtils.isEmpty(codeEdit.getText())) {
				// The relabelled, disabled button blocks repeat submits while CodeVerifyThread runs.
				submitButton.setText("正在验证");
				submitButton.setEnabled(false);
				verifyCode(codeEdit.getText().toString());
			} else {
				ToastUtil.showToast(this, "验证码不能为空");
			}
			break;
		case R.id.bt_change_mobile:
			// Changing the number re-enters the bind-mobile branch, so the same input layout
			// opens.
			onClick(bindMobileButton);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sdk_game_password_security_games);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("密保设置");
		bindMobileButton = (Button) findViewById(R.id.bt_bind_mobile);
		sendCodeButton = (Button) findViewById(R.id.sent_verification_code);
		resendButton = (Button) findViewById(R.id.resend);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		codeEdit = (EditText) findViewById(R.id.et_verification_code);
		submitButton = (Button) findViewById(R.id.submit_verification_code);
		notifyText = (TextView) findViewById(R.id.tv_notify);
		bindNumberText = (TextView) findViewById(R.id.bind_number);
		// The bind layout is chosen before the listeners are attached, from SnsApp's stored state.
		updateBindState();
		findViewById(R.id.menu).setOnClickListener(this);
		bindMobileButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		findViewById(R.id.bt_change_mobile).setOnClickListener(this);
	}
}
