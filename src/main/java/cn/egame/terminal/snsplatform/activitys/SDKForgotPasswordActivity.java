/*
 * Screen with a phone field, a password field and a visibility toggle. Confirm sends both values
 * to the find-password URL through FormUploadTask, and ForgotPasswordCallback gets the reply.
 * Cancel only finishes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.task.FormUploadTask;

/**
 * Forgotten password: a new password for the account of a phone number. Opened from the login
 * screen's forgotten-password link.
 */
public class SDKForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    /**
     * This field is package-private, unlike phoneInput, so other classes in this package can reach
     * it. The toggle's listener is handed this activity.
     */
    EditText passwordInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Both values are trimmed but not checked, so empty fields are sent as empty query
                // values.
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Only the password goes through encodeParam. The phone is appended as typed,
                // straight after whatever query prefix the URL getter returns. The task runs with
                // no arguments.
                new FormUploadTask(this, new ForgotPasswordCallback(this), null, false,
                        ServerUrls.getFindPasswordByPhoneUrl() + "phone=" + phone + "&password=" + SDKSetPasswordActivity.encodeParam(password)).execute();
                break;

            case R.id.iv_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_forgot_password);
        phoneInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        ((ToggleButton) findViewById(R.id.btn_check)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }
}
