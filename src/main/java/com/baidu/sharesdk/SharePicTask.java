/*
 * Downloads a picture in the background for an email share. It then saves the picture through
 * BaiduShareClient.attachFileToIntent and starts the prepared mail Intent on the main thread.
 */
package com.baidu.sharesdk;

import android.content.Intent;
import android.os.AsyncTask;

import com.baidu.sharesdk.image.BitmapUtils;

final class SharePicTask extends AsyncTask
{
  final String picUrl;
  final Intent intent;
  final BaiduShareClient client;

  SharePicTask(BaiduShareClient client, String picUrl, Intent intent)
  {
    this.client = client;
    this.picUrl = picUrl;
    this.intent = intent;
  }

  @Override
  protected final Object doInBackground(Object[] args) {
    byte[] bytes = null;
    String[] urls = (String[])args;
    if ((urls != null) && (urls.length > 0)) {
      String url = urls[0];
      if ((url != null) && (url.length() > 0)) {
        // Returns null when no URL is given or the URL is empty.
        bytes = BitmapUtils.downloadBytes(this.client.context, url);
      }
    }
    return bytes;
  }

  @Override
  protected final void onPostExecute(Object result) {
    byte[] bytes = (byte[])result;
    if (bytes != null) {
      String name = "sharePic.png";
      // The file is named after the last path segment, so .../img/cat.png gives cat.png; a URL
      // with no slash, or one ending in a slash, keeps sharePic.png.
      if ((this.picUrl.lastIndexOf("/") >= 0) && (!this.picUrl.endsWith("/")))
        name = this.picUrl.substring(this.picUrl.lastIndexOf("/") + 1);
      this.client.attachFileToIntent(bytes, name, this.intent);
    }
    // A failed download still opens the mail, without the picture.
    this.client.context.startActivity(this.intent);
  }
}
