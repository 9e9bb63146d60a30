/*
 * Runs the UI work posted to SnsApp's main handler. Message 0 shows a toast, and message 1 shows
 * or hides the registered views according to the unread count.
 */
package cn.egame.terminal.snsplatform;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class UiHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Does nothing until the application instance exists, since the toast needs its context.
		if (SnsApp.instance == null || msg == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			// The text comes from obj when it is present, or else from the string resource id in
			// arg2; arg1 is the toast duration.
			CharSequence value = null;
			if (msg.obj != null) {
				value = ((CharSequence) msg.obj);
			} else {
				value = SnsApp.instance.getString(msg.arg2);
			}
			Toast.makeText(SnsApp.instance, value, msg.arg1).show();
			break;
		case 1:
			for (View view : SnsApp.visibleViews) {
				// Any positive count shows the view, and zero or a negative count hides it with
				// GONE.
				if (SnsApp.unreadCount > 0) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
