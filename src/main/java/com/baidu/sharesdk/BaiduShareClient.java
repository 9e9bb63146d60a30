/*
 * Entry point for sharing. One client per process stores the app key, checks the network and
 * platform support, then routes each request. authorize either reuses a valid token kept in
 * AuthStore or starts SsoAuthenticator. share and getUserInfo send requests carrying the token to
 * the social API on a thread pool through ShareRequestTask, while Weixin, SMS and email shares are
 * handed to other apps. Picture files written for email attachments are tracked in a static list
 * so that a later picture download can delete them.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.sharesdk.image.ResourceLoader;
import com.baidu.sharesdk.weixin.WeixinSdkManager;
import com.baidu.sharesdk.weixin.WeixinShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BaiduShareClient
{
  private String wxAppId = null;
  /**
   * Created by the first successful getInstance call and never replaced.
   */
  private static BaiduShareClient instance = null;
  /**
   * Names of files written into the app files directory by attachFileToIntent; clearSharedFiles
   * deletes the ones still present and then empties the list.
   */
  private static ArrayList sharedFileNames = new ArrayList();
  Context context = null;
  private String appKey;
  private AuthStore accountStore = null;
  /**
   * Pool sized to the processor count; every ShareRequestTask runs here, so callbacks from
   * sendRequest arrive on a pool thread, not the main thread.
   */
  private Executor executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

  private BaiduShareClient(Context mContext, String appKey) {
    this.context = mContext;
    this.appKey = appKey;

    this.accountStore = new AuthStore(this.context);
    // The key is written to AuthStore whenever a client is built, which happens only once per
    // process.
    this.accountStore.saveApiKey(this.appKey);
  }

  /**
   * Rejects an empty key on every call. Once the client exists, later calls return it unchanged
   * and ignore their context and key, and the platform list is loaded only on first creation.
   */
  public static synchronized BaiduShareClient getInstance(Context mContext, String appKey)
  {
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException("appKey parameter can not be empty!");
    }
    if (instance == null) {
      instance = new BaiduShareClient(mContext, appKey);
      ShareHttpUtil.loadPlatformList(mContext);
    }
    return instance;
  }

  private void clearSharedFiles() {
    // Only regular files whose names were recorded are deleted; other files in the directory are
    // left alone.
    for (File evFile : this.context.getFilesDir().listFiles())
      if ((evFile.isFile()) && (sharedFileNames.contains(evFile.getName())))
        evFile.delete();
    sharedFileNames.clear();
  }

  public static void setSinaAppId(String appId)
  {
    if (TextUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("");
    }

    // Sina SSO is switched on before the id is stored, and only for a non-empty id.
    ShareHttpUtil.enableSinaSso();
    AppKeys.setSinaAppId(appId);
  }

  private void sendRequest(String api, String mediaType, ShareContent shareContent, String method, boolean needUpload, ShareCallback callback)
  {
    String accessToken = getAccessToken(mediaType);

    // Without a stored token the failure is reported at once on the caller's thread, and no
    // request is queued.
    if (TextUtils.isEmpty(accessToken))
    {
      callback.onFailure(new SdkException(110, "Access Token not exist"));
    }
    else
    {
      Bundle params = new Bundle();

      params.putString("access_token", accessToken);
      params.putString("client_type", "android");

      params.putString("title", shareContent.getTitle());
      params.putString("content", shareContent.getContent());
      params.putString("url", shareContent.getUrl());
      params.putString("pic_url", shareContent.getTitle());
      // The picture stays null here for an empty array, because getPicBytes maps empty arrays to
      // null.
      params.putByteArray("pic", shareContent.getPicBytes());
      params.putString("local_uri", shareContent.getLocalUri());

      this.executor.execute(new ShareRequestTask(this, needUpload, api, params, method, callback));
    }
  }

  void attachFileToIntent(byte[] fileContent, String fileName, Intent intent) {
    // Null or empty content leaves the intent unchanged and records no file name.
    if ((fileContent == null) || (fileContent.length <= 0))
      return;
    FileOutputStream out = null;
    try
    {
      out = this.context.openFileOutput(fileName, 1);
      out.write(fileContent);
      Uri bmpUri = Uri.fromFile(this.context.getFileStreamPath(fileName));
      intent.putExtra("android.intent.extra.STREAM", bmpUri);
      // The name is recorded only after the write and the stream extra succeeded, so a failed
      // write is never listed for deletion.
      sharedFileNames.add(fileName);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (out != null)
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  private static boolean checkPrerequisites(Context mContext, ShareCallback callback) {
    boolean result = false;
    // Checks run in order and only the first failure is reported; 0 is
    // PackageManager.PERMISSION_GRANTED.
    if (mContext.checkCallingOrSelfPermission("android.permission.INTERNET") != 0)
      callback.onFailure(new SdkException(10001, ResourceLoader.getString("Error_No_Access_Network_Priviledge")));
    else if (!ShareHttpUtil.isNetworkAvailable(mContext))
      callback.onFailure(new SdkException(10002, ResourceLoader.getString("Error_No_Network_Support")));
    else {
      result = true;
    }
    return result;
  }

  public final void supportWeixin(String wxAppId)
  {
    this.wxAppId = wxAppId;
  }

  public static void setQqAppId(String appId)
  {
    if (TextUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("");
    }

    ShareHttpUtil.enableQqSso();
    AppKeys.setQqAppId(appId);
  }

  private String getAccessToken(String mediaType) {
    // Returns an empty string, never null, when nothing is stored for the platform; sendRequest
    // treats that as a missing token.
    return this.accountStore.loadAuthInfo(mediaType) != null ? this.accountStore.loadAuthInfo(mediaType).getAccessToken() : "";
  }

  public final void authorize(Activity mContext, String mediaType, ShareCallback listener)
  {
    // The network check runs even when a cached token would make a request unnecessary.
    if (checkPrerequisites(mContext, listener))
    {
      boolean isTokenValid = this.accountStore.isAuthValid(mediaType);

      // A valid stored token is returned at once in a Bundle holding only access_token, without
      // contacting the server.
      if (isTokenValid)
      {
        Bundle info = new Bundle();
        info.putString("access_token", getAccessToken(mediaType));

        listener.onComplete(info);
      }
      else if (!ShareHttpUtil.isPlatformSupported(mediaType))
      {
        listener.onFailure(
          new SdkException(10003, ResourceLoader.getString("Error_Invalid_Platform_Type")));
      }
      else
      {
        Bundle params = new Bundle();

        params.putString("client_id", this.appKey);
        params.putString("media_type", mediaType);
        params.putString("redirect_uri", "oob");
        params.putString("response_type", "token");
        params.putString("display", "mobile");
        params.putString("client_type", "android");

        // The parameters are encoded into the query string, and TokenCallback carries the
        // resulting token back to listener.
        String api = ShareHttpUtil.getApiBaseUrl() + "/social/oauth/2.0/authorize?" + ShareHttpUtil.encodeUrlParams(params);

        SsoAuthenticator authenticator = new SsoAuthenticator(this.appKey, listener);
        TokenCallback tokenReceiveCallback = new TokenCallback(this, listener, mediaType);

        authenticator.authorize(mContext, api, mediaType, tokenReceiveCallback);
      }
    }
  }

  public final void getUserInfo(Context mContext, String mediaType, ShareCallback listener)
  {
    if ((mediaType == null) || (mContext == null) || (listener == null)) {
      listener.onFailure(new SdkException(100, ResourceLoader.getString("Error_Miss_Parameter")));
    }
    else if (checkPrerequisites(mContext, listener))
    {
      if (!ShareHttpUtil.isPlatformSupported(mediaType))
      {
        listener.onFailure(
          new SdkException(10003, ResourceLoader.getString("Error_Invalid_Platform_Type")));
      }
      else
      {
        // An empty ShareContent leaves the title, url, local path and picture unset and the
        // content empty, so only the token and client type get real values.
        ShareContent shareContent = new ShareContent();

        String api = ShareHttpUtil.getApiBaseUrl() + "/social/api/2.0/user/info";

        boolean requestUpload = false;

        UserInfoCallback userInfoCallback = new UserInfoCallback(this, listener);

        String method = "get";

        sendRequest(api, mediaType, shareContent, method, requestUpload, userInfoCallback);
      }
    }
  }

  public final void share(String mediaType, ShareContent shareContent, ShareCallback listener)
  {
    if ((mediaType == null) || (shareContent == null) || (listener == null)) {
      listener.onFailure(new SdkException(100, ResourceLoader.getString("Error_Miss_Parameter")));
    }
    else if (!ShareHttpUtil.isPlatformSupported(mediaType))
    {
      listener.onFailure(
        new SdkException(10003, ResourceLoader.getString("Error_Invalid_Platform_Type")));
    }
    else
    {
      boolean isFileSizeValid = true;

      // Size limits apply only when the content needs an upload. 4194304 bytes is 4 × 1024 × 1024,
      // so a 5,000,000-byte picture fails with code 113.
      if (shareContent.requiresUpload())
      {
        // A local path counts only if the file exists; a missing file passes this check.
        if (shareContent.getLocalUri() != null) {
          String filePath = shareContent.getLocalUri();
          File shareFile = new File(filePath);
          if ((shareFile.exists()) && (shareFile.length() > 4194304L))
          {
            isFileSizeValid = false;
          }
        }

        if ((shareContent.getPicBytes() != null) && 
          (shareContent.getPicBytes().length > 4194304L))
        {
          isFileSizeValid = false;
        }

      }

      if (!isFileSizeValid)
      {
        listener.onFailure(
          new SdkException(113, ResourceLoader.getString("Error_Exceed_Maximun_Upload_File_Size")));
      }
      else
      {
        boolean isWeixinTimeline = "weixin_timeline".equalsIgnoreCase(mediaType);

        if (("weixin_session".equalsIgnoreCase(mediaType)) || (isWeixinTimeline))
        {
          // Weixin shares throw instead of calling listener when supportWeixin has not been
          // called.
          if (TextUtils.isEmpty(this.wxAppId)) {
            throw new IllegalArgumentException("the wxAppId is empty,please invoke supportWeixin() method first");
          }
          if ((this.context == null) || (TextUtils.isEmpty(this.wxAppId)) || (TextUtils.isEmpty(this.appKey))) {
            throw new IllegalArgumentException("the parameter can not be null or empty\uff01");
          }
          com.tencent.mm.sdk.a.e wxApi = WeixinSdkManager.getOrCreateApi(this.context, this.wxAppId);
          WeixinSdkManager.setClientId(this.appKey);
          // The Weixin, SMS and email branches hand the content to other apps and never call
          // listener with a result.
          new WeixinShareHelper(wxApi, this.context, isWeixinTimeline).shareContent(shareContent);
        }
        else if (mediaType.equalsIgnoreCase("sms"))
        {
          Uri smsToUri = Uri.parse("smsto:");
          Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
          // The SMS body is the content and the URL, separated by one space.
          intent.putExtra("sms_body", shareContent.getContent() + " " + shareContent.getUrl());

          this.context.startActivity(intent);
        }
        else if (mediaType.equalsIgnoreCase("email"))
        {
          Intent intent = new Intent("android.intent.action.SEND");

          intent.putExtra("android.intent.extra.TEXT", shareContent.getContent() + "\r\n\n" + shareContent.getUrl());

          intent.putExtra("android.intent.extra.SUBJECT", shareContent.getSubject());
          intent.setType("message/rfc822");

          // The attachment is chosen in this order: a non-empty title string is fetched by
          // SharePicTask as a picture address, otherwise the local path is used, otherwise the
          // picture bytes are saved as sharePic.png.
          String photoUri = shareContent.getTitle();
          if ((photoUri != null) && (!photoUri.isEmpty()))
          {
            // Files from earlier email shares are deleted before the new picture is downloaded and
            // saved.
            clearSharedFiles();
            // SharePicTask starts the mail app after the download, not here.
            new SharePicTask(this, photoUri, intent).execute(new String[] { photoUri });
          }
          else
          {
            String localUri = shareContent.getLocalUri();
            if ((localUri != null) && (!localUri.isEmpty())) {
              File file = new File(localUri);
              intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
              this.context.startActivity(intent);
            }
            else
            {
              byte[] bmpBytes = shareContent.getPicBytes();
              if ((bmpBytes != null) && (bmpBytes.length > 0)) {
                attachFileToIntent(bmpBytes, "sharePic.png", intent);
              }
              this.context.startActivity(intent);
            }
          }
        }
        else {
          String api = ShareHttpUtil.getApiBaseUrl() + "/social/api/2.0/share";
          // When this is true, ShareRequestTask posts to this address plus /upload instead.
          boolean needUpload = shareContent.requiresUpload();
          ShareCallback2 shareVerifyCallback = new ShareCallback2(this, listener);

          sendRequest(api, mediaType, shareContent, "POST", needUpload, shareVerifyCallback);
        }
      }
    }
  }

  public final boolean isAuthorized(String mediaType) {
    // Unsupported platforms report false without reading AuthStore.
    if (!ShareHttpUtil.isPlatformSupported(mediaType)) {
      return false;
    }
    boolean isValid = this.accountStore.isAuthValid(mediaType);
    return isValid;
  }

  public final void logout(String mediaType) {
    // Logging out of an unsupported platform does nothing and reports nothing.
    if (ShareHttpUtil.isPlatformSupported(mediaType)) {
      this.accountStore.removeAuthInfo(mediaType);
    }
  }
}
