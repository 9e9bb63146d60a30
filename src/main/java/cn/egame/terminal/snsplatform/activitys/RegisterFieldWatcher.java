/*
 * Shows the register screen's clear button with a fade-in when the field's text equals
 * activity.phone, and hides it for other text. Nothing changes while phone is null.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 注册框中输入的文字监视器
 */
final class RegisterFieldWatcher implements TextWatcher {

    final SDKRegisterActivity activity;

    RegisterFieldWatcher(SDKRegisterActivity actvity) {
        this.activity = actvity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        if (null != activity.phone) {
            if (activity.phone.equals(arg0.toString())) {
                // Starts the animation only when the button is not yet on screen, so repeated
                // matching edits do not restart it.
                if (!activity.clearButton.isShown()) {
                    activity.clearButton.setVisibility(View.VISIBLE);
                    activity.clearButton.startAnimation(AnimationUtils.loadAnimation(
                                                                 activity, android.R.anim.fade_in));
                }
            } else {
                activity.clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The other two callbacks are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}
