/*
 * Copies the web page's load progress into the privacy policy screen's window progress and its
 * progress bar. The bar is hidden once progress reaches 100.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrivacyPolicyChromeClient extends WebChromeClient {

    final PrivacyPolicyActivity activity;

    PrivacyPolicyChromeClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The window progress scale runs from 0 to 10000, so 45 percent becomes 4500.
        activity.setProgress(newProgress * 100);
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.progressBar.setProgress(activity.webView.getProgress());
    }
}
