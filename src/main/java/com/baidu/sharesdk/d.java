package com.baidu.sharesdk;

import android.app.Activity;

/**
 * Deferred step posted by c_2 that builds the auth WebView for the stored URL and callback.
 */
final class d implements Runnable {
	final c_2 e;
	final Activity a;
	final String b;
	final String c;
	final u d;

	d(final c_2 owner, Activity activity,
			String url, String platform, u callback) {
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
