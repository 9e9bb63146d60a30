/*
 * Keeps the login error panel in step with the account field. When the typed text equals the
 * activity's username field, the panel is shown with a fade-in; any other text hides it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

final class LoginAccountWatcher implements TextWatcher {
    final SDKLoginActivity activity;

    LoginAccountWatcher(SDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // While username is null the panel keeps whatever visibility it already had.
        if (this.activity.username != null) {
            if (this.activity.username.equals(s.toString())) {
                // The fade-in is started only when the panel is not already on screen, so it is
                // not replayed over a visible panel.
                if (!this.activity.errorLayout.isShown()) {
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in));
                }
            } else {
                this.activity.errorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
