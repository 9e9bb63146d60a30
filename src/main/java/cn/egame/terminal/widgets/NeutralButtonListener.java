package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the third button listener passed to the dialog builder.
 */
final class NeutralButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final private DialogHelper dialog;

	NeutralButtonListener(AlertDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Attached only when create saw a non-null third listener; reads it again on each click.
		this.builder.thirdButtonListener.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
	}
}
