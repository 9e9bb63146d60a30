/*
 * A game entry built either directly from an id, name and icon URL, or from a JSON object. The
 * JSON path normalizes values: a missing, empty or literal "null" icon or download URL becomes
 * null, and the tag is stripped of brackets and quotes. getSizeText reads size as kilobytes and
 * formats it as a readable file size using the SnsApp context.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.format.Formatter;

import cn.egame.terminal.snsplatform.SnsApp;

import org.json.JSONObject;

public class Game extends BaseItem
  implements Model
{
  protected int gameId;
  private String name;
  private String provider;
  private String iconUrl;
  private String downloadUrl;
  private String tag;
  private int size;
  private int userCount;
  private String packageName;
  private String backgroundPicPath;
  private int gameType;
  private int supportRank;
  private int supportDraw;

  /**
   * Every other field keeps its default, so strings such as the tag and the package name are null
   * here.
   */
  public Game(int gameId, String displayName, String iconUrl)
  {
    this.gameId = gameId;
    this.name = displayName;
    this.iconUrl = iconUrl;
  }

  public Game(JSONObject json) {
    // A missing gid becomes -1, unlike the other numeric keys, which default to 0.
    this.gameId = json.optInt("gid", -1);
    this.name = json.optString("name", "");
    this.iconUrl = json.optString("icon_url");
    // optString returns a JSON null as the text "null", so that spelling is also treated as
    // absent.
    if (("null".equals(this.iconUrl)) || ("".equals(this.iconUrl))) {
      this.iconUrl = null;
    }
    this.downloadUrl = json.optString("download_url");
    if (("null".equals(this.downloadUrl)) || ("".equals(this.downloadUrl))) {
      this.downloadUrl = null;
    }
    this.tag = json.optString("tag", "");
    if (this.tag != null) {
      // Removes every [ and ] and every double quote, so a tag of ["rpg","card"] becomes rpg,card.
      this.tag = this.tag.replaceAll("[\\[\\]]", "").replaceAll("\"", "");
    }
    this.size = json.optInt("size", 0);

    this.userCount = json.optInt("count_user", 0);
    this.packageName = json.optString("package_name", "");
    this.provider = json.optString("provider", "");
    this.backgroundPicPath = json.optString("gameBackGroudPicPath");

    this.gameType = json.optInt("gameType");
    this.supportRank = json.optInt("supportRank");
    this.supportDraw = json.optInt("supportDraw");
  }

  @Override
  public final String getAvatarUrl() {
    return this.iconUrl;
  }

  public final void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public final int getSupportRank() {
    return this.supportRank;
  }

  public final int getSupportDraw() {
    return this.supportDraw;
  }

  public final int getGameId() {
    return this.gameId;
  }

  public final String getName() {
    return this.name;
  }

  public final String getDownloadUrl() {
    return this.downloadUrl;
  }

  public final String getTag() {
    return this.tag;
  }

  public final int getUserCount() {
    return this.userCount;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final String getBackgroundPicPath()
  {
    return this.backgroundPicPath;
  }

  public final String getSizeText() {
    // The size is in kilobytes, so 2048 becomes 2,097,152 bytes. The long literal keeps the
    // multiply from overflowing int for sizes above 2,097,151.
    long sizeInBytes = this.size * 1024L;
    return Formatter.formatFileSize(SnsApp.getInstance(), sizeInBytes);
  }
}
