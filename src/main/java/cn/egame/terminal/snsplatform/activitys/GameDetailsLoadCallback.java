/*
 * Applies the comment load result to the game details screen. A null or empty list shows the
 * network error layout. Otherwise the first item is a Result whose page info becomes currentUser
 * and supplies the header avatar, and whose items become commentList.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.Result;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class GameDetailsLoadCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  GameDetailsLoadCallback(SDKGameDetailsActivity activity)
  {
    this.gameDetailsActivity = activity;
  }

  @Override
  public final void onResult(ArrayList list, int code, Object... args)
  {
    if (list == null)
    {
      this.gameDetailsActivity.networkErrorCommentLayout.setVisibility(View.VISIBLE);
    }
    else if (list.isEmpty())
    {
      this.gameDetailsActivity.networkErrorCommentLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      Result result = (Result)list.get(0);
      this.gameDetailsActivity.currentUser = result.getPageInfo();
      this.gameDetailsActivity.imageLoader.displayImage(this.gameDetailsActivity.currentUser.getHeadUrl(), this.gameDetailsActivity.myImage, DisplayOptions.roundAvatarSmallOptions);
      // getItems must not return null, since size is called on it next.
      this.gameDetailsActivity.commentList = result.getItems();
      // With zero comments the empty notice is shown and the adapter keeps whatever it held;
      // otherwise the notice is hidden and the adapter gets the new list.
      if (this.gameDetailsActivity.commentList.size() != 0)
      {
        this.gameDetailsActivity.noResultComment.setVisibility(View.GONE);
        this.gameDetailsActivity.adapter.setComments(this.gameDetailsActivity.commentList);
      }
      else
      {
        this.gameDetailsActivity.noResultComment.setVisibility(View.VISIBLE);
      }
    }
  }
}
