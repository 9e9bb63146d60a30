/*
 * Fills the who-is-playing section of SdkGameHomeActivity. The label shows the tv_who_is_play text
 * with the PageInfo total from the first extra argument in brackets, or 0 for an empty list.
 * setItemData fills up to four player positions sharing one ImageView array, and a null list
 * leaves the section as it was.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class PlayerListCallback implements ResultCallback {
    final SdkGameHomeActivity activity;

    PlayerListCallback(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            activity.whoIsPlayMoreText.setText(activity.getString(R.string.tv_who_is_play) + " (" + 0 + ")");
        } else {
            int count = list.size();
            final PageInfo pageInfo = (PageInfo) with[0];
            activity.whoIsPlayMoreText.setText(activity.getString(R.string.tv_who_is_play) + " (" + pageInfo.getTotal() + ")");
            // Players beyond four are ignored; with 3 players, only indexes 0, 1 and 2 are set.
            if (count > 4) {
                count = 4;
            }
            final ImageView[] items = new ImageView[count];
            if (count > 0) {
                activity.setItemData(items, list, 0);
            }
            if (count >= 2) {
                activity.setItemData(items, list, 1);
            }
            if (count >= 3) {
                activity.setItemData(items, list, 2);
            }
            if (count == 4) {
                activity.setItemData(items, list, 3);
            }
        }
    }
}
