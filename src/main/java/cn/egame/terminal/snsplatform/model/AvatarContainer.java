/*
 * Mutable holder that pairs one Avatar with an untyped list of items. Both start null until set.
 */
package cn.egame.terminal.snsplatform.model;

import java.util.List;

public final class AvatarContainer
  implements Model
{
  private Avatar avatar;
  private List items;

  public final Avatar getAvatar()
  {
    return this.avatar;
  }

  public final void setAvatar(Avatar avatar) {
    this.avatar = avatar;
  }

  public final void setItems(List items) {
    this.items = items;
  }

  public final List getItems() {
    return this.items;
  }
}
