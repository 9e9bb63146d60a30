/*
 * Connects the native sign-in SDKs to this SDK. onCreate reads platform and client_id from the
 * launching intent, builds the matching authorizer and starts it with a listener bound to this
 * activity. onActivityResult hands the SDK results back to that authorizer. deliverAuthResult then
 * sends the media token through AuthTask.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.sharesdk.b.QqLoginHandler;
import com.baidu.sharesdk.c.WeiboSsoAuthorizer;
import com.baidu.sharesdk.image.ResourceLoader;

/**
 * Hosts the sign-in flow for "sinaweibo" and "qqdenglu" behind a centred spinner. Activity results
 * are forwarded by request code. pendingCallback is a static callback that SsoAuthenticator sets
 * before starting this activity.
 */
public class PlatformSsoCallBackActivity extends Activity {
	private WeiboSsoAuthorizer weiboAuthorizer = null;
	private QqLoginHandler qqLoginHandler = null;
	/**
	 * Results with this request code go to the Weibo authorizer.
	 */
	private final int weiboRequestCode = 32973;
	/**
	 * Results with this request code go to the QQ login handler. The two codes differ, so a result
	 * reaches at most one of them.
	 */
	private final int qqRequestCode = 5657;
	/**
	 * Set in onCreate and read by deliverAuthResult, so a token can only be sent after onCreate
	 * has run.
	 */
	String clientId;
	public static ShareCallback pendingCallback;

	/**
	 * Requests an access token for the given third-party media token.
	 */
	static void deliverAuthResult(PlatformSsoCallBackActivity activity,
			String mediaToken, String mediaUid, String mediaType) {
		// Calling isEmpty requires all three values to be non-null. If any of them is empty,
		// nothing is sent and no callback runs from here.
		if (!mediaToken.isEmpty() && !mediaUid.isEmpty() && !mediaType.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putString("grant_type", "media_token");
			bundle.putString("media_token", mediaToken);
			bundle.putString("media_uid", mediaUid);
			bundle.putString("media_type", mediaType);
			bundle.putString("client_id", activity.clientId);
			bundle.putString("client_type", "android");
			// AuthTask receives this activity, which supplies clientId above.
			new AuthTask(activity).execute(new Bundle[] { bundle });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (weiboRequestCode == requestCode && weiboAuthorizer != null) {
			weiboAuthorizer.onActivityResult(requestCode, resultCode, data);
		}

		if (qqRequestCode == requestCode && qqLoginHandler != null) {
			qqLoginHandler.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout wrapContainer = new RelativeLayout(this);
		wrapContainer.setBackgroundDrawable(ResourceLoader.loadDrawable(this,
				"tray_background"));
		wrapContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		ProgressBar waittingProgressBar = new ProgressBar(this);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wrapContainer.addView(waittingProgressBar, layoutParams);

		setContentView(wrapContainer);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras with platform and client_id, as SsoAuthenticator.authorize
		// puts them. Without them, these reads throw.
		String platform = extras.getString("platform");
		clientId = extras.getString("client_id");
		// Any platform other than these two, compared without case, leaves only the spinner on
		// screen.
		if (platform.equalsIgnoreCase("sinaweibo")) {

			String sinaAppKey = AppKeys.getSinaAppId();
			if (weiboAuthorizer == null) {
				
				weiboAuthorizer = new WeiboSsoAuthorizer(this, sinaAppKey);
			}
			weiboAuthorizer.authorize(new SinaAuthListener(this));

		} else if (platform.equalsIgnoreCase("qqdenglu")) {
			String qqAppKey = AppKeys.getQqAppId();
			if (qqLoginHandler == null) {
				qqLoginHandler = new QqLoginHandler(this, qqAppKey);
			}
			qqLoginHandler.login(new QqAuthListener(this));

		}

	}

}
