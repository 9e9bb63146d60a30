/*
 * Chooses between native sign-in and a web sign-in page, and builds the page's screen. authorize
 * either starts PlatformSsoCallBackActivity or creates authDialog and posts AuthWebViewTask. That
 * task leads to showAuthWebView, which fills authDialog with a title bar and a WebView. While
 * pages load, AuthWebViewClient reads authDialog and authStore from this object. exceptionForCode
 * turns server error codes into SdkException instances with localized messages.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sharesdk.image.ResourceLoader;
import com.baidu.sharesdk.ui.ShareIconRegistry;
import com.baidu.sharesdk.ui.ShareItem;

/**
 * Runs sign-in: the PlatformSsoCallBackActivity path when it applies, otherwise an auth page in a
 * WebView inside authDialog. Tapping the back image dismisses the dialog.
 */
public final class SsoAuthenticator implements View.OnClickListener {
	protected WebView webView;
	protected LinearLayout webViewContainer;
	protected RelativeLayout titleBar;
	protected TextView titleText;
	protected LinearLayout contentLayout;
	protected ImageView backButton;
	/**
	 * Created only in authorize's web branch. showAuthWebView and onClick use it without a null
	 * check, so they rely on that branch having run.
	 */
	protected LoadingDialog authDialog;
	private ScrollView scrollView;
	private Animation slideInAnimation;
	/**
	 * Null until showAuthWebView runs. AuthWebViewClient saves the returned token through it.
	 */
	protected AuthStore authStore = null;
	/**
	 * Created in the constructor, so posted tasks run on the constructing thread's Looper. That
	 * thread must have a Looper, or the Handler constructor throws.
	 */
	Handler handler = null;
	Runnable webViewTask = null;
	private String clientId;
	protected ShareCallback shareCallback;

	public SsoAuthenticator(String clientId, ShareCallback shareCallback) {
		this.clientId = clientId;
		this.shareCallback = shareCallback;
		handler = new Handler();
	}

	/**
	 * Codes not listed keep an empty message. For example, -1 from an unparsable error_code gives
	 * SdkException(-1, "").
	 */
	public static SdkException exceptionForCode(int errorCode) {
		String message = "";
		switch (errorCode) {
		case 2:
			message = ResourceLoader.getString("Error_Service_Not_Available");
			break;
		case 3:
			message = ResourceLoader.getString("Error_More_Frequent_Invoke_API");
			break;
		case 4:
			message = ResourceLoader.getString("Error_Thirdparty_Platform_Error");
			break;
		case 100:
			message = ResourceLoader.getString("Error_Miss_Parameter");
			break;
		case 111:
			message = ResourceLoader.getString("Error_Session_Experid");
			break;
		case 112:
			message = ResourceLoader.getString("Error_No_Active_Platform");
			break;
		}
		return new SdkException(errorCode, message);
	}

	/**
	 * This must run after authorize, because it sets content on the authDialog created
	 * there. It is reached through the posted AuthWebViewTask.
	 */
	public final void showAuthWebView(Activity activity, String url,
			final ShareCallback callback) {
		// Session cookies are cleared and synced before loading, so the auth page does not reuse a
		// browser session from an earlier sign-in.
		CookieSyncManager.createInstance(activity);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();

		authStore = new AuthStore(activity);
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		scrollView = new ScrollView(activity);

		titleBar = new RelativeLayout(activity);
		titleBar.setBackgroundDrawable(ResourceLoader.loadDrawable(activity,
				"title_background"));
		titleBar.setId(1);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		int actionBarPaddingStartDp = 20;
		int iconWidthDp = 47;
		// If dipToPx returns 40 for 20 dp and 94 for 47 dp, the back image is 94 px high and 134
		// px wide.
		int actionBarPaddingStart = ShareHttpUtil.dipToPx(activity,
				actionBarPaddingStartDp);
		backParams.height = ShareHttpUtil.dipToPx(activity,
				iconWidthDp);
		// The width adds the start padding to the height, both as returned by dipToPx for 20 and 47.
		backParams.width = actionBarPaddingStart + backParams.height;
		

		this.backButton = new ImageView(activity);
		backButton.setId(2);
		// A registered item 2 with an icon replaces the bundled "returnbutton" drawable, which is
		// otherwise scaled to 19 by 17 dp.
		ShareItem shareItem = ShareIconRegistry.getInstance().findItem(2);
		if (shareItem == null || shareItem.getIcon() == null) {
			int iconWidth = ShareHttpUtil.dipToPx(activity, 19.0F);
			int iconHeight = ShareHttpUtil.dipToPx(activity, 17.0F);
			backButton.setImageDrawable(ResourceLoader.loadScaledDrawable(activity,
					"returnbutton", iconWidth, iconHeight));
		} else {
			backButton.setImageDrawable(shareItem.getIcon());
		}
		
		int backButtonPaddingLeftRightDp = 12;
		int backButtonPaddingLeftRight = ShareHttpUtil.dipToPx(activity,
				backButtonPaddingLeftRightDp);
		// The left padding adds the start padding, so the icon sits past the same extra space that
		// was added to the width.
		backButton.setPadding(backButtonPaddingLeftRight + actionBarPaddingStart, backButtonPaddingLeftRight, backButtonPaddingLeftRight, backButtonPaddingLeftRight);

		titleBar.addView(backButton, backParams);
		backButton.setOnClickListener(this);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		this.titleText = new TextView(activity);
		titleText.setText(ResourceLoader.getString("auth_account"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);

		ShareItem shareItem1 = ShareIconRegistry.getInstance().findItem(1);
		if (shareItem1 != null && shareItem1.getIconResId() != 0) {
			titleText.setTextColor(shareItem1.getIconResId());
		}

		// Item 1's icon replaces the title background set earlier.
		if (shareItem1 != null && shareItem1.getIcon() != null) {
			titleBar.setBackgroundDrawable(shareItem1.getIcon());
		}

		titleBar.addView(titleText, titleParams);

		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ShareHttpUtil.dipToPx(activity, 47.0F));
		titleBar.setLayoutParams(titleBarParams);

		this.webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client receives the callback and this object, so it can end the flow on the success
		// or error redirect.
		webView.setWebViewClient(new AuthWebViewClient(this, callback, activity));
		webView.loadUrl(url);
		webView.requestFocus();

		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webParams.gravity = Gravity.CENTER_HORIZONTAL;
		webView.setLayoutParams(webParams);

		webViewContainer = new LinearLayout(activity);
		webViewContainer.setOrientation(LinearLayout.VERTICAL);
		webViewContainer.addView(webView);
		scrollView.addView(webViewContainer);
		contentLayout.addView(titleBar);
		contentLayout.addView(scrollView);

		// The content slides up from one full own height below into place over 300 ms.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		slideInAnimation.setDuration(300L);
		// authDialog must already exist here. Only authorize's web branch creates it.
		this.authDialog.setContentView(contentLayout);
		contentLayout.clearAnimation();
		contentLayout.startAnimation(slideInAnimation);

		authDialog.show();
	}

	public final void authorize(final Activity activity, String authUrl,
			String platform, final ShareCallback callback) {
		// The SSO path is taken only for these two platforms and only when its support check passes. The
		// callback is passed through a static field, so a newer request replaces a pending one.
		if (platform.equalsIgnoreCase("sinaweibo")
				&& ShareHttpUtil.isSinaWeiboSupported(activity)) {
			// The static field is the only way the callback reaches the new activity.
			PlatformSsoCallBackActivity.pendingCallback = callback;

			Intent intent = new Intent(activity,
					PlatformSsoCallBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("platform", platform);
			bundle.putString("client_id", clientId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (platform.equalsIgnoreCase("qqdenglu")
				&& ShareHttpUtil.isQqSupported(activity)) {
			PlatformSsoCallBackActivity.pendingCallback = callback;

			Intent intent = new Intent(activity,
					PlatformSsoCallBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("platform", platform);
			bundle.putString("client_id", clientId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			// The dialog shows its progress first. The WebView is built 100 ms later on the same
			// handler, and AuthDialog cancels that task if the dialog stops first.
			authDialog = new AuthDialog(this, activity);
			authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			authDialog.show();
			authDialog.showLoading();

			webViewTask = new AuthWebViewTask(this, activity, authUrl,
					platform, callback);
			// The task is kept in webViewTask so it can be removed from the same handler before it
			// runs.
			handler.postDelayed(webViewTask, 100L);
		}
	}

	@Override
	public final void onClick(View view) {
		// Only the back image registers this listener, so other views never reach this check.
		if (view.equals(this.backButton)) {
			authDialog.dismiss();
		}

	}
}
