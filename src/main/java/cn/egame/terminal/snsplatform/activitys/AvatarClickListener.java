/*
 * Click handler for an avatar in a game details message row that opens the friend home screen for
 * that message's author, passing the author's id as the "userid" extra.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class AvatarClickListener
  implements View.OnClickListener
{
  final GameDetailsAnimationListener owner;
  private final MessageItem item;

  AvatarClickListener(GameDetailsAnimationListener owner, MessageItem item)
  {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    // The intent is built from, and started by, the details activity held by the owning animation
    // listener.
    Intent intent = new Intent(this.owner.gameDetailsActivity, HomeFriendActivity.class);
    intent.putExtra("userid", this.item.getUId());
    this.owner.gameDetailsActivity.startActivity(intent);
  }
}
