/*
 * Sends a text message to every recipient in the background, behind a progress dialog that the
 * constructor shows. sendSms maps the SIM operator code to a carrier name, then checks the SIM
 * state, and sends only when the state is ready; otherwise it returns text that explains why.
 * onPostExecute dismisses the dialog and toasts that text, or a failure notice if any single send
 * threw.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.model.Option;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SmsSendTask extends AsyncTask {
	private Context context;
	private ProgressDialog progressDialog;
	private TelephonyManager telephony;
	/**
	 * Each element must be an Option whose getValue is the phone number.
	 */
	private List recipients;
	private String message;
	/**
	 * Written on the background thread and read in onPostExecute. One failing recipient marks the
	 * whole share as failed, but the remaining recipients are still tried.
	 */
	private boolean failed = false;

	public SmsSendTask(Context context, List recipients, String message) {
		this.recipients = recipients;
		this.context = context;
		this.recipients = recipients;
		this.message = message;
		this.telephony = ((TelephonyManager) context
				.getSystemService("phone"));
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setMessage("分享发送中，请稍后. . . . . ");
		// The dialog appears as soon as the task is constructed, before execute is called.
		this.progressDialog.show();
	}

	private String sendSms() {
		String result;
		String operator = this.telephony.getSimOperator();
		String carrier = "unknown";
		// Operator codes 46000, 46002 and 46007 map to one carrier, and 46001 and 46003 map to two
		// others. Any other code, including an empty one, stays "unknown" and returns before any
		// SIM check or send.
		if (!("46000".equals(operator)) && !("46002".equals(operator))
				&& !("46007".equals(operator))) {
			if ("46001".equals(operator))
				carrier = "中国联通";
			else if ("46003".equals(operator))
				carrier = "中国电信";
		} else
			carrier = "中国移动";
		if ("unknown".equals(carrier))
			result = "无法读取运营商的信息，请确保手机已正常入网，然后重试。";
		else {
			result = "";
			// The cases are the TelephonyManager SIM_STATE values from UNKNOWN to READY. Any
			// other state leaves result empty, and that empty text is what the toast shows.
			switch (this.telephony.getSimState()) {
			case TelephonyManager.SIM_STATE_UNKNOWN:
				result = "未能正确读取SIM卡的信息，请确认SIM卡是否正确放入卡槽内。";
				break;

			case TelephonyManager.SIM_STATE_ABSENT:
				result = "未找到SIM卡，请确认插入了SIM卡，然后重试。";
				break;

			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				result = "需要PIN解锁";
				break;

			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				result = "需要PUN解锁";
				break;

			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				result = "需要NetworkPIN解锁";
				break;

			case TelephonyManager.SIM_STATE_READY:
				result = "Fine";
			}
			if ("Fine".equals(result)) {
				SmsManager smsManager = SmsManager.getDefault();
				for (int i = 0; i < this.recipients.size(); ++i) {
					try {
						String number = ((Option) this.recipients.get(i))
								.getValue();
						// Text of 70 characters or fewer goes out as one message. Longer text is
						// split by divideMessage, and each part is sent as a separate message to
						// the same number rather than as one multipart send.
						if (this.message.length() <= 70) {
							smsManager.sendTextMessage(number, null,
									this.message, null, null);
						} else {
							ArrayList parts = smsManager
									.divideMessage(this.message);
							for (Iterator iterator = parts
									.iterator(); iterator.hasNext();) {
								String part = (String) iterator.next();
								smsManager.sendTextMessage(number, null,
										part, null, null);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.failed = true;
					}
				}
				// Returned even when some sends failed, because onPostExecute checks failed first
				// and shows its own notice instead.
				return "分享消息发送成功!";
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return sendSms();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String text = (String) result;
		super.onPostExecute(result);
		this.progressDialog.dismiss();
		if (this.failed) {
			Toast.makeText(this.context, "分享消息发送失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
