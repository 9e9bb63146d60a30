package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the first button listener passed to CustomDialogBuilder.
 */
final class FirstClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;

	final private DialogHelper dialog;

	FirstClickListener(CustomDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.builder.firstListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
