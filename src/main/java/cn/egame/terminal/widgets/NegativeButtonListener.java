package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the second button listener passed to the dialog builder.
 */
final class NegativeButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;

	final private DialogHelper dialog;

	NegativeButtonListener(AlertDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Reads the builder's listener at click time, so it must still be non-null then; which is
		// BUTTON_NEGATIVE.
		this.builder.secondButtonListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
