/*
 * Shows a short toast with the given text on the given context. Toasts need a thread with a
 * Looper, which is normally the main thread.
 */
package cn.egame.terminal.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 
 */
public final class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
