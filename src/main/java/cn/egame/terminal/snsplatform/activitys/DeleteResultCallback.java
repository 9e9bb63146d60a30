/*
 * Applies the outcome of a screenshot delete request to the screenshot activity. A requestFlag of
 * 0 means success: the selected records are removed from the items, the selection is cleared, the
 * delete button text is reset and the grid is refreshed, along with the gallery if it is shown.
 * Any other flag only posts a failure message.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.MessageSender;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class DeleteResultCallback implements ResultCallback {
	final DeleteConfirmListener owner;

	DeleteResultCallback(DeleteConfirmListener list) {
		this.owner = list;
	}

	@Override
	public final void onResult(ArrayList list, int requestFlag, Object[] extraData) {
		// Outside edit mode the gallery is hidden whether or not the delete succeeded.
		if (!this.owner.activity.editMode)
			this.owner.activity.hideGallery();

		if (requestFlag == 0) {
			MessageSender.postShortCode(R.string.toast_delete_success);

			if (!this.owner.activity.selected.isEmpty()) {
				this.owner.activity.items.removeAll(this.owner.activity.selected);
			}

			this.owner.activity.selected.clear();

			this.owner.activity.deleteText.setText(R.string.btn_delete);
			this.owner.activity.gridAdapter.notifyDataSetChanged();

			if (this.owner.activity.gallery.isShown())
				this.owner.activity.galleryAdapter.notifyDataSetChanged();
		} else {
			MessageSender.postShortCode(R.string.toast_delete_failure);
		}
	}
}
