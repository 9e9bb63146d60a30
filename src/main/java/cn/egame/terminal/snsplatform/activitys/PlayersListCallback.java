/*
 * Shows the who-is-playing section of the game details screen with the label and the page total
 * taken from args[0], then up to four player avatars drawn by
 * SDKGameDetailsActivity.showPlayerIcon. A null list changes nothing, and an empty list shows the
 * label with a count of zero.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class PlayersListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  PlayersListCallback(SDKGameDetailsActivity activity)
  {
    this.gameDetailsActivity = activity;
  }

  @Override
  public final void onResult(ArrayList list, int code, Object... args)
  {
    if (list != null)
    {
      if (list.isEmpty())
      {
        this.gameDetailsActivity.whoIsPlayMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_who_is_play) + " (0)");
        return;
      }
      int i = list.size();
      PageInfo pageInfo = (PageInfo)args[0];
      this.gameDetailsActivity.whoIsPlayMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_who_is_play) + " (" + pageInfo.getTotal() + ")");
      // at most four avatar slots are shown
      if (i > 4)
        i = 4;
      ImageView[] arrayOfImageView = new ImageView[i];
      // Each check adds one index, so two players call showPlayerIcon for 0 and 1, and ten players
      // stop at index 3 after the cap; the same array goes to every call.
      if (i > 0)
        SDKGameDetailsActivity.showPlayerIcon(this.gameDetailsActivity, arrayOfImageView, list, 0);
      if (i >= 2)
        SDKGameDetailsActivity.showPlayerIcon(this.gameDetailsActivity, arrayOfImageView, list, 1);
      if (i >= 3)
        SDKGameDetailsActivity.showPlayerIcon(this.gameDetailsActivity, arrayOfImageView, list, 2);
      if (i == 4)
        SDKGameDetailsActivity.showPlayerIcon(this.gameDetailsActivity, arrayOfImageView, list, 3);
    }
  }
}
