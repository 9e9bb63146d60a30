package com.baidu.sharesdk;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen dialog holding an inner progress dialog that showLoading() shows and hideLoading()
 * hides. After onStop that inner dialog is released, so both become no-ops.
 */
public class LoadingDialog extends Dialog {
	private LoadingProgressDialog progressDialog = null;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);

		progressDialog = new LoadingProgressDialog(this, context);
		progressDialog.requestWindowFeature(1);

		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.hide();

		getWindow().setSoftInputMode(32);
	}

	public final void showLoading() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	public final void hideLoading() {
		if (progressDialog != null) {
			progressDialog.hide();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
