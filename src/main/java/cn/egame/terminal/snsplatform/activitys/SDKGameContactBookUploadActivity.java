/*
 * Runs a screen where the user turns contact-book upload on or off, using the int field state (0
 * to 4) as a small state machine: onClick moves it and updateView redraws the tip text and button
 * for the current value. Opened from the friend screen it jumps straight to state 4, the
 * phone-validation step; otherwise onCreate first asks the server for the current status through
 * ContactBookCodeCallback. In state 4 a click stores a timer start, shows the validation dialog
 * and requests a verification code. onContactsLoaded later JSON-encodes the contacts, encrypts
 * them with a random key and posts them as a form.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.fragments.FriendYouMayKnowFragment;
import cn.egame.terminal.snsplatform.log.DesEncryptor;
import cn.egame.terminal.snsplatform.log.JsonUtils;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;
import cn.egame.terminal.snsplatform.task.ContactsCallback;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.task.SimContactsTask;
import cn.egame.terminal.widgets.AlertDialogBuilder;
import cn.egame.terminal.widgets.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SDKGameContactBookUploadActivity extends Activity
  implements View.OnClickListener, ContactsCallback
{
  private TextView tipView;
  TextView actionButton;
  TextView statusText;
  private EditText phoneInput;
  private LinearLayout progressLayout;
  private Resources resources;
  private RequestTask currentTask;
  SimContactsTask simContactsTask;
  /**
   * Seconds left in the validation countdown, set from the stored timer in state 4.
   */
  int countdownSeconds;
  public String encryptedContacts;
  public String uploadKey;
  String phone;
  private final int STATE_IDLE = 0;
  private final int STATE_START_USE = 1;
  private final int STATE_STOP_USE = 2;
  private final int STATE_STOP_FINISH = 3;
  private final int STATE_VALIDATE = 4;
  /**
   * Holds one of the STATE_ values; the switches compare against the raw numbers 0 to 4.
   */
  int state = 0;

  int MANUAL_VALIDATE = 1;
  int AUTO_VALIDATE = 2;
  ContactBookUploadHandler stateListener = new ContactBookUploadHandler(this);
  public Boolean uploading = Boolean.valueOf(false);
  public Boolean fromFriend = Boolean.valueOf(false);
  /**
   * Filled by onContactsLoaded and serialized as the contactorList array.
   */
  List contacts = new ArrayList();
  Dialog dialog = null;
  
  /**
   * Hides the progress layout first, so only state 4 shows it again.
   */
  final void updateView()
  {
    this.progressLayout.setVisibility(View.GONE);
    switch (this.state)
    {
    case 0:
      this.tipView.setText(this.resources.getString(R.string.contact_book_upload_tip_start_use));
      this.actionButton.setText(this.resources.getString(R.string.contact_book_upload_btn_start_use));
      break;
    case 1:
      this.tipView.setText(this.resources.getString(R.string.contact_book_upload_tip_use_finish));
      this.actionButton.setText(this.resources.getString(R.string.contact_book_upload_btn_finish));
      // From the friend screen, reaching state 1 ends the activity at once with RESULT_OK instead
      // of waiting for another click.
      if (this.fromFriend.booleanValue()) {
        Intent intent = new Intent();
        intent.setClass(this, FriendYouMayKnowFragment.class);
        setResult(RESULT_OK, intent);
        finish();
      }
      break;
    case 2:
      this.tipView.setText(this.resources.getString(R.string.contact_book_upload_tip_stop_use));
      this.actionButton.setText(this.resources.getString(R.string.contact_book_upload_btn_stop));
      this.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_btn_installed_selector));
      break;
    case 3:
      this.tipView.setText(this.resources.getString(R.string.contact_book_upload_tip_stop_finish));
      this.actionButton.setText(this.resources.getString(R.string.contact_book_upload_btn_finish));
      this.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_btn_green_selector));
      break;
    case 4:
      this.progressLayout.setVisibility(View.VISIBLE);
      this.tipView.setText(this.resources.getString(R.string.contact_book_upload_tip_validate));
      this.actionButton.setText(this.resources.getString(R.string.contact_book_upload_btn_next));
      // A stored value of -1 means no timer has been started, so no countdown is sent.
      long startTime = ScreenshotPrefs.getContactTimer();
      if (startTime != -1L)
      {
        // Remaining time counts down from 60 seconds; a timer started 15 seconds ago gives
        // elapsedSeconds 15, so 45 is dispatched to handler 6 and stored in countdownSeconds.
        int elapsedSeconds = (int)((System.currentTimeMillis() - startTime) / 1000L);
        HandlerManager.dispatchMessage(6, 60 - elapsedSeconds);
        this.countdownSeconds = (60 - elapsedSeconds);
      }
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.egame_contact_book_upload);

    this.fromFriend = Boolean.valueOf(getIntent().getExtras().getBoolean("fromFriend"));

    this.tipView = ((TextView)findViewById(R.id.tv_tip));
    this.actionButton = ((TextView)findViewById(R.id.tv_button));

    this.phoneInput = ((EditText)findViewById(R.id.et_phoneNum));

    this.progressLayout = ((LinearLayout)findViewById(R.id.ll_inputNum));
    this.resources = getResources();
    ((TextView)findViewById(R.id.title)).setText(this.resources.getString(R.string.contact_book_upload_title));

    // A normal start asks the server for the current upload status, and its callback decides which
    // state to show; the friend path skips that request.
    if (!this.fromFriend.booleanValue()) {
      this.currentTask = new RequestTask(this, new ContactBookCodeCallback(this), 36, true, true, ApiUrls.contactStatusUrl() + SnsApp.getAccessTokenParam());

      this.currentTask.execute(new String[] { "" });
    }
    else
    {
      this.state = 4;
      updateView();
    }

    this.actionButton.setOnClickListener(this);
    this.phoneInput.setOnClickListener(this);
    findViewById(R.id.back).setOnClickListener(this);
    // Lets the countdown handler receive key-6 messages; undone in onDestroy.
    HandlerManager.register(6, this.stateListener);
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.tv_button:
      // Button clicks step the state: 0 to 4, 1 to 2, 3 to 0; in state 2 the stop request runs,
      // and its callback handles what follows.
      switch (this.state)
      {
      case 0:
        this.state = 4;
        updateView();
        break;
      case 1:
        this.state = 2;
        updateView();
        break;
      case 2:
        this.currentTask = new RequestTask(this, new ContactBookDiscardCallback(this), 37, true, true, ApiUrls.stopContactUrl() + SnsApp.getAccessTokenParam());

        this.currentTask.execute(new String[] { "" });
        break;
      case 3:
        this.state = 0;
        updateView();
        break;
      case 4:
        // The button stays disabled while the code is being sent, so repeated taps cannot start
        // more requests.
        this.actionButton.setClickable(false);
        // Storing the current time before updateView makes the countdown start at 60 (0 seconds
        // elapsed).
        ScreenshotPrefs.setContactTimer(System.currentTimeMillis());
        updateView();
        String phoneNumber = this.phone = this.phoneInput.getText().toString();
        // Must run before statusText is used below, because showValidateDialog is what assigns
        // statusText from the dialog layout.
        showValidateDialog(this.MANUAL_VALIDATE);
        this.statusText.setText("正在发送验证码");
        // The phone number is URI-encoded so characters such as a plus sign survive in the query
        // string.
        this.currentTask = new RequestTask(this, new VerifyCodeSendCallback(this), 35, false, false, ApiUrls.baseUrl + "/sns-clientV4/four/gamePkg/packageValidateCode.json?phone=" + Uri.encode(phoneNumber));
        this.currentTask.execute(new String[] { "" });
      }

      break;
    case R.id.back:
      finish();
    }
  }

  public final void showValidateDialog(int mode)
  {
    View dialogView = getLayoutInflater().inflate(R.layout.egame_dialog_style_upload_contactbook, null);
    AlertDialogBuilder builder = new AlertDialogBuilder(this);
    TextView titleView;
    // MANUAL_VALIDATE mode shows only the status text and sets statusText; the other mode shows
    // the hand-input area with confirm and cancel buttons and leaves statusText as it was.
    if (mode == this.MANUAL_VALIDATE)
    {
      dialogView.findViewById(R.id.download_text).setVisibility(View.VISIBLE);
      dialogView.findViewById(R.id.rl_handInput).setVisibility(View.GONE);
      this.statusText = ((TextView)dialogView.findViewById(R.id.download_text));
      ((TextView)dialogView.findViewById(R.id.tv_title)).setText("正在自动校验");
    }
    else
    {
      dialogView.findViewById(R.id.download_text).setVisibility(View.GONE);
      dialogView.findViewById(R.id.rl_handInput).setVisibility(View.VISIBLE);
      titleView = (TextView)dialogView.findViewById(R.id.tv_title);
      titleView.setText("正在手动校验");
      builder.setFirstButton("", new VerifyCodeConfirmListener(this, dialogView));

      builder.setSecondButton("", new ContactBookCancelListener(this));
    }

    // Dismissing any earlier dialog keeps a single validation dialog on screen, and the field
    // always points to the one just shown.
    if (this.dialog != null)
    {
      this.dialog.dismiss();
      this.dialog = null;
    }

    this.dialog = builder.create(10000, dialogView);
    DialogHelper.setup(this.dialog, this);

    // Not cancelable, so the dialog leaves only through its own buttons or code.
    this.dialog.setCancelable(false);
    this.dialog.show();
  }

  @Override
  public final void onContactsLoaded(ArrayList clients)
  {
    // A null list is ignored, leaving the screen as it was; a non-null list replaces any earlier
    // contacts.
    if (clients != null)
    {
      this.contacts.clear();
      this.contacts.addAll(clients);
      this.actionButton.setText("通讯录获取成功");
      // Relies on statusText having been set by a MANUAL_VALIDATE dialog shown earlier.
      this.statusText.setText("正在上传通讯录");
      String json = "{\"contactorList\":" + JsonUtils.toJson(this.contacts) + "}";
      DesEncryptor encryptor = new DesEncryptor();
      // A fresh random key is made for each upload and sent alongside the ciphertext, so the
      // server can decrypt with it.
      String strKey = DesEncryptor.randomDigits();

      try {
        this.encryptedContacts = encryptor.encrypt(json, strKey);
      } catch (IllegalStateException e) {
        // An encryption failure is reported through the same upload callback with a null result
        // and code -1, and nothing is posted.
        new ContactBookUploadCallback(this).onResult(null, -1);
        return;
      }

      List params = new ArrayList();
      params.add(new BasicNameValuePair("key", strKey));
      params.add(new BasicNameValuePair("contacts", this.encryptedContacts));
      // Trimmed so stray spaces typed around the number are not sent.
      params.add(new BasicNameValuePair("my_phone", this.phoneInput.getText().toString().trim()));
      params.add(new BasicNameValuePair("access_token", SnsApp.getAccessToken()));

      new FormUploadTask(this, new ContactBookUploadCallback(this), params, false, false, ApiUrls.contactUploadUrl()).execute(new String[0]);
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    Logger.logDebug("SDKGameContactBookUploadActivity", "onDestroy");
    // Stops countdown messages reaching this finished activity, clears the uploading flag and
    // cancels the last request kept in currentTask.
    HandlerManager.unregister(6, this.stateListener);
    this.uploading = Boolean.valueOf(false);
    SnsUtils.cancelTasks(new RequestTask[] { this.currentTask });
  }
}
