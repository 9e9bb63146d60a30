/*
 * When an animation ends, this advances the activity's shared counter by two and refills each of
 * the first count rows of a container with the next messages from the activity's dataList. Each
 * row gets the content as HTML, a relative time and a clickable avatar that opens the author's
 * friend page. The container is hidden at that point.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.MessageItem;

final class GameDetailsAnimationListener
  implements Animation.AnimationListener
{
  final SDKGameDetailsActivity gameDetailsActivity;
  private final ViewGroup container;
  private final int count;

  GameDetailsAnimationListener(SDKGameDetailsActivity activity, ViewGroup container, int count)
  {
    this.gameDetailsActivity = activity;
    this.container = container;
    this.count = count;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // The counter is raised before the rows are filled, so they start at the new offset.
    this.gameDetailsActivity.counter = this.gameDetailsActivity.counter + 2;
    this.container.setVisibility(View.GONE);
    ImageView[] arrayOfImageView = new ImageView[this.count];
    for (int i = 0; i < this.count; i++)
    {
      // The container must hold at least count children.
      View row = this.container.getChildAt(i);
      // Indexes wrap around dataList, which must be non-empty for the modulo. With 5 messages,
      // counter 4 and count 2, the rows get items 4 and 0.
      MessageItem item = (MessageItem)this.gameDetailsActivity.dataList.get((i + this.gameDetailsActivity.counter) % this.gameDetailsActivity.dataList.size());
      arrayOfImageView[i] = ((ImageView)row.findViewById(R.id.iv_avatar));
      arrayOfImageView[i].setOnClickListener(new AvatarClickListener(this, item));
      ((TextView)row.findViewById(R.id.tv_content)).setText(Html.fromHtml(item.getDisplayContent()));
      ((TextView)row.findViewById(R.id.tv_time)).setText(DateUtils.formatRelativeTime(item.getSubmitTime()));
      this.gameDetailsActivity.imageLoader.displayImage(item.getAvatarUrl(), arrayOfImageView[i], DisplayOptions.roundAvatarSmallOptions);
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
