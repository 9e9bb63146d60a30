/*
 * Posts toast requests to the main handler, either as a resource id or as text, with short or long
 * duration. Static last-code, last-text and last-time fields drop a repeat of the same id or text
 * inside the window: 2.5 s for short posts and 5 s for long ones. All four methods update the same
 * lastTime, so any post restarts the window for the others.
 */
package cn.egame.terminal.snsplatform.log;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.SnsApp;

public final class MessageSender {

	private static CharSequence lastText = null;

	private static int lastCode = -1;

	/**
	 * This holds the time of the most recent successful post of any kind, in milliseconds.
	 */
	private static long lastTime = 0;

	public static final void postShortCode(int msgId) {
		if (MessageSender.lastCode != msgId
				|| (System.currentTimeMillis() - lastTime >= 2500)) {
			lastCode = msgId;
			Handler handler = SnsApp.getMainHandler();
			// what is 0, arg1 carries the toast duration, arg2 the string id, and obj stays null;
			// text posts instead set arg2 to -1 and put the text in obj.
			final Message msg = handler.obtainMessage(0, Toast.LENGTH_SHORT, msgId, null);
			handler.sendMessage(msg);
			lastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 发送短的文本消息
	 */
	public static final void postShortText(CharSequence text) {
		// Null text is ignored. For example, posting "x" twice 1 s apart sends it once, but a
		// third post 3 s after the first goes through.
		if (text != null
				&& (!text.equals(lastText) || (System.currentTimeMillis()
						- lastTime >= 2500))) {
			lastText = text;
			Handler handler = SnsApp.getMainHandler();
			final Message msg = handler.obtainMessage(0, Toast.LENGTH_SHORT, -1, text);
			handler.sendMessage(msg);
			lastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 发送长的消息------------------------------------------------------------------
	 */
	public static final void postLongCode(int msgId) {
		if (lastCode != msgId
				|| (System.currentTimeMillis() - lastTime >= 5000)) {
			lastCode = msgId;
			Handler handler = SnsApp.getMainHandler();
			final Message msg = handler.obtainMessage(0, Toast.LENGTH_LONG, msgId, null);
			handler.sendMessage(msg);
			lastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 发送长的文本消息
	 */
	public static final void postLongText(CharSequence text) {
		if (text != null
				&& (!text.equals(lastText) || (System.currentTimeMillis()
						- lastTime >= 5000))) {
			lastText = text;
			Handler handler = SnsApp.getMainHandler();
			final Message msg = handler.obtainMessage(0, Toast.LENGTH_LONG, -1, text);
			handler.sendMessage(msg);
			lastTime = System.currentTimeMillis();
		}
	}
}
