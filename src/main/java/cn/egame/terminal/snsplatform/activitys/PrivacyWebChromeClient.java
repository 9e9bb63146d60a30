/*
 * Mirrors the WebView's load progress into the window progress and the activity's progressBar. The
 * window value is scaled by 100, so 45 becomes 4500 on its 0 to 10000 range.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrivacyWebChromeClient extends WebChromeClient {

    final PrivacyPolicyActivity activity;
    
    PrivacyWebChromeClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        /* Activity 的进度 */
        activity.setProgress(newProgress * 100);
        // The custom bar is hidden once loading reaches 100, but its value is still updated
        // afterwards.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }

        /* progressBar 自定义进度条 */
        activity.progressBar.setProgress(activity.webView.getProgress());
    }

}
