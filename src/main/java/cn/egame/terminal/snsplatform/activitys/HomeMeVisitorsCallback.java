/*
 * Shows the visitor summary on the profile activity. It hides the visitor progress bar, then for a
 * non-null list it shows the count from the first extra argument and loads the first visitor's
 * icon as a circular avatar.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.NamedItem;
import cn.egame.terminal.snsplatform.task.AvatarLoader;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeVisitorsCallback implements ResultCallback {
	final HomeMeActivity activity;

	HomeMeVisitorsCallback(HomeMeActivity activity) {
		this.activity = activity;
	}

	public final void onResult(ArrayList list, int i, Object aobj[]) {
		// The progress bar is hidden first, so it disappears even when the list is null.
		activity.findViewById(R.id.progressbar_visitor).setVisibility(View.GONE);
		if (list != null) {
			// The count comes from the extra argument rather than list.size(), so it can be larger
			// than the number of items returned.
			int j = ((Integer) aobj[0]).intValue();
			activity.visitorCountView.setText(String.valueOf(j));
			activity.visitorCountView.setVisibility(View.VISIBLE);
			if (!list.isEmpty()) {
				NamedItem nameditem = (NamedItem) list.get(0);
				if (nameditem != null) {
					ImageView imageview = (ImageView) activity
							.findViewById(R.id.visitor_avatar);
					// AvatarLoader is given only the view, so the icon URL is set as the view's
					// tag just before the loader is built.
					imageview.setTag(nameditem.iconUrl);
					AvatarLoader avatarloader = new AvatarLoader(imageview);
					avatarloader.setCircleMode();
					avatarloader.execute(new String[0]);
				}
			}
		}
	}
}
