/*
 * Shows the agreements page from the API base URL in a WebView with JavaScript on, a progress bar
 * and custom WebView and Chrome clients; the menu button closes it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ApiUrls;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener
{
    WebView webView;

    ProgressBar progressBar;

    private ImageView back;

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // Only the menu button is registered, so it is the only click that finishes the
            // screen.
            case R.id.menu:
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_policy);
        back = (ImageView) findViewById(R.id.menu);
        webView = (WebView) findViewById(R.id.privacy_policy_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        Object[] args = new Object[] {
            "false"
        };
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.WebViewProgress);
        // Progress bar range is 0 to 100.
        progressBar.setMax(100);
        // The WebView client is given the prepared but unshown AlertDialog.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this, alertDialog));

        webView.setWebChromeClient(new PrivacyPolicyChromeClient(this));

        // Page path is appended to the shared base URL.
        String gfurl = ApiUrls.baseUrl + "/ant/agreements.html";
        webView.loadUrl(gfurl);
        back.setOnClickListener(this);
    }

}
