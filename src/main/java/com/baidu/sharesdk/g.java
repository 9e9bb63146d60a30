package com.baidu.sharesdk;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen dialog holding an inner progress dialog that a() shows and b() hides. After onStop
 * that inner dialog is released, so both become no-ops.
 */
public class g extends Dialog {
	private h a = null;

	public g(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);

		a = new h(this, context);
		a.requestWindowFeature(1);

		a.setMessage("Loading...");
		a.setCancelable(false);
		a.hide();

		getWindow().setSoftInputMode(32);
	}

	public final void a() {
		if (a != null) {
			a.show();
		}
	}

	public final void b() {
		if (a != null) {
			a.hide();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (a != null) {
			a.dismiss();
			a = null;
		}
	}
}
