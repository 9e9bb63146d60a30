/*
 * Switches the login password field between visible and masked input when the checkbox changes,
 * keeping the caret where it was.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

/**
 * 选择是否显示密码框中的内容
 */
final class LoginPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SDKLoginActivity activity;

    LoginPasswordToggleListener(SDKLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Read before the input type changes, since that can move the caret, so it can be put back
        // afterwards.
        int pos = activity.passwordInput.getSelectionStart();
        if (checked) {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The cast holds because an EditText's editable text is Spannable.
        Selection.setSelection((Spannable) activity.passwordInput.getText(), pos);
    }

}
