/*
 * Builds the cancelable wait dialog whose message is the egame_dialog_please_wait string. The
 * caller shows and dismisses it.
 */
package cn.egame.terminal.snsplatform.log;

import android.app.ProgressDialog;
import android.content.Context;

import cn.egame.terminal.snsplatform.R;

/**
 * Sns页面使用到的对话框
 *
 */
public final class DialogUtils {

    /**
     * 提示等待的对话框
     */
    public static ProgressDialog createWaitDialog(final Context context) {
    	
    	final String msg = context.getResources().getString(
                R.string.egame_dialog_please_wait);
    	// Written only when Logger.debugEnabled is true.
    	Logger.logDebug("wz", context + "=================");
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(msg);
        return dialog;
    }

}
