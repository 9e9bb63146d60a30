/*
 * Caps the activity's input at 200 characters and lets the send button be clicked only while the
 * input holds text.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.ToastUtils;

final class ConversationTextWatcher implements TextWatcher {
   final ConversationActivity activity;

   private ConversationTextWatcher(ConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is ignored; this package-visible constructor just forwards to the private
    * one.
    */
   ConversationTextWatcher(ConversationActivity activity, byte unused) {
      this(activity);
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      if(editable != null && editable.length() > 200) {
         // Pasting 250 characters keeps the first 200; writing them back fires the watcher again,
         // but at length 200 the branch does not repeat, and the cursor is then placed after the
         // last character.
         this.activity.inputView.setText(editable.subSequence(0, 200));
         this.activity.inputView.setSelection(this.activity.inputView.getText().length());
         ToastUtils.showToast(R.string.toast_msg_limited);
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Nothing happens until sendButton exists; empty text greys the button and makes it
      // unclickable.
      if(text != null && this.activity.sendButton != null) {
         if(text.length() > 0) {
            this.activity.sendButton.setBackgroundResource(R.drawable.egame_btn_green_selector);
            this.activity.sendButton.setClickable(true);
         } else {
            this.activity.sendButton.setBackgroundResource(R.drawable.egame_btn_disable);
            this.activity.sendButton.setClickable(false);
         }
      }

   }
}
