/*
 * Holds what one share sends: text fields, a link, an optional local file path and optional
 * picture bytes. BaiduShareClient reads these values to build requests and intents and to check
 * upload sizes.
 */
package com.baidu.sharesdk;

import android.text.TextUtils;

public final class ShareContent
{
  private String title;
  private String url;
  private String subject = "";
  private String content = "";
  private String localUri;
  private byte[] picBytes;

  public final String getSubject()
  {
    return this.subject;
  }

  public final String getContent() {
    return this.content;
  }
  public final String getUrl() {
    return this.url;
  }
  public final String getTitle() {
    return this.title;
  }

  public final byte[] getPicBytes() {
    // An empty array is returned as null, so callers need only a null check.
    return (this.picBytes != null) && (this.picBytes.length > 0) ? 
      this.picBytes : null;
  }

  public final String getLocalUri() {
    return this.localUri;
  }
  public final boolean requiresUpload() {
    // True only when the title is empty and there are either non-empty picture bytes or a
    // non-empty local path; any non-empty title makes it false.
    return (TextUtils.isEmpty(this.title)) && (((this.picBytes != null) && (this.picBytes.length > 0)) || 
      (!TextUtils.isEmpty(this.localUri)));
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setSubject(String subject) {
    this.subject = subject;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final void setLocalUri(String localUri) {
    this.localUri = localUri;
  }

  public final void setPicBytes(byte[] picBytes) {
    this.picBytes = picBytes;
  }
}
