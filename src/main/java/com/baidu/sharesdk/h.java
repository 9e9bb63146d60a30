package com.baidu.sharesdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class h extends ProgressDialog {
	final g a;

	public h(final g owner, Context context) {
		super(context);
		a = owner;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing back dismisses the owning dialog too, although the progress dialog itself
		// cannot be cancelled.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			a.dismiss();
		}

		return super.onKeyUp(keyCode, event);
	}
}
