/*
 * Shows a chat thread with one friend and sends new text messages. onCreate reads the friend id,
 * nickname, avatar URL and new-message flag from the extras under the keys written by
 * createArguments, then starts a user-info request handled by ConversationListCallback and a
 * local_query ConversationLoadThread. Sending stores the message through MessageManager, adds it
 * to the adapter, scrolls to the end and issues an HTTP GET whose result goes to
 * ConversationSendCallback. The static helpers take the activity as an argument to reload history,
 * resend a message or post ConversationSetupRunnable to the UI thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.ChatMessageAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.TextMessage;
import cn.egame.terminal.snsplatform.server.db.MessageManager;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {

    long friendId;

    boolean hasNewMsg = false;

    String nickName;

    String headUrl;

    ArrayList messages = new ArrayList();

    String extraText;

    TextView titleView = null;

    View sendButton = null;

    ListView messageList;

    EditText inputView = null;

    ChatMessageAdapter messageAdapter;

    /**
     * Set in onCreate; onClick and resendMessage save and update messages through it, so they need
     * onCreate to have run.
     */
    MessageManager messageStore = null;

    /**
     * Packs the four values under the keys onCreate reads back; it must reach the activity as the
     * launch intent's extras.
     */
    public static Bundle createArguments(long friendId, boolean hasNewMsg,
            String nickName, String headUrl) {

        Bundle bundle = new Bundle();
        bundle.putLong("friend_id", friendId);
        bundle.putBoolean("has_new_msg", hasNewMsg);
        bundle.putString("nick_name", nickName);
        bundle.putString("head_url", headUrl);
        return bundle;
    }

    /**
     * Notifies the adapter, then passes the item count to setSelection to move the list to its
     * end; does nothing until both the list and the adapter exist.
     */
    final void refreshMessageList() {
        if (this.messageList != null && this.messageAdapter != null) {
            this.messageAdapter.notifyDataSetChanged();
            this.messageList.setSelection(this.messageAdapter.getCount());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.send:
            String message = this.inputView.getText().toString();
            // Empty input, or no adapter yet, sends nothing and leaves the text in place.
            if (!TextUtils.isEmpty(message) && this.messageAdapter != null) {
                this.inputView.setText("");
                TextMessage textMessage = new TextMessage();
                textMessage.status = 0;
                textMessage.contentType = 1;
                textMessage.senderId = this.friendId;
                textMessage.updateStamp = System.currentTimeMillis();
                textMessage.content = message;
                // saveMessage's result is kept in receiverId, and resendMessage later hands that
                // same field to updateStatus.
                textMessage.receiverId = this.messageStore.saveMessage(textMessage, false);
                this.messageAdapter.addMessage(textMessage);
                // The message shows in the list before the network call, with status 0 and
                // contentType 1.
                refreshMessageList();
                sendMessage(textMessage);
            }
            break;
        default:
            break;
        }
        return;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_thread);
        this.messageStore = MessageManager.getInstance();
        findViewById(R.id.back).setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.msg_center_title);
        this.sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        this.messageList = (ListView) findViewById(R.id.message_list);
        this.inputView = (EditText) findViewById(R.id.message);
        inputView.setOnClickListener(this);
        inputView.addTextChangedListener(new ConversationTextWatcher(this, (byte) 0));
        Bundle extras = getIntent().getExtras();
        // Without extras, friendId stays 0 and the title is not set.
        if (extras != null) {
            this.friendId = extras.getLong("friend_id");
            this.nickName = extras.getString("nick_name");
            this.titleView.setText(getString(R.string.msg_center_conversation_with, nickName));
            this.headUrl = extras.getString("head_url");
            this.hasNewMsg = extras.getBoolean("has_new_msg", false);
        }
        StringBuilder urlBuilder =
                new StringBuilder().append(ApiUrls.userInfoUrl()).append(SnsApp
                        .getAccessTokenParam());
        RequestTask conversationListTask = new RequestTask(ConversationActivity.this,
                new ConversationListCallback(ConversationActivity.this), 1, false, true,
                urlBuilder.toString());
        conversationListTask.execute(new String[0]);
        new ConversationLoadThread(this, "local_query").start();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends an HTTP GET whose URL carries the access token, the 61010 action-code parameter,
     * friend_id, msg_type=3 and the URL-encoded text; for example "hi there" goes out as
     * msg=hi+there. UTF-8 encoding is tried first, and if it throws, the single-argument encode is
     * used. The callback receives the same TextMessage object.
     */
    final void sendMessage(TextMessage para) {
        StringBuilder urlBuilder = new StringBuilder()
                .append(ApiUrls.sendMsgUrl()).append(SnsApp.getAccessTokenParam())
                .append(LogParams.actionCodeParam(61010))
                .append("&friend_id=").append(this.friendId).append("&msg_type=3")
                .append("&msg=");
        String content;
        try {
            content = URLEncoder.encode(para.content, "UTF-8");
        } catch (Exception e) {
            Logger.logDebug("ConversationActivity", e.getLocalizedMessage());
            content = URLEncoder.encode(para.content);
        }
        urlBuilder.append(content);
        new HttpHelper().get(urlBuilder.toString(), new ConversationSendCallback(this, para));
    }

    // Marks the message as pending again, stores that state and sends it once more
    static void resendMessage(ConversationActivity activity, TextMessage message) {
        message.contentType = 1;
        activity.messageStore.updateStatus(message.receiverId, 1);
        activity.refreshMessageList();
        activity.sendMessage(message);
    }

    /**
     * Builds the message-info URL with the token and friend_id, logs it, and runs it through a
     * RequestTask whose result goes to ConversationLoadCallback.
     */
    static void loadHistoryMessages(ConversationActivity activity) {
        ConversationLoadCallback callback = new ConversationLoadCallback(activity);
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.msgInfoUrl());
        builder.append(SnsApp.getAccessTokenParam());
        builder.append("&friend_id=");
        builder.append(activity.friendId);
        Logger.logDebug("ConversationActivity", builder.toString());
        String url = builder.toString();
        new RequestTask(activity, callback, 26, false, true, url).execute(new String[0]);
    }

    /**
     * Posts ConversationSetupRunnable to the activity's UI thread, so it can be called from a
     * non-UI thread.
     */
    static void refreshOnUiThread(ConversationActivity activity) {
        activity.runOnUiThread(new ConversationSetupRunnable(activity));
    }
}
