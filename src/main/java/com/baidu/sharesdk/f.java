package com.baidu.sharesdk;

import android.content.Context;

final class f extends LoadingDialog {
	final SsoAuthenticator a;

	public f(final SsoAuthenticator owner, Context context) {
		super(context);
		a = owner;

	}

	/**
	 * Stops the page and cancels the pending build task, so nothing runs into a closed dialog.
	 */
	@Override
	protected final void onStop() {
		if (a.c != null) {
			a.c.stopLoading();
		}

		if (a.m != null) {
			a.l.removeCallbacks(a.m);
		}

		super.onStop();
	}
}
