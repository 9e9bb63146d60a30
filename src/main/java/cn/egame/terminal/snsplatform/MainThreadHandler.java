/*
 * Handles UI messages for the app. Message 1 refreshes the visibility of the registered views from
 * the unread count, and message 0 shows a toast. Messages are ignored while SnsApp.instance is
 * null.
 */
package cn.egame.terminal.snsplatform;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class MainThreadHandler extends Handler
{

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((null == (SnsApp)SnsApp.instance) || (null == msg)) {
      return;
    }
    int what = msg.what;
    switch (what) {
    default:
      break;
    // Sent by SnsApp.setUnreadCount: the registered views show while the count is above zero.
    case 1:
      for (View view : SnsApp.visibleViews) {
        view.setVisibility(SnsApp.unreadCount > 0 ? View.VISIBLE : View.GONE);
      }
      break;
    case 0:
      // The text comes from msg.obj when it is present, otherwise from the string resource id in
      // arg2. arg1 is passed as the toast duration.
      CharSequence text = msg.obj != null ? (CharSequence)msg.obj : SnsApp.instance
        .getString(msg.arg2);
      Toast.makeText((SnsApp)SnsApp.instance, text, msg.arg1)
        .show();
    }
  }

}
