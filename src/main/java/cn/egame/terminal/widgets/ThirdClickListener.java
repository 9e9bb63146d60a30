package cn.egame.terminal.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener that invokes the third button listener passed to CustomDialogBuilder.
 */
final class ThirdClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;

	final private DialogHelper dialog;

	ThirdClickListener(CustomDialogBuilder builder, DialogHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.builder.thirdListener.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
	}
}
