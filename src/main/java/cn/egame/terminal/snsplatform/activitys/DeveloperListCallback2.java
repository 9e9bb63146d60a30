/*
 * Fills the developer section of SdkGameHomeActivity from a list result. The count label shows the
 * total from the PageInfo passed as the first extra argument, and the icons of the first four
 * items are loaded into four fixed ImageViews. A null list leaves the section untouched, and an
 * empty list shows a count of zero.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class DeveloperListCallback2 implements ResultCallback {
    final SdkGameHomeActivity activity;

    DeveloperListCallback2(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            activity.developMoreText.setText(activity.getString(R.string.tv_develop_count, 0));
        } else {
            // with[0] is read only when the list has items, so callers must pass a PageInfo in
            // that case.
            final PageInfo pageInfo = (PageInfo) with[0];
            activity.developMoreText.setText(activity.getString(R.string.tv_develop_count, pageInfo.getTotal()));
            final ArrayList bases = new ArrayList();
            final int count = list.size();
            final ImageView[] items = new ImageView[count];
            for (int i = 0; i < count; i++) {
                final BaseItem b = (BaseItem) list.get(i);
                bases.add(b);
                // Positions 0 to 3 map to iv_develop1 to iv_develop4; items past the fourth get no
                // view, so their slot in the array stays null.
                switch (i) {
                case 0:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_develop1);
                    break;
                case 1:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_develop2);
                    break;
                case 2:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_develop3);
                    break;
                case 3:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_develop4);
                    break;

                }
                // The null check skips items beyond the fourth and any of the four views that
                // findViewById does not find.
                if (items[i] != null) {
                    activity.imageLoader.displayImage(b.getIconUrl(), items[i], DisplayOptions.logoOptions);
                }
            }
        }
    }
}
