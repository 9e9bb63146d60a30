package com.baidu.sharesdk;

import android.app.Activity;

/**
 * Deferred step posted by SsoAuthenticator that builds the auth WebView for the stored URL and callback.
 */
final class d implements Runnable {
	final SsoAuthenticator e;
	final Activity a;
	final String b;
	final String c;
	final ShareCallback d;

	d(final SsoAuthenticator owner, Activity activity,
			String url, String platform, ShareCallback callback) {
		e = owner;
		this.a = activity;
		this.b = url;
		this.c = platform;
		this.d = callback;
	}

	@Override
	public final void run() {
		e.a(a, b, d);
	}
}
