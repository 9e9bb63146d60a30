package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.model.ScreenshotItem;
import cn.egame.terminal.snsplatform.task.AsyncRequestTask;

import java.util.Set;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SdkGameScreenshotActivity activity;

	DeleteConfirmListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		StringBuilder strBuilder = new StringBuilder();
		for (BaseItem item : (Set<BaseItem>) this.activity.selectedItems) {
			strBuilder.append(((ScreenshotItem) item).getId()).append(",");
		}

		strBuilder.deleteCharAt(strBuilder.length() - 1);

		String deleteScreenshotUrl = new StringBuilder(
				String.valueOf(ApiUrls.deleteScreenshotsUrl()))
				.append(SnsApp.getAccessTokenQuery()).append("&ids=")
				.append(strBuilder.toString()).toString();

		AsyncRequestTask task = new AsyncRequestTask(this.activity, new DeleteResultCallback(
				this), null, true, false, deleteScreenshotUrl);
		task.execute(new String[] { this.activity
				.getString(R.string.dialog_title_update_delete) });
	}
}
