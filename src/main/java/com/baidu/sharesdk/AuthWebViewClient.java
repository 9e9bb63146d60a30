package com.baidu.sharesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {
	final SsoAuthenticator authenticator;
	final ShareCallback callback;
	final Activity activity;

	AuthWebViewClient(final SsoAuthenticator owner,
			final ShareCallback callback, final Activity activity) {
		super();
		authenticator = owner;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		authenticator.authDialog.hideLoading();
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		// On the error redirect, error_code is parsed as an int; a missing or non-numeric value
		// reads as -1. The callback receives an SdkException, then the dialog closes and loading stops.
		if (isOAuthHost(url) && Uri.parse(url).getPath().startsWith("/social/oauth/2.0/error")) {
			Bundle errorBundle = ShareHttpUtil.parseUrlParams(url);
			int errorCode;
			try {
				errorCode = Integer.parseInt(errorBundle.getString("error_code"));
			} catch (NumberFormatException e) {
				errorCode = -1;
			}
			callback.onFailure(SsoAuthenticator.exceptionForCode(errorCode));
			authenticator.authDialog.dismiss();
			webView.stopLoading();
		} else if (isOAuthHost(url)
				&& url.indexOf("login_success") >= 0
				&& url.indexOf("access_token=") >= 0) {
			// Parameters are saved to AuthStore before the callback runs, so a later isAuthValid check
			// already sees the token.
			Bundle bundle = ShareHttpUtil.parseUrlParams(url);
			authenticator.authStore.saveAuthInfo(bundle);
			callback.onComplete(bundle);
			authenticator.authDialog.dismiss();
			webView.stopLoading();
		} else {
			super.onPageStarted(webView, url, bitmap);
			// Every other page shows the progress dialog, and onPageFinished hides it again.
			authenticator.authDialog.showLoading();
		}

	}

	/**
	 * Requires http or https and the exact host of the API base URL, compared without case.
	 * Subdomains do not match.
	 */
	private static boolean isOAuthHost(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& Uri.parse(ShareHttpUtil.getApiBaseUrl()).getHost().equalsIgnoreCase(uri.getHost());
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
