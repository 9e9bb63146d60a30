/*
 * Shares a link with an optional image to the messaging app. shareContent picks the image source,
 * gets a bitmap by download, file decode or byte decode, and calls share; share checks install and
 * timeline support and starts a SendMessageTask thread. That task calls back into fetchBackUrl and
 * bitmapToPng. The last shared URL and the timeline flag are static, so all instances share them,
 * and SendMessageTask and WXEventHandlerActivity read them.
 */
package com.baidu.sharesdk.weixin;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareHttpUtil;
import com.baidu.sharesdk.image.BitmapUtils;
import com.tencent.mm.sdk.a.e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 分享内容到微信的SDK
 */
public final class WeixinShareHelper {

	/**上下文，用于Toast等UI操作*/
    Context context = null;
    /**微信的API*/
    private e api = null;

    /** sdcard路径*/
    private final static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**原始分享URL（未经转换）*/
	private static String shareUrl;

	/**是否是发送消息到朋友圈的模式*/
	static boolean timelineMode = false;
	/**微信版本是否支持朋友圈*/
	private boolean timelineSupported = true;
	/**是否安装了微信客户端*/
	private boolean appInstalled = true;
	/**进度条*/
	ProgressDialog progressDialog = null;

	/**
	 * Asks the API once whether the app is installed; outside timeline mode, timeline support just
	 * follows that answer.
	 */
	private WeixinShareHelper(e api, Context context) {
	    if(api == null || context == null) {
	        throw new IllegalArgumentException("the argument IWXAPI/Context can not be null!");
	    }
	    this.api = api;
	    this.context = context;
	    this.appInstalled = api.a();
	    this.timelineSupported = appInstalled;
	}

    public WeixinShareHelper(e api, Context context, boolean timelineMode) {
        this(api, context);
        // Static, so constructing a helper switches the mode for every helper and for any
        // SendMessageTask that runs afterwards.
        WeixinShareHelper.timelineMode = timelineMode;
        if(timelineMode) {
            appInstalled = api.a();
            // Timeline sharing also needs api.b() to be true.
            timelineSupported = appInstalled && api.b();
        }
    }

    /**
     * 读取图片
     */
    private Bitmap loadBitmap(final String uri){
    	// Absolute file paths are decoded as files; anything else is downloaded. Returns
    	// null on any failure.
    	Bitmap bitmap = null;
    	boolean isLocalFile = false;
    	// Paths under external storage or starting with "/" are read as files; anything else,
    	// https included, goes to downloadBitmap.
    	if(uri.startsWith(externalStoragePath) || uri.startsWith("/")) {
    		isLocalFile = true;
    	}
    	if(uri.startsWith("http://") && !ShareHttpUtil.isNetworkAvailable(context)) {
            return bitmap;
        }
    	try {
    		if(isLocalFile) {
    			bitmap = BitmapUtils.decodeSampledFile(uri);
    		} else {
    			bitmap = BitmapUtils.downloadBitmap(context, uri);
    		}
    	}catch(Exception e){
    		Log.e("WX_SHARE", "get bitmap failed from uri " + uri + e.getMessage());
    		bitmap = null;
    	}

    	return bitmap;
    }

	static String getShareUrl() {
        return shareUrl;
    }

    /**
     * 根据byte[]解析出bitmap
     */
	private void decodeAndShare(byte[] data, String title, String description, String url) {
	    Bitmap bitmap = null;
	    try {
	        InputStream is = new ByteArrayInputStream(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            // Finds the smallest power of two that brings both sides to 100 or less. For example,
            // a 400x300 image goes 400, 200, then stops at shift 2 with 100x75, so inSampleSize
            // becomes 4.
            int inSampleSize = 0;
            int reqWidth = 100;
            int reqHeight = 100;
            while(true) {
                if (options.outWidth >> inSampleSize <= reqWidth
                        && options.outHeight >> inSampleSize <= reqHeight) {
                    break;
                }
                inSampleSize++;
            }
            is = new ByteArrayInputStream(data);
            options.inSampleSize = (int) Math.pow(2.0D, inSampleSize);
            options.inJustDecodeBounds = false;
            // A failed decode gives a null bitmap rather than an exception, and share then sends
            // without a thumbnail.
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
	    } catch(IOException e) {
	        Log.e("WX_SHARE", "get image falild from byte array!");
	        bitmap = null;
	    }
	    // Runs even after an IOException, so the share still goes out.
	    share(bitmap, title, description, url);
	}

	/**
	 * @param bitmap 分享的图片
	 * @param title 分享的标题文字
	 * @param description 分享的描述文字
	 * @param extra 分享的URL
	 */
	public final void share(Bitmap bitmap, String title, String description, String extra) {
	    boolean shareFlag = true;
	    // A missing app always shows a toast. Missing timeline support shows one only in timeline
	    // mode; otherwise the share is dropped silently.
	    if(!appInstalled) {
	        shareFlag = false;
	        Toast.makeText(context, "该手机还没有安装微信，请您进行确认", Toast.LENGTH_LONG).show();
	    } else if(!timelineSupported) {
	        shareFlag = false;
	        if(timelineMode) {
	            Toast.makeText(context, "微信版本过低，无法分享到朋友圈，请您进行确认", Toast.LENGTH_LONG).show();
	        }
	    }
	    // Null text or URL stops here because SendMessageTask calls length() on title and
	    // description.
	    if(!shareFlag || title == null || extra == null || description == null) {
	        return;
	    }
        // Stored statically for WXEventHandlerActivity, which builds the result callback from it.
        shareUrl = extra;
        SendMessageTask task = new SendMessageTask(this, extra, bitmap, title, description);
        // A separate thread is needed because fetchBackUrl makes a network call.
        new Thread(task).start();
	}

    public final void shareContent(ShareContent content) {
        if (content == null) {
            return;
        }

        final String shareTitle = content.getTitle();
        final String descContent = content.getContent();
        final String linkUrl = content.getUrl();
        String imageUrl = content.getTitle();
        String imageFile = content.getLocalUri();
        byte[] imageData = content.getPicBytes();

        // Sources are tried in order: URL download, local file, byte array, then no image; only
        // the first non-empty one is used.
        if (!TextUtils.isEmpty(imageUrl)) {
            // 如果指定了URL，则去加载图片
            if (imageUrl == null || imageUrl.length() <= 0) {
                return;
            }

            // The dialog is reused until BitmapLoadTask clears it when the load ends.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Loading...");
            }
            // Shown before the async load, so it stays up until onPostExecute dismisses it.
            progressDialog.show();
            new BitmapLoadTask(this, shareTitle, descContent, linkUrl).execute(new String[]{imageUrl});
        } else if (!TextUtils.isEmpty(imageFile)) {
            // 加载本地文件
            Bitmap bitmap = null;
            if (imageFile == null || imageFile.length() == 0) {
                bitmap = null;
            } else {
                // Loaded on the calling thread; a failed load leaves bitmap null and the share
                // goes on without a thumbnail.
                bitmap = loadBitmap(imageFile);
            }
            share(bitmap, shareTitle, descContent, linkUrl);
        } else if (imageData != null && imageData.length > 0) {
            // 指定了图片byte数组，去解码
            decodeAndShare(imageData, shareTitle, descContent, linkUrl);
        } else {
            // 啥图片也没指定
            share((Bitmap) null, shareTitle, descContent, linkUrl);
        }
    }

    /**
	 * 通过分享代理转换分享URL
	 * @param shareUrl 原始分享URL
	 * @return 转换后的URL，失败时为传入的URL
	 */
    String fetchBackUrl(String shareUrl) {
        // Any failure returns the original URL: no network, no client ID, a failed request, or a
        // reply lacking a "url" string.
        if(!ShareHttpUtil.isNetworkAvailable(context)) {
            return shareUrl;
        }
        String clientId = WeixinSdkManager.getClientId();
        if(clientId == null || clientId.length() == 0) {
            return shareUrl;
        }
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("client_type", "android");
        bundle.putString("media_type", "weixin");
        bundle.putString("url", shareUrl);
        try {
            // Called from the SendMessageTask worker thread, so the blocking request stays off the
            // UI thread.
            String json = ShareHttpUtil.openUrl(ShareHttpUtil.getApiBaseUrl() + "/social/api/2.0/share/back/url", "GET", bundle);
            JSONObject obj = new JSONObject(json);
            return obj.getString("url");
        } catch (Exception e) {
            Log.e("WX_SHARE", e.getMessage());
        }
        return shareUrl;
    }

    static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // The bitmap is recycled here, so callers cannot draw it after this call.
        bitmap.recycle();
        byte[] data = bos.toByteArray();
        try {
            bos.close();
        } catch(Exception e) {
            // do nothing
        }
        return data;
    }
}
