/*
 * Five public arrays of attribute ids. Four hold only numeric literals, and the third starts with
 * three platform attributes.
 */
package cn.egame.terminal.snsplatform;

public final class StyleableAttrs
{
  /**
   * Nineteen consecutive ids, and attrsSecond continues the sequence.
   */
  public static final int[] attrsFirst = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };

  public static final int[] attrsSecond = { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995 };

  /**
   * The first three entries are the platform attributes for text size, text color and background.
   * The rest are numeric ids.
   */
  public static final int[] attrsThird = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, 2130772008, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022 };

  public static final int[] attrsFourth = { 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006 };

  public static final int[] attrsFifth = { 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
}
