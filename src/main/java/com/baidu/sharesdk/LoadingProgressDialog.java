/*
 * Progress dialog that, when the back key is released, also dismisses its owning LoadingDialog
 * before normal key handling runs.
 */
package com.baidu.sharesdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class LoadingProgressDialog extends ProgressDialog {
	final LoadingDialog owner;

	public LoadingProgressDialog(final LoadingDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			owner.dismiss();
		}

		return super.onKeyUp(keyCode, event);
	}
}
