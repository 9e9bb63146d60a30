/*
 * Activity that shows a non-cancellable alert for an UpdateItem passed in the "update_item" extra.
 * The message fills the update_message format with the current version name, the new version name
 * and the formatted file size, then appends the remark. The two buttons hand control to
 * UpdateConfirmListener and UpdateCancelListener, which read updateItem back from this activity.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.DialogActivity;

/**
 * 升级提示框
 * 
 * 
 */
public class UpdateDialog extends DialogActivity {

	UpdateManager.UpdateItem updateItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateItem = getIntent().getExtras().getParcelable("update_item");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String messageFormat = getString(R.string.update_message);
		String content = updateItem.remark;
		if (TextUtils.isEmpty(content)) {
			content = getString(R.string.update_no_info);
		}
		String message = String.valueOf(String.format(messageFormat,
				UpdateManager.getCurrentVersionName(), updateItem.versionName,
				Formatter.formatFileSize(SnsApp.getInstance(),
						updateItem.fileSize)));

		// Html.fromHtml turns remark markup into styled text, but toString keeps only its plain
		// characters.
		builder.setMessage(
				new StringBuilder(message).append(Html.fromHtml(content))
						.toString())
				.setTitle(R.string.update_tittle)
				.setPositiveButton(R.string.update_ok,
						new UpdateConfirmListener(this))
				.setNegativeButton(R.string.update_cancel,
						new UpdateCancelListener(this)).setCancelable(false);
		builder.create().show();
	}
}
