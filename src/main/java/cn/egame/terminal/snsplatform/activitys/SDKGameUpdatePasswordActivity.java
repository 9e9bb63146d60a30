/*
 * Change-password screen where the user types the current password, a new one and a confirmation;
 * the submit layout's listener is a PasswordConfirmClickListener. requestPasswordUpdate stores the
 * trimmed old and new values in passwordBean. It posts them as form fields to the password
 * endpoint with the access token and also hands the new value to PasswordUpdateCallback. The
 * new-password field is watched so a toast appears as its length nears the limit. Two static regex
 * helpers check the length rules.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.KeyValue;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.task.FormUploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class SDKGameUpdatePasswordActivity extends BaseActivity implements TextWatcher {

    private ImageView menuView;
    private LinearLayout submitLayout;
    EditText currentPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    KeyValue passwordBean;

    /**
     * 密码长度6~20位；可由数字、字母、下划线组成
     */
    public static boolean isValidPassword(String strPassword) {
        // Anchored to the whole string, letters, digits and underscore, 6 to 20 long: "abc_12"
        // passes, "abc12" (5 characters) fails, and 21 characters fail.
        String RegexStr = "^[a-zA-Z0-9_]{6,20}+$";
        return Pattern.matches(RegexStr, strPassword);
    }

    /**
     * 五位及其以下的数字、字母、下划线
     */
    public static boolean isShortPassword(String strPassword) {
        // Same character set, 0 to 5 long, so an empty string also matches; a 6-character value,
        // or one containing any other character such as a space, fails.
        String RegexStr = "^[a-zA-Z0-9_]{0,5}+$";
        return Pattern.matches(RegexStr, strPassword);
    }

    // 提交旧密码和新密码
    static void requestPasswordUpdate(SDKGameUpdatePasswordActivity activity) {
        activity.passwordBean = new KeyValue();
        // Both fields are trimmed, so leading and trailing spaces never reach the server; the
        // confirmation field is not read here.
        activity.passwordBean.setName(activity.currentPasswordEdit.getText().toString().trim());
        activity.passwordBean.setValue(activity.newPasswordEdit.getText().toString().trim());
        String oldPassword = activity.passwordBean.getName();
        String newPassword = activity.passwordBean.getValue();
        // Raw list of BasicNameValuePair form fields, sent in this order: old_password, then
        // new_password.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("old_password", oldPassword));
        params.add(new BasicNameValuePair("new_password", newPassword));
        // The new password goes to the callback as well as into the request.
        new FormUploadTask(activity, new PasswordUpdateCallback(activity, newPassword), params, false,
                ApiUrls.passwordUrl() + SnsApp.getAccessTokenParam()).execute();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 监听密码长度
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // start is the offset where the edit begins, so appending to 19 characters (start 19)
        // shows the toast, while typing the 19th (start 18) does not; the input itself is never
        // blocked.
        if (start > 18) {
            Toast.makeText(this, "密码长度已达上限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_update_password);

        menuView = (ImageView) findViewById(R.id.menu);
        currentPasswordEdit = (EditText) findViewById(R.id.et_current_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);

        menuView.setOnClickListener(new PasswordBackListener(SDKGameUpdatePasswordActivity.this));
        // Only the new-password field has the length watcher.
        newPasswordEdit.addTextChangedListener(SDKGameUpdatePasswordActivity.this);
        submitLayout.setOnClickListener(new PasswordConfirmClickListener(SDKGameUpdatePasswordActivity.this));
    }
}
