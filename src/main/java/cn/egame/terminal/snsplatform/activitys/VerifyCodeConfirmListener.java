package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import org.json.JSONObject;

final class VerifyCodeConfirmListener implements DialogInterface.OnClickListener {

    final SDKGameContactBookUploadActivity activity;
    private final View view;

    VerifyCodeConfirmListener(SDKGameContactBookUploadActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        String code = ((EditText) view.findViewById(R.id.et_code)).getText().toString();
        // The query is built from the typed code and the stored phone and appended directly to the
        // check URL.
        String content = "checkCode=" + code + "&phone=" + activity.phone;
        final String urls = ServerUrls.getVerifyCodeCheckUrl() + content;

        // The check goes over the network, so it runs off the UI thread.
        new Thread() { public void run() {
        try {
            String res = HttpUtils.httpGet(urls);
            JSONObject obj = new JSONObject(res);
            // The reply must be a JSON object whose "ext" object holds a boolean "main". A missing
            // key or a bad reply throws; the exception is printed and a toast tells the user.
            obj = obj.getJSONObject("ext");
            boolean isVerify = obj.getBoolean("main");
            // true sends message 1, which starts the contact upload, and closes the dialog. false
            // shows a toast and leaves the dialog open.
            if (isVerify) {
                activity.stateListener.sendEmptyMessage(1);
                dialogInterface.dismiss();
            } else {
                ToastUtils.showToast("验证码不对");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.toast_manual_verify_error);
        }
        } }.start();
    }
}
