/*
 * Throttles toasts by posting what = 0 messages to SnsApp's main handler, which shows them. All
 * four methods share lastShowTime, while resource ids and text are each compared only with their
 * own kind. Example: showToast(5) at 0 ms is shown, showToast("x") at 100 ms is shown, and
 * showToast(5) at 200 ms is dropped, because lastId is still 5 and only 100 ms have passed.
 */
package cn.egame.terminal.snsplatform.log;

import android.os.Handler;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.SnsApp;

/**
 * 显示自定义Toast, 可以阻止同样的消息多次快速显示
 *
 */
public final class ToastUtils {

    private static CharSequence lastMessage = null;
    /**
     * Starts at -1, so the first call with any other id is shown.
     */
    private static int lastId = -1;
    /**
     * Zero makes the first interval check pass, since the current time is far beyond 2500 ms.
     */
    private static long lastShowTime = 0;

    /**
     * 显示短Toast
     */
    public static void showToast(final int resId) {
        //同样的消息短于2.5秒的显示间隔太短，不做显示
        if (lastId != resId || (System.currentTimeMillis() - lastShowTime >= 2500)) {
            // lastId records only the previous id, so alternating between two ids, A then B then
            // A, shows all three.
            lastId = resId;
            final Handler mainHandler = SnsApp.getMainHandler();
            // arg1 is the toast duration. arg2 carries the string resource id, or -1 when
            // the text is in obj.
            mainHandler.sendMessage(mainHandler.obtainMessage(0, Toast.LENGTH_SHORT, resId, null));
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 显示短Toast
     */
    public static void showToast(final CharSequence message) {
        //同样的消息短于2.5秒的显示间隔太短，不做显示
        if (message != null
                && (!message.equals(lastMessage) || (System.currentTimeMillis() - lastShowTime >= 2500))) {
            lastMessage = message;
            final Handler mainHandler = SnsApp.getMainHandler();
            mainHandler.sendMessage(mainHandler.obtainMessage(0, Toast.LENGTH_SHORT, -1, message));
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 显示长Toast
     * @see ToastUtils#showToast(int)
     */
    public static void showLongToast(final int resId) {
        //同样的消息短于5秒的显示间隔太短，不做显示
        if (lastId != resId || (System.currentTimeMillis() - lastShowTime >= 5000)) {
            lastId = resId;
            final Handler mainHandler = SnsApp.getMainHandler();
            mainHandler.sendMessage(mainHandler.obtainMessage(0, Toast.LENGTH_LONG, resId, null));
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 显示长Toast
     * @see ToastUtils#showToast(CharSequence)
     */
    public static void showLongToast(final CharSequence message) {
        //同样的消息短于5秒的显示间隔太短，不做显示
        if (message != null
                && (!message.equals(lastMessage) || (System.currentTimeMillis() - lastShowTime >= 5000))) {
            lastMessage = message;
            final Handler mainHandler = SnsApp.getMainHandler();
            mainHandler.sendMessage(mainHandler.obtainMessage(0, Toast.LENGTH_LONG, -1, message));
            lastShowTime = System.currentTimeMillis();
        }
    }

}
