/*
 * Fills the developer section of the game details screen from a paged list result with a count
 * label from the page total and up to four avatar images. A null list changes nothing, and an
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

final class DeveloperListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  DeveloperListCallback(SDKGameDetailsActivity activity)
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
        this.gameDetailsActivity.developMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_develop_count, new Object[] { Integer.valueOf(0) }));
        return;
      }
      // For a non-empty list, args[0] must be the PageInfo, and the label uses its total rather
      // than the items received, so 4 items out of 20 still show 20.
      PageInfo pageInfo = (PageInfo)args[0];
      this.gameDetailsActivity.developMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_develop_count, new Object[] { Integer.valueOf(pageInfo.getTotal()) }));
      ArrayList items = new ArrayList();
      int i = list.size();
      ImageView[] arrayOfImageView = new ImageView[i];
      for (int j = 0; j < i; j++)
      {
        BaseItem item = (BaseItem)list.get(j);
        items.add(item);
        // Only indexes 0 to 3 have an image view. Later items hit default, skip the image load and
        // leave their array slot null, so a list of six loads four avatars.
        switch (j)
        {
        default:
          continue;
        case 0:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop1));
          break;
        case 1:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop2));
          break;
        case 2:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop3));
          break;
        case 3:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop4));
        }
        this.gameDetailsActivity.imageLoader.displayImage(item.getAvatarUrl(), arrayOfImageView[j], DisplayOptions.logoOptions);
      }
    }
  }
}
