package cn.egame.terminal.snsplatform.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows the error layout while the typed text equals the phone number last sent for registration, and hides it
 * otherwise.
 */
final class PasswordMatchWatcher implements TextWatcher {
	final SDKRegisterActivity activity;
	PasswordMatchWatcher(SDKRegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
	
	@Override
	public final void afterTextChanged(final Editable s) {
		// With no phone number sent yet, the error layout is left as it is.
		if (activity.phoneNumber != null) {
			if(activity.phoneNumber.equals(s.toString())) {
				// Fades in only on the change to visible, so each keystroke while matching doesn't
				// restart the animation.
				if (!activity.errorLayout.isShown()) {
					activity.errorLayout.setVisibility(View.VISIBLE);
					activity.errorLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
				}
			} else {
				activity.errorLayout.setVisibility(View.GONE);
			}
		}
	}
}
