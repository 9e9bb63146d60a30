/*
 * Applies the game's basic info to the home screen header once the request finishes. The three
 * header progress bars are hidden on every call. The rest runs only when the list has a first
 * GameInfo, which is stored in activity.gameItem for other code on the screen. A status of -1 also
 * shows a network error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.GameInfo;

import java.util.ArrayList;

/**
 * 游戏首页基本信息的网络请求结果回调
 */
final class HomeInfoCallback implements ResultCallback {

    final SdkGameHomeActivity activity;

    HomeInfoCallback(SdkGameHomeActivity thiz) {
        this.activity = thiz;
    }

    @Override
    public final void onResult(ArrayList dataList, int statusCode, Object... extras) {
        // Hidden before the result is checked, so a failed or empty load still stops the spinners.
        activity.headerView.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
        activity.headerView.findViewById(R.id.progressbar_type).setVisibility(View.GONE);
        activity.headerView.findViewById(R.id.progressbar_top).setVisibility(View.GONE);
        if (null != dataList && !dataList.isEmpty()) {
            activity.sizeText.setVisibility(View.VISIBLE);
            activity.nameText.setVisibility(View.VISIBLE);
            activity.gameItem = (GameInfo) dataList.get(0);
            // A flag equal to 1 shows the rank layout or the screenshot box; any other value hides
            // it.
            if (activity.gameItem.getSupportRank() == 1) {
                activity.rankLayout.setVisibility(View.VISIBLE);
            } else {
                activity.rankLayout.setVisibility(View.GONE);
            }
            if(activity.gameItem.getSupportDraw() == 1){
                activity.screenshotBox.setVisibility(View.VISIBLE);
            }else {
                activity.screenshotBox.setVisibility(View.GONE);
            }
            if (null != activity.gameItem.getAvatarUrl()) {
                activity.imageLoader.displayImage(activity.gameItem.getAvatarUrl(), activity.strokeIcon, ImageOptions.defaultLogoOptions);
            }

            // 排行榜广告条
            if (null != activity.gameItem.getBackgroundPicPath()) {
                // The URL is kept as the view's tag alongside the image load.
                final ImageView ivTop = (ImageView) activity.findViewById(R.id.iv_top);
                ivTop.setTag(activity.gameItem.getBackgroundPicPath());
                activity.imageLoader.displayImage(activity.gameItem.getBackgroundPicPath(),
                                       ivTop,
                                       ImageOptions.homepagePicOptions);
            }

            activity.sizeText.setText(activity.gameItem.getSizeText());
            activity.nameText.setText(activity.gameItem.getName());
            String type = activity.gameItem.getTag();
            // The type label is set only for a non-empty tag and is not hidden otherwise.
            if (type != null && !"".equals(type)) {
                activity.typeText.setText(activity.gameItem.getTag() + activity.getString(R.string.tv_type));
                activity.typeText.setVisibility(View.VISIBLE);
            }
        }

        // Checked apart from the data, so the toast can appear even when a list arrived.
        if (statusCode == -1) {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
