/*
 * A chat message built from a JSON object that also carries the Game fields, so the same JSON
 * supplies gid and name. Missing numeric keys read as 0 and missing strings as empty. Equality and
 * hashing use the game id, message id, user id, message type and update stamp. Two messages that
 * differ only in content or nickname compare equal.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ChatMessage extends Game
  implements Model
{
  private int userId;
  private int msgId;
  private String nickname;
  private String content;
  private long updateStamp;
  private long submitTime;
  private int auditor;
  private int status;
  private String contentType;
  private String msgType;
  private int receiverId;

  public ChatMessage(JSONObject message)
  {
    // The Game constructor reads gid, name, icon and the other game keys from this same object.
    super(message);
    this.userId = message.optInt("uId");
    this.msgId = message.optInt("msgId");
    this.nickname = message.optString("nickname");
    this.content = message.optString("content", "");
    this.updateStamp = message.optLong("updateStamp");
    this.submitTime = message.optLong("submitTime");
    this.auditor = message.optInt("auditor");
    this.status = message.optInt("status");
    this.contentType = message.optString("contentType");
    this.msgType = message.optString("msgType");
    this.receiverId = message.optInt("receiverId");
  }

  public final void setNickname(String nickname)
  {
    this.nickname = nickname;
  }

  public final int getUserId() {
    return this.userId;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final String getTrimmedNickname() {
    // A nickname that is null or only spaces gives null. Any other nickname comes back trimmed.
    return (this.nickname == null) || ("".equals(this.nickname.trim())) ? null : this.nickname.trim();
  }

  public final long getUpdateStamp() {
    return this.updateStamp;
  }

  public final String getDisplayContent() {
    // Empty or null content is shown as a single space rather than nothing.
    return TextUtils.isEmpty(this.content) ? " " : this.content;
  }

  public final int getMsgId() {
    return this.msgId;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof ChatMessage)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ChatMessage that = (ChatMessage)o;
    // If only one side has a null msgType, the messages are unequal before the field comparison
    // below.
    if ((this.msgType == null) && (that.msgType != null)) {
      return false;
    }
    if ((this.msgType != null) && (that.msgType == null)) {
      return false;
    }
    return (this.gameId == that.getGameId()) && (this.msgId == that.msgId) && (this.userId == that.userId) && (this.msgType.equals(that.msgType)) && (this.updateStamp == that.updateStamp);
  }

  @Override
  public final int hashCode()
  {
    // Each field enters as result*37 + value. For example, a game id of 5 gives 37*37+5 = 1374
    // after the first step.
    int result = 37;
    result = result * 37 + this.gameId;
    result = result * 37 + this.msgId;
    result = result * 37 + this.userId;
    // A null msgType contributes nothing to the hash.
    if (this.msgType != null) {
      result = result * 37 + this.msgType.hashCode();
    }
    // Folds the 64-bit stamp into 32 bits the same way Long.hashCode does. For example, stamp
    // 0x100000002 gives 2 ^ 1 = 3.
    result = result * 37 + (int)(this.updateStamp ^ this.updateStamp >>> 32);
    return result;
  }
}
