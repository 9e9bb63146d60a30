/*
 * Switches the forgot-password field between visible and masked text each time the checkbox
 * changes.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final SDKForgotPasswordActivity activity;

    PasswordVisibilityListener(SDKForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cursor start is saved before the input type changes and restored afterwards, so the
        // caret stays where it was. A selected range collapses to its start.
        int position = activity.passwordInput.getSelectionStart();
        if (isChecked) {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Selection.setSelection((Spannable) activity.passwordInput.getText(), position);
    }

}
