package com.baidu.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen dialog holding an inner progress dialog that showLoading() shows and hideLoading()
 * hides. After onStop that inner dialog is released, so both become no-ops.
 */
public class LoadingDialog extends Dialog {
	private LoadingProgressDialog progressDialog = null;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);

		progressDialog = new LoadingProgressDialog(this, context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.hide();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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
