/*
 * Registration by phone number and password, with a verification step before the account is
 * created. After local checks pass, onClick starts a RegisterCheckThread; startAutoVerify opens
 * the automatic verification dialog under request code 0 and postUiRunnable posts a
 * RegisterShowRunnable to the UI thread. onActivityResult chains the steps: automatic verification
 * success registers, failure opens manual verification under code 1, and its success also
 * registers. Request code 2 is the login screen opened from here, and a successful login closes
 * this screen too.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.server.verify.AutoVerifyDialog;

public class SDKRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    EditText passwordInput;
    private ToggleButton agreementCheck;
    String phoneNumber;
    String password;
    View errorLayout;

    private RequestTask registerTask;

    static void postUiRunnable(SDKRegisterActivity activity) {
        // runOnUiThread runs the runnable at once on the UI thread, or queues it when called from
        // another thread.
        activity.runOnUiThread(new RegisterShowRunnable(activity));
    }

    // Opens the automatic verification dialog for the entered phone number
    static void startAutoVerify(SDKRegisterActivity activity) {
        Intent intent = new Intent(activity, AutoVerifyDialog.class);
        intent.putExtra("phone_number", activity.phoneNumber);
        // Request code 0 routes the outcome to onActivityResult, which registers on RESULT_OK and
        // falls back to manual verification otherwise.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_register);
        String nickname = getIntent().getStringExtra("nickname");
        // The tip only appears when a "nickname" extra is given.
        if (!TextUtils.isEmpty(nickname)) {
            findViewById(R.id.layout_tips).setVisibility(View.VISIBLE);
            // The nickname is HTML-encoded before being wrapped in the font tag, so characters
            // like < in it are shown as text by Html.fromHtml rather than read as markup.
            String html = getString(R.string.egame_register_tips, "<font color=#FF642E> " + TextUtils.htmlEncode(nickname) + "</font>");
            ((TextView) findViewById(R.id.tv_tips)).setText(Html.fromHtml(html));
        }
        phoneInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        agreementCheck = (ToggleButton) findViewById(R.id.btn_check);
        errorLayout = findViewById(R.id.layout_error);
        phoneInput.addTextChangedListener(new PasswordMatchWatcher(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        // Logs this page view under code 50024.
        LogParams.logPage(50024);
    }

    @Override
    public void onClick(View v) {
        // Set only when every check passes; nothing is started otherwise.
        boolean next = false;
        switch (v.getId()) {
            case R.id.btn_ok:
                // Checks run in order and stop at the first failure: agreement not accepted, empty
                // phone, phone under 11 characters, empty password, password under 6 characters.
                if (!agreementCheck.isChecked()) {
                    ToastUtils.showToast(R.string.toast_agreement);
                } else {
                    String phone = phoneInput.getText().toString().trim();
                    int phoneLength = phone.length();
                    if (phoneLength == 0) {
                        ToastUtils.showToast(R.string.toast_phone_number);
                    } else if (phoneLength < 11) {
                        ToastUtils.showToast(R.string.toast_phone_number_length);
                    } else {
                        String password = passwordInput.getText().toString().trim();
                        int passwordLength = password.length();
                        if (passwordLength == 0) {
                            ToastUtils.showToast(R.string.toast_password);
                        } else if (passwordLength < 6) {
                            ToastUtils.showToast(R.string.toast_password_length);
                        } else {
                            // Stored only after the checks pass; startAutoVerify, manual
                            // verification and requestRegister all read these fields.
                            phoneNumber = phone;
                            this.password = password;
                            next = true;
                        }
                    }
                }
                if (next) {
                    // The check runs on a separate thread named "pre-checking", so the UI thread
                    // is not blocked.
                    RegisterCheckThread checkThread = new RegisterCheckThread(this, "pre-checking");
                    checkThread.start();
                }
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_agreement:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_login:
                Intent intent1 = new Intent(this, SDKLoginActivity.class);
                // Marks the caller so the login screen's register button just returns here.
                intent1.putExtra("activity", SDKRegisterActivity.class.getName());
                // Request code 2: if login succeeds, onActivityResult finishes this screen as
                // well.
                startActivityForResult(intent1, 2);
                overridePendingTransition(R.anim.push_top_in, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the stored phone number and password to the registration endpoint; it is called only
     * after automatic or manual verification returned RESULT_OK.
     */
    private void requestRegister() {
        RegisterResultCallback cb = new RegisterResultCallback(this);
        StringBuilder sb = new StringBuilder();
        String url = ApiUrls.registerUrl();
        sb.append(url);
        // The first parameter has no leading separator, so this relies on registerUrl() ending
        // with its own ? or &.
        sb.append("username=" + SDKSetPasswordActivity.encodeParam(phoneNumber));
        sb.append("&password=" + SDKSetPasswordActivity.encodeParam(password));
        sb.append("&client_id=" + SnsApp.getPartnerId());
        // The IMSI is added only when AccountStore has a non-empty one.
        if (!TextUtils.isEmpty(AccountStore.getImsi())) {
            sb.append("&imsi=" + AccountStore.getImsi());
        }
        sb.append("&fromer=5");
        sb.append(LogParams.actionCodeParam(60000));
        url = sb.toString();
        // Kept in a field so onDestroy can cancel it.
        registerTask = new RequestTask(this, cb, 14, true, false, url);
        registerTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK) {
                    requestRegister();
                } else {
                    // Any result other than RESULT_OK, including the dialog being cancelled, moves
                    // on to manual verification under request code 1.
                    Intent intent = new Intent(this, SDKVerifyManualActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case 1: {
                if (resultCode == RESULT_OK) {
                    requestRegister();
                } else {
                    // If manual verification also fails, nothing is registered and only a long
                    // toast explains it.
                    ToastUtils.showLongToast(R.string.toast_manual_verify_error);
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            }

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a registration request still running when the screen closes.
        SnsUtils.cancelTasks(registerTask);
    }
}
