/*
 * Handles a tap on a share target. The entry named "通讯录" opens the contact activity. Any other
 * target is shared through ShareImageTask only if its name is non-null and its package name, used
 * as a regex, is found in its class name; otherwise a toast reports that launching failed.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.model.ShareItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SharePlatformClickListener implements AdapterView.OnItemClickListener {
	final SdkGameShareActivity activity;

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		if ("通讯录".equals(((ShareItem) activity.shareTargets.get(paramInt))
				.getName())) {
			activity.startContactActivty();
		} else {
			ShareItem item = (ShareItem) activity.shareTargets.get(paramInt);
			// The package name is compiled as a regular expression, so its dots match any
			// character. For example, package a.b is found in class a.b.Main.
			Pattern p = Pattern.compile(item.getPackageName());
			Matcher m = p.matcher(item.getClassName());
			if ((item.getName() == null) || (!m.find())) {
				Toast.makeText(activity, "启动" + item.getName() + "失败,请重试",
						Toast.LENGTH_SHORT).show();
			} else {
				new ShareImageTask(activity,item).execute("");
			}
		}

	}
	SharePlatformClickListener(SdkGameShareActivity activity){
        this.activity = activity;
    };
}
