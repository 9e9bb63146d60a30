package cn.egame.terminal.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * The plain dialog the dialog builders fill with their own view.
 */
public class DialogHelper extends Dialog {

    public DialogHelper(Context context) {
        super(context);
    }

    /**
     * Ties the dialog to the activity that shows it and lets its window take the screen width.
     */
    public static void setup(Dialog dialog, Activity activity) {
        dialog.setOwnerActivity(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(params);
    }
}
