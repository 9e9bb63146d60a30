package com.baidu.sharesdk;

import android.app.Activity;

/**
 * Deferred step posted by SsoAuthenticator that builds the auth WebView for the stored URL and callback.
 */
final class AuthWebViewTask implements Runnable {
	final SsoAuthenticator authenticator;
	final Activity activity;
	final String url;
	final String platform;
	final ShareCallback callback;

	AuthWebViewTask(final SsoAuthenticator owner, Activity activity,
			String url, String platform, ShareCallback callback) {
		authenticator = owner;
		this.activity = activity;
		this.url = url;
		this.platform = platform;
		this.callback = callback;
	}

	@Override
	public final void run() {
		authenticator.showAuthWebView(activity, url, callback);
	}
}
