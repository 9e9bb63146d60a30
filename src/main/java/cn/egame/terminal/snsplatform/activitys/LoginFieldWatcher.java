/*
 * Shows the login screen's clear button with a fade-in when the field's text equals
 * activity.phone, and hides it for any other text. If phone is null, the button is left alone.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 登录框中输入的文字监视器
 */
final class LoginFieldWatcher implements TextWatcher {

    final SDKLoginActivity activity;

    LoginFieldWatcher(SDKLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (null != activity.phone) {
            if (activity.phone.equals(s.toString())) {
                // The isShown check keeps the fade from replaying on each matching edit.
                if (!activity.clearButton.isShown()) {
                    activity.clearButton.setVisibility(View.VISIBLE);
                    activity.clearButton.startAnimation(AnimationUtils
                            .loadAnimation(activity, android.R.anim.fade_in));
                }
            } else {
                activity.clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only afterTextChanged does any work.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
