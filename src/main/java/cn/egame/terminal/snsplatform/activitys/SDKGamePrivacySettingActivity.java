/*
 * Privacy settings screen that loads the current settings and posts the user's choices back.
 * onCreate sets the layout and starts a RequestTask to the privacy-info URL with a
 * PrivacyInfoListener. The static initViews and bindListeners helpers fill the view fields and
 * attach the click handling. On submit, the two check boxes are mapped to coded values, send_msg
 * is added, and all four fields are posted with a FormUploadTask whose result goes to
 * PrivacySaveCallback.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 隐私设置
 */
public class SDKGamePrivacySettingActivity extends Activity implements
		View.OnClickListener {

	CheckBox locationCheckBox;
	CheckBox ageCheckBox;
	LinearLayout submitLayout;
	public static int requestCode = 61;
    private RequestTask loadTask;
	int showAge;
	int showLocation;
	private int sendMsg;
	public static int defaultValue;
	private String setPrivacyApiUrl = ServerUrls.setPrivacyUrl();
	private String privacyInfoApiUrl = ServerUrls.getPrivacyInfoUrl();

	/** 初始化标题、提交按钮和复选框 */
	static void initViews(SDKGamePrivacySettingActivity activity) {
		((TextView) activity.findViewById(R.id.title)).setText("隐私设置");
		activity.submitLayout = (LinearLayout) activity.findViewById(R.id.ll_submit);
		activity.submitLayout.setVisibility(View.VISIBLE);
		activity.ageCheckBox = (CheckBox) activity.findViewById(R.id.cb_age);
		activity.locationCheckBox = (CheckBox) activity.findViewById(R.id.cb_location);
		if (ToggleButton.selectedState != 0) {
			int state = ToggleButton.selectedState;
		}
	}

	static void bindListeners(SDKGamePrivacySettingActivity activity) {
		// Both the submit bar and the menu button go to this activity's onClick.
		activity.submitLayout.setOnClickListener(activity);
		activity.findViewById(R.id.menu).setOnClickListener(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_privacysetting);
		// Views are not looked up here. submitLayout and the check boxes stay null until initViews
		// runs, and clicks are not wired until bindListeners runs.
		loadTask = new RequestTask(this,
				new PrivacyInfoListener(this), 29,
				true, false, new StringBuilder(String.valueOf(ServerUrls.getPrivacyInfoUrl())).append(SnsApp.getAccessTokenParam()).toString());
		// The info URL is the privacy-info endpoint plus SnsApp's access-token parameter.
		loadTask.execute(new String[0]);
	}

    @Override
	public void onClick(View view) {
    	switch(view.getId()) {
    	case R.id.menu:
    		finish();
    		break;
    	case R.id.ll_submit:
    		// Checked sends show_age=91, unchecked sends 92.
    		if (ageCheckBox.isChecked())
    			showAge = 91;
			else
				showAge = 92;

			// Checked sends show_location=101, unchecked sends 102.
			if (locationCheckBox.isChecked())
				showLocation = 101;
			else
				showLocation = 102;
			
			// send_msg is read from the shared static ToggleButton.selectedState at submit time, not from a
			// view on this screen.
			sendMsg = ToggleButton.selectedState;
			
			// The form carries four pairs in this order: access_token, send_msg, show_age and
			// show_location. The token goes as a form field here, not as a URL parameter as in the
			// info request.
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair accessToken = new BasicNameValuePair("access_token", SnsApp.getAccessToken());
			BasicNameValuePair sendMsgValue = new BasicNameValuePair("send_msg", String.valueOf(sendMsg));
			BasicNameValuePair showAgeValue = new BasicNameValuePair("show_age", String.valueOf(showAge));
			BasicNameValuePair showLocationValue = new BasicNameValuePair("show_location", String.valueOf(showLocation));
			params.add(accessToken);
			params.add(sendMsgValue);
			params.add(showAgeValue);
			params.add(showLocationValue);
			(new FormUploadTask(SDKGamePrivacySettingActivity.this, new PrivacySaveCallback(SDKGamePrivacySettingActivity.this), params, true, false, ServerUrls.setPrivacyUrl())).execute(new String[0]);
	    	break;
    	}
	}
}
