/*
 * Reacts to a tap on one entry of the activity's share list. The entry whose title equals a fixed
 * string opens the friends screen, but only when AccountRouter.openAccountPage returns true. Any
 * other entry gets footer text chosen by shareWhat. The share image task then runs if the entry's
 * description matches its subtitle used as a regex; otherwise a failure toast naming the entry
 * appears.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.model.DisplayItem;
import cn.egame.terminal.snsplatform.server.account.AccountRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final SdkGameShareActivity activity;

	ShareItemClickListener(SdkGameShareActivity sdkgamesharectivity) {
		activity = sdkgamesharectivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if ("\u5206\u4eab\u5230\u597d\u53cb"
				.equals(((DisplayItem) activity.shareItems.get(i)).getTitle())) {
			AccountRouter.getInstance();
			if (AccountRouter.openAccountPage(activity))
				SdkGameShareActivity.openFriendsActivity(activity);
		} else {
			DisplayItem displayitem = (DisplayItem) activity.shareItems.get(i);
			if (activity.shareWhat == 1) {
				// For shareWhat 1, the messaging package gets invite text and every other target
				// gets score text with type 1 and rankNum. Any shareWhat other than 1, 2 or 3
				// leaves the footer unchanged.
				if (displayitem.getSubtitle().equals("com.android.mms")) {
					displayitem.setFooter(activity.buildInviteText(activity.gameInfo));
				} else {
					displayitem.setFooter(activity.buildScoreShareText(activity.gameInfo, 1,
							activity.rankNum));
				}
			} else if (activity.shareWhat == 2) {
				displayitem.setFooter(activity.buildGameShareText(activity.gameInfo));
			} else if (activity.shareWhat == 3) {
				displayitem.setFooter(activity.buildScoreShareText(activity.gameInfo, 3, activity.rankNum));
			}
			// The subtitle is compiled as a regex and searched for in the description. For
			// example, "com.example.app" finds a match in "com.example.app.ShareActivity"; the
			// dots act as regex wildcards.
			Pattern pattern = Pattern.compile(displayitem.getSubtitle());
			Matcher matcher = pattern.matcher(displayitem.getDescription());
			// The task also needs a non-null title; otherwise the toast is built from the title,
			// which is then null.
			if (displayitem.getTitle() != null && matcher.find()) {
				(new ShareImageTask(activity, displayitem))
						.execute(new String[] { "" });
			} else {
				Toast.makeText(
						activity,
						(new StringBuilder())
								.append("\u542f\u52a8")
								.append(displayitem.getTitle())
								.append("\u5931\u8d25,\u8bf7\u91cd\u8bd5")
								.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
