package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
 * WebView inside dialog i. Tapping the back image dismisses the dialog.
 */
public final class SsoAuthenticator implements View.OnClickListener {
	protected WebView c;
	protected LinearLayout f;
	protected RelativeLayout e;
	protected TextView g;
	protected LinearLayout d;
	protected ImageView h;
	protected LoadingDialog i;
	private ScrollView k;
	private Animation j;
	protected AuthStore b = null;
	Handler l = null;
	Runnable m = null;
	private String n;
	protected ShareCallback a_3;

	public SsoAuthenticator(String clientId, ShareCallback shareCallback) {
		this.n = clientId;
		this.a_3 = shareCallback;
		l = new Handler();
	}

	/**
	 * Unknown codes keep their number but get an empty message.
	 */
	public static SdkException a(int errorCode) {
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
	 * This must run after authorize, because it sets content on the dialog i created
	 * there. It is reached through the posted AuthWebViewTask.
	 */
	public final void a(Activity activity, String url,
			final ShareCallback callback) {
		// Session cookies are removed first, so the auth page starts without any from an earlier
		// sign-in.
		CookieSyncManager.createInstance(activity);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();

		b = new AuthStore(activity);
		d = new LinearLayout(activity);
		d.setOrientation(1);

		k = new ScrollView(activity);

		e = new RelativeLayout(activity);
		e.setBackgroundDrawable(ResourceLoader.loadDrawable(activity,
				"title_background"));
		e.setId(1);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		
		int actionBarPaddingStartDp = 20;
		int iconWidthDp = 47;
		int actionBarPaddingStart = ShareHttpUtil.dipToPx(activity,
				actionBarPaddingStartDp);
		backParams.height = ShareHttpUtil.dipToPx(activity,
				iconWidthDp);
		// The width adds the start padding to the height, both as returned by dipToPx for 20 and 47.
		backParams.width = actionBarPaddingStart + backParams.height;
		

		this.h = new ImageView(activity);
		h.setId(2);
		ShareItem shareItem = ShareIconRegistry.getInstance().findItem(2);
		// When no item or no drawable is returned for 2, the bundled "returnbutton" image is used.
		if (shareItem == null || shareItem.getIcon() == null) {
			int iconWidth = ShareHttpUtil.dipToPx(activity, 19.0F);
			int iconHeight = ShareHttpUtil.dipToPx(activity, 17.0F);
			h.setImageDrawable(ResourceLoader.loadScaledDrawable(activity,
					"returnbutton", iconWidth, iconHeight));
		} else {
			h.setImageDrawable(shareItem.getIcon());
		}
		
		int backButtonPaddingLeftRightDp = 12;
		int backButtonPaddingLeftRight = ShareHttpUtil.dipToPx(activity,
				backButtonPaddingLeftRightDp);
		// The extra left padding equals the added start width, so the icon sits after that space.
		h.setPadding(backButtonPaddingLeftRight + actionBarPaddingStart, backButtonPaddingLeftRight, backButtonPaddingLeftRight, backButtonPaddingLeftRight);

		e.addView(h, backParams);
		h.setOnClickListener(this);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

		this.g = new TextView(activity);
		g.setText(ResourceLoader.getString("auth_account"));
		g.setTextSize(1, 20.0F);

		ShareItem shareItem1 = ShareIconRegistry.getInstance().findItem(1);
		// A colour value of 0 is treated as not set.
		if (shareItem1 != null && shareItem1.getIconResId() != 0) {
			g.setTextColor(shareItem1.getIconResId());
		}

		if (shareItem1 != null && shareItem1.getIcon() != null) {
			e.setBackgroundDrawable(shareItem1.getIcon());
		}

		e.addView(g, titleParams);

		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(-1,
				ShareHttpUtil.dipToPx(activity, 47.0F));
		e.setLayoutParams(titleBarParams);

		this.c = new WebView(activity);
		c.getSettings().setJavaScriptEnabled(true);
		c.setWebViewClient(new AuthWebViewClient(this, callback, activity));
		c.loadUrl(url);
		c.requestFocus();

		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(-1, -1);
		webParams.gravity = 1;
		c.setLayoutParams(webParams);

		f = new LinearLayout(activity);
		f.setOrientation(1);
		f.addView(c);
		k.addView(f);
		d.addView(e);
		d.addView(k);

		// The content slides up from one height of itself below its place, over 300 ms.
		j = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1,
				0.0F);
		j.setDuration(300L);
		this.i.setContentView(d);
		d.clearAnimation();
		d.startAnimation(j);

		i.show();
	}

	public final void authorize(final Activity activity, String authUrl,
			String platform, final ShareCallback callback) {
		// The SSO path is taken only for these two platforms and only when the x check passes. The
		// callback is passed through a static field, so a newer request replaces a pending one.
		if (platform.equalsIgnoreCase("sinaweibo")
				&& ShareHttpUtil.isSinaWeiboSupported(activity)) {
			PlatformSsoCallBackActivity.pendingCallback = callback;

			Intent intent = new Intent(activity,
					PlatformSsoCallBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("platform", platform);
			bundle.putString("client_id", n);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (platform.equalsIgnoreCase("qqdenglu")
				&& ShareHttpUtil.isQqSupported(activity)) {
			PlatformSsoCallBackActivity.pendingCallback = callback;

			Intent intent = new Intent(activity,
					PlatformSsoCallBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("platform", platform);
			bundle.putString("client_id", n);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			// The dialog shows its progress first. The WebView is built 100 ms later on the same
			// handler, and AuthDialog cancels that task if the dialog stops first.
			i = new AuthDialog(this, activity);
			i.requestWindowFeature(1);
			i.show();
			i.showLoading();

			m = new AuthWebViewTask(this, activity, authUrl,
					platform, callback);
			l.postDelayed(m, 100L);
		}
	}

	@Override
	public final void onClick(View view) {
		// Only the back image reacts. Other clicks are ignored.
		if (view.equals(this.h)) {
			i.dismiss();
		}

	}
}
