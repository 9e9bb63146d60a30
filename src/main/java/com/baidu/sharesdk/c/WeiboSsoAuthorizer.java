/*
 * Runs Weibo single sign-on in three steps. authorize binds to the Weibo app's SSO service. The
 * connection callback then reads which activity to launch and calls startSsoActivity. Finally, the
 * host activity forwards onActivityResult here, and the result becomes a listener call. listener,
 * ssoPackage and ssoActivity are package-private so the connection class can reach them, and
 * authorize stores the listener before binding because the connection calls it. The activity is
 * launched only if the target app's signing certificate matches a fixed value.
 */
package com.baidu.sharesdk.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

public final class WeiboSsoAuthorizer {

    private ServiceConnection serviceConnection = null;
    String ssoPackage = null;
    String ssoActivity = null;
    private Activity activity = null;
    
    /**
     * Returns true only when the signature check passes and startActivityForResult does not throw.
     * ssoPackage and ssoActivity must already be set by the service connection.
     */
    final boolean startSsoActivity() {
        boolean isActivityStarted = true;
        Intent intent = new Intent();
        intent.setClassName(ssoPackage,ssoActivity);
        intent.putExtra("appKey", appKey);
        intent.putExtra("redirectUri", redirectUri);
        
        if (isSsoAppTrusted(activity, intent)) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                isActivityStarted = false;
            }
            // On the trusted path the service is unbound after the launch attempt, whether or not
            // the launch threw.
            activity.getApplication().unbindService(serviceConnection);
        }
        else{
            isActivityStarted = false;
        }
        
        return isActivityStarted;
    }
    
    SsoListener listener = null;
    private String appKey;
    /**
     * Request code used both to launch the SSO activity and to recognize its result in
     * onActivityResult.
     */
    private final int requestCode = 32973;
    private final String redirectUri = "http://openapi.baidu.com/social/oauth/2.0/receiver";
    
    /**
     * Resolves the intent to the app that would handle it and returns true if any of that
     * package's signatures equals the stored certificate string. When no activity resolves, or the
     * package lookup fails, it returns false.
     */
    private static boolean isSsoAppTrusted(Activity activity, Intent intent) {
        boolean isTrusted = false;
        PackageInfo packageInfo = null;
        String trustedSignature = "30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4";

        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if(info != null) {
            String packageName = info.activityInfo.packageName;
            try {
                packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            
            for(Signature signature : packageInfo.signatures) {
                // toCharsString renders the signature bytes as a hex string, so this is an exact
                // string comparison against the stored value.
                if(trustedSignature.equals(signature.toCharsString())) {
                    isTrusted = true;
                    break;
                }
            }
        }
        return isTrusted;
    }

    /**
     * Results with another request code are ignored. On OK, the error comes from "error", falling
     * back to "error_type". An access-denied value counts as a cancel, any other error is a
     * failure, and no error passes all extras to onComplete. On CANCELED, present data means
     * onFailure with its "error" extra, which may be null, and absent data means onCancel.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == this.requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String err = data.getStringExtra("error");
                if (err == null)
                    err = data.getStringExtra("error_type");

                if (err != null) {
                    if (err.equals("access_denied")
                            || err.equals("OAuthAccessDeniedException"))
                        listener.onCancel();
                    else
                        listener.onFailure(err);
                } else {
                    listener.onComplete(data.getExtras());
                }
            } else if (Activity.RESULT_CANCELED == resultCode) {
                if (data != null) {
                    listener.onFailure(data.getStringExtra("error"));
                } else {
                    listener.onCancel();
                }
            }
        }
    }

    public WeiboSsoAuthorizer(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
        this.serviceConnection = new SsoConnection(this);
    }

    public final void authorize(SsoListener listener) {

        this.listener = listener;
        Context applicationContext = activity.getApplicationContext();
        Intent serviceIntent = new Intent("com.sina.weibo.remotessoservice");
        serviceIntent.setPackage("com.sina.weibo");
        // The first bind uses the SSO service action limited to the Weibo package. If that bind is
        // refused, a second try uses an intent whose action is the package name. onError fires
        // only when both binds fail.
        boolean bindResult = applicationContext.bindService(serviceIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindResult)
            bindResult = applicationContext.bindService(new Intent(
                    "com.sina.weibo"), serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindResult)
            listener.onError("SSOBindServiceFailed");
    }

}
