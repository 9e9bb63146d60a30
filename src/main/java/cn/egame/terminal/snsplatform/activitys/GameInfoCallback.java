/*
 * Shows the game's basic details in the header of SdkGameHomeActivity when the game-info request
 * returns. The three header progress bars are hidden whatever the result. A non-empty list
 * supplies a GameInfo, which is stored on the activity and drives the rank and screenshot
 * sections, the icon, the top image, size, name and category label. A response code of -1 also
 * shows a network-error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class GameInfoCallback implements ResultCallback {
    final SdkGameHomeActivity activity;

    GameInfoCallback(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int responseCode, Object... with) {
        activity.headerView.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
        activity.headerView.findViewById(R.id.progressbar_type).setVisibility(View.GONE);
        activity.headerView.findViewById(R.id.progressbar_top).setVisibility(View.GONE);
        if (data != null && !data.isEmpty()) {
            activity.sizeText.setVisibility(View.VISIBLE);
            activity.nameText.setVisibility(View.VISIBLE);
            activity.gameInfo = (GameInfo) data.get(0);
            // Only the value 1 shows a section; any other value of getShowRank or
            // getShowScreenshot hides it.
            if (activity.gameInfo.getShowRank() == 1) {
                activity.rankContainer.setVisibility(View.VISIBLE);
            } else {
                activity.rankContainer.setVisibility(View.GONE);
            }
            if (activity.gameInfo.getShowScreenshot() == 1) {
                activity.findViewById(R.id.layout_screenshot).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.layout_screenshot).setVisibility(View.GONE);
            }
            // Images are loaded only for non-null URLs; the top image also carries its URL as a
            // tag.
            if (activity.gameInfo.getIconUrl() != null)
                activity.imageLoader.displayImage(activity.gameInfo.getIconUrl(), activity.strokeIcon, DisplayOptions.fallbackLogoOptions);
            if (activity.gameInfo.getTopImageUrl() != null) {
                final ImageView topImage = (ImageView) activity.findViewById(R.id.iv_top);
                topImage.setTag(activity.gameInfo.getTopImageUrl());
                activity.imageLoader.displayImage(activity.gameInfo.getTopImageUrl(), topImage, DisplayOptions.homepagePicOptions);
            }
            activity.sizeText.setText(activity.gameInfo.getSize());
            activity.nameText.setText(activity.gameInfo.getName());
            String category = activity.gameInfo.getCategory();
            // When the category is null or empty, the type label keeps its previous text and
            // visibility. Otherwise it shows the category followed by the tv_type string.
            if (category != null && !"".equals(category)) {
                StringBuffer temp = new StringBuffer();
                temp.append(activity.gameInfo.getCategory()).append(activity.getString(R.string.tv_type));
                activity.typeText.setText(temp.toString());
                activity.typeText.setVisibility(View.VISIBLE);
            }
        }
        // This check runs even when data was shown, so a -1 code together with data gives both the
        // details and the toast.
        if (responseCode == -1) {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
