package com.baidu.sharesdk;

import android.content.Context;

final class AuthDialog extends LoadingDialog {
	final SsoAuthenticator authenticator;

	public AuthDialog(final SsoAuthenticator owner, Context context) {
		super(context);
		authenticator = owner;

	}

	/**
	 * Stops the page and cancels the pending build task, so nothing runs into a closed dialog.
	 */
	@Override
	protected final void onStop() {
		if (authenticator.webView != null) {
			authenticator.webView.stopLoading();
		}

		if (authenticator.webViewTask != null) {
			authenticator.handler.removeCallbacks(authenticator.webViewTask);
		}

		super.onStop();
	}
}
