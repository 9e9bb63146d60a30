/*
 * Collects up to three button click listeners, then builds a DialogHelper around a content view
 * and connects the views with ids first, second and third to them. create either inflates a layout
 * resource or uses the given view, adds it to the dialog, and attaches a click handler for each
 * button whose listener is non-null. Each handler passes the dialog and the matching
 * DialogInterface button constant to the stored listener.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.egame.terminal.snsplatform.R;

public final class AlertDialogBuilder {

	private String firstButtonText;

	private String secondButtonText;

	private String thirdButtonText;

	/**
	 * Package-private so the three button handler classes can read the listeners straight from the
	 * builder.
	 */
	DialogInterface.OnClickListener firstButtonListener;

	DialogInterface.OnClickListener secondButtonListener;

	DialogInterface.OnClickListener thirdButtonListener;

	private Context context;

	public AlertDialogBuilder(Context context) {
		this.context = context;

	}

	/**
	 * Creates a dialog with the arguments supplied to this builder.
	 * 
	 * @param xmlRid 布局资源id,为10000时直接使用传入的view
	 * @param view
	 * @return
	 */
	public final DialogHelper create(int xmlRid, View view) {
		LayoutInflater inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final DialogHelper dialog = new DialogHelper(this.context);

		// Any other id is inflated with no parent, so the view argument is replaced and may be
		// null.
		if (xmlRid != 10000) {
			// 用布局文件生成对应的view
			view = inflater.inflate(xmlRid, null);
		}

		// 定义dialog的各个按钮的点击事件
		dialog.addContentView(
						view,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
		// When a listener is set, the content view must contain a view with this id, or
		// findViewById returns null and the call fails. The handler reads the builder's field at
		// click time, so a later setter call changes what a click runs.
		if (this.firstButtonListener != null) {
			view.findViewById(R.id.first).setOnClickListener(
							new PositiveButtonListener(this, dialog));
		}
		if (this.secondButtonListener != null) {
			view.findViewById(R.id.second).setOnClickListener(
							new NegativeButtonListener(this, dialog));
		}
		if (this.thirdButtonListener != null) {
			view.findViewById(R.id.third).setOnClickListener(
							new NeutralButtonListener(this, dialog));
		}
		dialog.setContentView(view);
		return dialog;
	}

	public final AlertDialogBuilder setFirstButton(String text,
					DialogInterface.OnClickListener listener) {
		firstButtonText = text;
		firstButtonListener = listener;
		return this;
	}

	public final AlertDialogBuilder setSecondButton(String text,
					DialogInterface.OnClickListener listener) {
		secondButtonText = text;
		secondButtonListener = listener;
		return this;
	}

	public final AlertDialogBuilder setThirdButton(String text,
					DialogInterface.OnClickListener listener) {
		thirdButtonText = text;
		thirdButtonListener = listener;
		return this;
	}

}
