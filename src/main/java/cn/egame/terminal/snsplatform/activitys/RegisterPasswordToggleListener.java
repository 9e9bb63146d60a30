/*
 * Toggles the register password field between visible and masked text as the checkbox changes,
 * then restores the caret position.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

final class RegisterPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SDKRegisterActivity activity;

    RegisterPasswordToggleListener(SDKRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Saved first because changing the input type can reset the selection; with the caret
        // after 5 characters, it is put back at 5.
        int pos = activity.passwordInput.getSelectionStart();
        if (checked) {
            this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
        } else {
            this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Selection.setSelection((Spannable) this.activity.passwordInput.getText(), pos);
    }

}
