/*
 * Fills the game home screen of SdkGameHomeActivity from the first GameDetail in a loaded result.
 * The detail is kept in the activity's screenshotList field and read from there for every view it
 * sets. The download button's look and click handling depend on whether the game's package is
 * already installed. Screenshot URLs become the gallery's adapter data. A status of -1 shows a
 * network error toast whether or not data arrived.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.GalleryAdapter;
import cn.egame.terminal.snsplatform.image.ImageOptions;
import cn.egame.terminal.snsplatform.model.GameDetail;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.log.CommonUtils;
import cn.egame.terminal.widgets.DoubleLayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class GameDetailCallback implements ResultCallback {
	final SdkGameHomeActivity activity;
	GameDetailCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ArrayList result, final int status, Object... objects) {
		// A null or empty result leaves every view as it was, and only the status check at the end
		// runs.
		if (result != null && !result.isEmpty()) {
			activity.sizeText.setVisibility(View.VISIBLE);
			activity.nameText.setVisibility(View.VISIBLE);
			
			activity.screenshotList = (GameDetail) result.get(0);
			// The screenshot section is hidden when the count is zero and shown otherwise, so a
			// previously hidden section reappears on a later load that has screenshots.
			if (activity.screenshotList.getScreenshotCount() == 0) {
				activity.findViewById(R.id.layout_screenshot).setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.layout_screenshot).setVisibility(View.VISIBLE);
			}
			
			final View layoutDownload = activity.headView.findViewById(R.id.layout_download);
			layoutDownload.setVisibility(View.VISIBLE);
			//已安装
			if (CommonUtils.isPackageInstalled(activity, activity.screenshotList.getPackageName())) {
				activity.downloadText.setText(R.string.state_installed);
				activity.downloadText.setTextColor(activity.getResources().getColor(R.color.egame_text_gray));
				activity.downloadIcon.setBackgroundResource(R.drawable.egame_done);
				layoutDownload.setBackgroundResource(R.drawable.egame_greybutton_small);
				activity.findMoreText.setText(activity.getResources().getString(R.string.tv_find_more));
			} else {
				// Only an uninstalled game gets the activity as click listener; the installed
				// branch greys the button and sets no listener here.
				layoutDownload.setOnClickListener(activity);
			}
			
			String nickName = activity.screenshotList.getName();
			// A null or empty name leaves the username view unchanged, but nameText below is still
			// set to the same value.
			if (nickName != null && !"".equals(nickName)) {
				((TextView) activity.findViewById(R.id.sdk_game_homepage_userName)).setText(nickName);
			}
			
			// The icon and background images are requested only when their URLs are non-null;
			// otherwise those views keep what they showed.
			if (activity.screenshotList.getIconUrl() != null) {
				activity.doubleLayerView = (DoubleLayerView) activity.findViewById(R.id.iv_avatar);
				activity.imageLoader.displayImage(activity.screenshotList.getIconUrl(),
						activity.doubleLayerView, ImageOptions.gameDetailIcon);
			}
			
			if (activity.screenshotList.getBackgroundUrl() != null) {
				final ImageView imageView = (ImageView) activity.findViewById(R.id.iv_top);
				activity.imageLoader.displayImage(activity.screenshotList.getBackgroundUrl(),
						imageView, ImageOptions.topBackground);
			}
			
			activity.sizeText.setText(activity.screenshotList.getSizeText());
			activity.nameText.setText(nickName);
			String typeName = activity.screenshotList.getTypeName();
			if (typeName != null && !"".equals(typeName)) {
				// The label is the type name followed by the tv_type string; for example, a type
				// "Puzzle" shows "Puzzle" with that text appended. With no type name, typeText
				// keeps its current visibility.
				activity.typeText.setText(new StringBuilder(activity.screenshotList.getTypeName()).append(
						activity.getString(R.string.tv_type)).toString());
				activity.typeText.setVisibility(View.VISIBLE);
			}
			// Both description views get the same text. The info line after them passes the
			// download count, the version name and the update time to tv_game_info. The update
			// time is read as epoch milliseconds and formatted as yyyy.MM.dd.
			activity.gameDesc.setText(activity.screenshotList.getDescription());
			activity.gameDescAll.setText(activity.screenshotList.getDescription());
			((TextView) activity.findViewById(R.id.tv_instruction)).setText(activity.getString(R.string.tv_game_info,
					activity.screenshotList.getDownloadCount(), activity.screenshotList.getVersionName(), new SimpleDateFormat(
							"yyyy.MM.dd").format(new Date(activity.screenshotList.getUpdateTime()))));

			// Each URL is wrapped in its own GameDetail, in array order. The array's length is
			// read directly, so getScreenshotUrls must not return null here.
			final ArrayList<GameDetail> screenshotList = new ArrayList<GameDetail>();
			final String[] urls = activity.screenshotList.getScreenshotUrls();
			for (int i = 0, n = urls.length; i < n; i++) {
				screenshotList.add(new GameDetail(urls[i]));
			}
			final GalleryAdapter adapter = new GalleryAdapter(activity,
					screenshotList);
			activity.gallery.setAdapter(adapter);
		}
		// This check runs after the data branch, so a -1 status can show the toast even when views
		// were filled.
		if (status == -1) {// 网络错误
			Toast.makeText(activity, R.string.toast_network_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
