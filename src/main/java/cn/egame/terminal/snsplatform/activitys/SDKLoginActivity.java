/*
 * Login form that checks the entered account and password and sends them to the token endpoint in
 * a RequestTask handled by LoginResultCallback. The accepted values are copied into the username
 * and password fields before the request. The register button opens registration unless this
 * screen was started from it, in which case it just closes and returns there. The pending task is
 * cancelled when the screen is destroyed.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;

public class SDKLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameInput;
    EditText passwordInput;
    View errorLayout;
    String username;
    String password;

    private RequestTask loginTask;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // SDKRegisterActivity passes its own class name in the "activity" extra; then
                // finishing alone returns to it instead of stacking a second registration screen.
                if (!SDKRegisterActivity.class.getName().equals(getIntent().getStringExtra("activity"))) {
                    Intent intent = new Intent(this, SDKRegisterActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.btn_ok:
                // Checks run in order and stop at the first failure: empty account, account under
                // 6 characters, empty password, password under 6 characters, each with its own
                // toast.
                String username = usernameInput.getText().toString().trim();
                int usernameLength = username.length();
                if (usernameLength == 0) {
                    ToastUtils.showToast(R.string.toast_username);
                    break;
                } else if (usernameLength < 6) {
                    ToastUtils.showToast(R.string.toast_username_length);
                    break;
                }
                String password = passwordInput.getText().toString().trim();
                int passwordLength = password.length();
                if (passwordLength == 0) {
                    ToastUtils.showToast(R.string.toast_password);
                    break;
                } else if (passwordLength < 6) {
                    ToastUtils.showToast(R.string.toast_password_length);
                    break;
                }

                // Kept on the activity only after all checks pass, so these fields always hold the
                // last submitted values.
                this.username = username;
                this.password = password;
                // 登录流程
                LoginResultCallback cb = new LoginResultCallback(this);
                StringBuilder sb = new StringBuilder();
                // Both values go through encodeParam before being placed in the query, and action
                // code 60002 is appended for logging.
                String url = ApiUrls.oauthTokenUrl() + "&username=" + SDKSetPasswordActivity.encodeParam(username) + "&password=" + SDKSetPasswordActivity.encodeParam(password) + LogParams.actionCodeParam(60002);
                sb.append(url);
                // The IMSI parameter is added only when AccountStore has a non-empty one.
                if (!TextUtils.isEmpty(AccountStore.getImsi())) {
                    sb.append("&imsi=" + AccountStore.getImsi());
                }
                url = sb.toString();
                // Kept in a field so onDestroy can cancel it.
                loginTask = new RequestTask(this, cb, 15, true, false, url);
                loginTask.execute();
                break;

            case R.id.iv_cancel:
                finish();
                break;

            case R.id.tv_forget_password:
                startActivity(new Intent(this, SDKForgotPasswordActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_login);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        errorLayout = findViewById(R.id.layout_error);
        usernameInput.addTextChangedListener(new LoginAccountWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a login request still running when the screen closes.
        SnsUtils.cancelTasks(loginTask);
    }
}
