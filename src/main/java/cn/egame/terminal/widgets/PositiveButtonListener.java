package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the first button listener passed to the dialog builder.
 */
final class PositiveButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;

	final private DialogHelper dialog;

	PositiveButtonListener(AlertDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Reads the builder's listener at click time, so it must still be non-null then; which is
		// BUTTON_POSITIVE.
		this.builder.firstButtonListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
