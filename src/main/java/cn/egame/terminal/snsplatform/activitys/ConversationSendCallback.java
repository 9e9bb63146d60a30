/*
 * Handles the server reply to one sent text message. It sets the message's contentType to 0 when
 * accepted or 2 when not, writes that status into the activity's messageStore under the message's
 * receiverId, and then redraws the list through refreshMessageList.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.model.TextMessage;

import org.json.JSONObject;

final class ConversationSendCallback implements JsonObjectListener {
   private final TextMessage message;
   final ConversationActivity activity;

   ConversationSendCallback(ConversationActivity activity, TextMessage message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void onError(Exception e) {
      Logger.logError("ConversationActivity", e.getLocalizedMessage());
      this.message.contentType = 2;
      this.activity.messageStore.updateStatus(this.message.receiverId, 2);
      this.activity.refreshMessageList();
   }

   @Override
   public final void onResult(JSONObject response) {
      Logger.logInfo("ConversationActivity", response.toString());
      JSONObject ext;
      boolean accepted;
      // msgFlag 1 in "ext" means the message was accepted
      if((ext = response.optJSONObject("ext")) != null) {
         if(ext.optInt("msgFlag") == 1) {
            accepted = true;
         } else {
            accepted = false;
         }
      } else {
         accepted = false;
      }

      if(accepted) {
         this.message.contentType = 0;
      } else {
         this.message.contentType = 2;
         // The failure toast names the conversation partner using the activity's nickName.
         ToastUtils.showLongToast(this.activity.getString(R.string.toast_send_msg_failed_in_privacy, new Object[]{this.activity.nickName}));
      }

      this.activity.messageStore.updateStatus(this.message.receiverId, this.message.contentType);
      this.activity.refreshMessageList();
   }
}
