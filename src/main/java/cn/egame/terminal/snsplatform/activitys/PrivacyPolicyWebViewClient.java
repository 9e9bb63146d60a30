/*
 * WebView client for the privacy policy page. It hides the progress bar when a page finishes,
 * shows it again for each link loaded inside the view, and reports a load error in the dialog it
 * was given.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyPolicyWebViewClient extends WebViewClient {

    final PrivacyPolicyActivity activity;
    private final AlertDialog dialog;

    PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dialog.setTitle("Error");
        dialog.setMessage(description);
        // Confirming the error dialog dismisses it and finishes the activity, through
        // ErrorDialogClickListener.
        dialog.setButton("确定", new ErrorDialogClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps the link inside this WebView rather than handing it
        // to another app.
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }


}
