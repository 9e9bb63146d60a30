/*
 * Populates the game details header from the game info request. Spinners are hidden first. When
 * the list holds an entry, the first GameEntry becomes the activity's gameInfo and decides which
 * sections show, the install button, icon, banner, size, name, type, description, info line and
 * screenshot gallery. A null or empty list only hides the top spinner, and a code of -1 adds a
 * network error toast in either case.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.GalleryAdapter;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameEntry;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class GameDetailsInfoCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  GameDetailsInfoCallback(SDKGameDetailsActivity activity)
  {
    this.gameDetailsActivity = activity;
  }

  @Override
  public final void onResult(ArrayList list, int code, Object... args)
  {
    // Loading spinners and the screenshot placeholder are hidden, and the gallery is shown, before
    // the list is checked, so they change even when no data came back.
    this.gameDetailsActivity.headerView.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
    this.gameDetailsActivity.headerView.findViewById(R.id.progressbar_type).setVisibility(View.GONE);
    View topProgressBar = this.gameDetailsActivity.headerView.findViewById(R.id.progressbar_top);
    this.gameDetailsActivity.screenshotProgressBar.setVisibility(View.GONE);
    this.gameDetailsActivity.screenshotGallery.setVisibility(View.VISIBLE);
    if ((list != null) && (!list.isEmpty()))
    {
      this.gameDetailsActivity.sizeText.setVisibility(View.VISIBLE);
      this.gameDetailsActivity.nameText.setVisibility(View.VISIBLE);
      this.gameDetailsActivity.gameInfo = ((GameEntry)list.get(0));
      // Game type 64 is the only value that shows the dynamic view section, and supportRank or
      // supportDraw equal to 1 likewise shows the rank or screenshot section.
      if (this.gameDetailsActivity.gameInfo.getGameType() == 64)
        this.gameDetailsActivity.findViewById(R.id.ll_dynamicView).setVisibility(View.VISIBLE);
      else
        this.gameDetailsActivity.findViewById(R.id.ll_dynamicView).setVisibility(View.GONE);
      if (this.gameDetailsActivity.gameInfo.getSupportRank() == 1)
        this.gameDetailsActivity.findViewById(R.id.ll_rankview).setVisibility(View.VISIBLE);
      else
        this.gameDetailsActivity.findViewById(R.id.ll_rankview).setVisibility(View.GONE);
      if (this.gameDetailsActivity.gameInfo.getSupportDraw() == 1)
        this.gameDetailsActivity.findViewById(R.id.layout_screenshot).setVisibility(View.VISIBLE);
      else
        this.gameDetailsActivity.findViewById(R.id.layout_screenshot).setVisibility(View.GONE);
      this.gameDetailsActivity.installButton = this.gameDetailsActivity.findViewById(R.id.layout_download);
      // If the package named by getApkName is already installed, the activity switches to its
      // installed state; otherwise the activity itself handles clicks on the download layout.
      if (SnsUtils.isPackageInstalled(this.gameDetailsActivity, this.gameDetailsActivity.gameInfo.getApkName()))
        this.gameDetailsActivity.showInstalledState();
      else
        this.gameDetailsActivity.installButton.setOnClickListener(this.gameDetailsActivity);
      String str = this.gameDetailsActivity.gameInfo.getGameName();
      // The title view is set only for a non-empty name, but nameText below receives it
      // regardless, including null.
      if ((str != null) && (!"".equals(str)))
        ((TextView)this.gameDetailsActivity.findViewById(R.id.sdk_game_homepage_userName)).setText(str);
      if (this.gameDetailsActivity.gameInfo.getAvatarUrl() != null)
        this.gameDetailsActivity.imageLoader.displayImage(this.gameDetailsActivity.gameInfo.getAvatarUrl(), this.gameDetailsActivity.strokeIcon, DisplayOptions.fallbackLogoOptions);
      // With a background picture the banner goes to the image loader; without one, the top
      // spinner is hidden directly.
      if (this.gameDetailsActivity.gameInfo.getBackgroundPicPath() != null)
      {
        ImageView topImage = (ImageView)this.gameDetailsActivity.findViewById(R.id.iv_top);
        this.gameDetailsActivity.imageLoader.displayImage(this.gameDetailsActivity.gameInfo.getBackgroundPicPath(), topImage, DisplayOptions.homepagePicOptions);
      }
      else
      {
        topProgressBar.setVisibility(View.GONE);
      }
      this.gameDetailsActivity.sizeText.setText(this.gameDetailsActivity.gameInfo.getFileSizeText());
      this.gameDetailsActivity.nameText.setText(str);
      String str1 = this.gameDetailsActivity.gameInfo.getClassName();
      // The type label is made visible only for a non-empty class name and reads as the class name
      // followed by the tv_type string.
      if ((str1 != null) && (!"".equals(str1)))
      {
        this.gameDetailsActivity.typeText.setText(this.gameDetailsActivity.gameInfo.getClassName() + this.gameDetailsActivity.getString(R.string.tv_type));
        this.gameDetailsActivity.typeText.setVisibility(View.VISIBLE);
      }
      // The same text fills the short and full description views. The info line that follows
      // formats getDeployeeTime() as epoch milliseconds with pattern yyyy.MM.dd.
      this.gameDetailsActivity.descText.setText(this.gameDetailsActivity.gameInfo.getIntroduction());
      this.gameDetailsActivity.descAllText.setText(this.gameDetailsActivity.gameInfo.getIntroduction());
      ((TextView)this.gameDetailsActivity.findViewById(R.id.tv_instruction)).setText(this.gameDetailsActivity.getString(R.string.tv_game_info, new Object[] { Integer.valueOf(this.gameDetailsActivity.gameInfo.getDownloadTimes()), this.gameDetailsActivity.gameInfo.getPackageVersion(), new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(this.gameDetailsActivity.gameInfo.getDeployeeTime())) }));
      // Each screenshot path is wrapped in its own GameEntry for the gallery adapter, and a null
      // path array gives an empty gallery.
      ArrayList screenshots = new ArrayList();
      String[] arrayOfString1 = this.gameDetailsActivity.gameInfo.getGameShortPicPaths();
      if (arrayOfString1 != null)
      {
        for (int i = 0; i < arrayOfString1.length; i++)
          screenshots.add(new GameEntry(arrayOfString1[i]));
      }
      GalleryAdapter galleryAdapter = new GalleryAdapter(this.gameDetailsActivity, screenshots);
      this.gameDetailsActivity.screenshotGallery.setAdapter(galleryAdapter);
    }
    else if (topProgressBar != null)
    {
      topProgressBar.setVisibility(View.GONE);
    }
    // This check sits outside the list branch, so a -1 code shows the toast even when data was
    // displayed.
    if (code == -1)
      Toast.makeText(this.gameDetailsActivity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
  }
}
