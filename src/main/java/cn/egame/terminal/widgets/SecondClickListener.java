package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the second button listener passed to CustomDialogBuilder.
 */
final class SecondClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;

	final private DialogHelper dialog;

	SecondClickListener(CustomDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.builder.secondListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
