package com.baidu.sharesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class e extends WebViewClient {
	final c_2 c;
	final u a;
	final Activity b;

	e(final c_2 owner,
			final u callback, final Activity activity) {
		super();
		c = owner;
		this.a = callback;
		this.b = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		c.i.b();
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		// On the error redirect, error_code is parsed as an int; a missing or non-numeric value
		// throws. The callback receives an i exception, then the dialog closes and loading stops.
		if (url.startsWith("http://openapi.baidu.com/social/oauth/2.0/error")) {
			Bundle errorBundle = x.a(url);
			a.a(c_2.a(
					Integer.valueOf(errorBundle.getString("error_code")).intValue()));
			c.i.dismiss();
			webView.stopLoading();
		} else if (isOAuthHost(url)
				&& url.indexOf("login_success") >= 0
				&& url.indexOf("access_token=") >= 0) {
			// Parameters are saved to a_2 before the callback runs, so a later d check already
			// sees the token.
			Bundle bundle = x.a(url);
			c.b.a(bundle);
			a.a(bundle);
			c.i.dismiss();
			webView.stopLoading();
		} else {
			super.onPageStarted(webView, url, bitmap);
			// Every other page shows the progress dialog, and onPageFinished hides it again.
			c.i.a();
		}

	}

	/**
	 * Requires http or https and the exact host, compared without case. Subdomains do not match.
	 */
	private static boolean isOAuthHost(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& "openapi.baidu.com".equalsIgnoreCase(uri.getHost());
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return super.shouldOverrideUrlLoading(webView, url);
	}
}
