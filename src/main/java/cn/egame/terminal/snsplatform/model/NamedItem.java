/*
 * A list item with public fields that callers fill in. Its helpers treat empty, null and the text
 * "null" alike as blank when building a display name.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

public final class NamedItem extends BaseItem
  implements Model
{
  public int id;
  public int level;
  public String title;
  public long timestamp;
  public String subtitle;
  public String iconUrl;
  public String displayName;
  public String description;
  public int rank;
  public String firstName;
  public String lastName;
  public long updateTime;

  private static boolean isBlankText(String text)
  {
    return (TextUtils.isEmpty(text)) || ("null".equals(text));
  }

  @Override
  public final String getAvatarUrl() {
    return this.iconUrl;
  }

  /**
   * Joins both names with "--" when both are present, so Ann and Lee give Ann--Lee. Otherwise it
   * returns whichever name is present, or an empty string.
   */
  public final String getFullName() {
    if (isBlankText(this.firstName)) {
      return isBlankText(this.lastName) ? "" : this.lastName;
    }
    if (isBlankText(this.lastName)) {
      return this.firstName;
    }
    return new StringBuilder(String.valueOf(this.firstName)).append("--").append(this.lastName).toString();
  }

  /**
   * Falls back from displayName to subtitle to the numeric id, so the label is never empty.
   */
  public final String getLabel() {
    if (!isBlankText(this.displayName)) {
      return this.displayName;
    }
    if (!isBlankText(this.subtitle)) {
      return this.subtitle;
    }
    return String.valueOf(this.id);
  }
}
