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
		if (authenticator.c != null) {
			authenticator.c.stopLoading();
		}

		if (authenticator.m != null) {
			authenticator.l.removeCallbacks(authenticator.m);
		}

		super.onStop();
	}
}
