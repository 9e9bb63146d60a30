/*
 * Fetches text and images over HTTP, creating a new Apache client for each call and shutting its
 * connection manager down afterwards. loadDrawable wraps loadBitmap, which asks ImageCache first,
 * then downloads and decodes the image. It stores the full-size result in ImageCache and finally
 * shrinks it to fit the given bounds. Both fetch methods use @SneakyThrows, so checked failures
 * reach callers without a throws clause.
 */
package cn.egame.terminal.snsplatform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.log.ImageCache;
import cn.egame.terminal.snsplatform.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpImageLoader {

	/**
	 * 根据Url获取Bitmap图片,并根据所给定的图片宽高进行图片压缩显示
	 * 
	 * @param bitmapUrl
	 *            	图片Url地址 
	 * @param width
	 *            	图片的限定宽度 
	 * @param height
	 *            	图片的限定高度 
	 */
	public static BitmapDrawable loadDrawable(String bitmapUrl, int width, int height) {
		Bitmap b = loadBitmap(bitmapUrl, width, height);
		// Nothing is caught here, so any exception from loadBitmap propagates to the caller,
		// including the one for an empty URL.
		BitmapDrawable d = new BitmapDrawable(b);
		return d;
	}

	/**
	 * 获取服务器端返回的内容
	 */
	@SneakyThrows
	public static String fetchContent(String urlStr) {
			Logger.logInfo(urlStr);
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpGet get = new HttpGet(urlStr);
			// Each device-info entry is sent as a request header on every text request.
			Map<String, String> map = LogParams.deviceInfo();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				get.addHeader(entry.getKey(), entry.getValue());
			}
			try {
				HttpResponse resp = httpClient.execute(get);
				int code = resp.getStatusLine().getStatusCode();
				// Any status other than 200 is raised as an Exception whose message is only the
				// code, such as "404".
				if (code != HttpStatus.SC_OK) {
					throw new Exception(code + "");
				}

				String strResp = EntityUtils.toString(resp.getEntity());
				return strResp;
			} finally {
				// Runs on success and on failure, releasing the connections of the client created
				// for this call.
				httpClient.getConnectionManager().shutdown();
			}
	}

	/**
	 * 对获取的Bitmap图片进行压缩处理
	 * 
	 * @param bitmapUrl
	 *            	图片的Url地址
	 * @param width
	 *            	图片的限定宽度 
	 * @param height
	 *            	图片的限定高度
	 */
	@SneakyThrows
	private static Bitmap loadBitmap(String bitmapUrl, int width, int height) {
			if(TextUtils.isEmpty(bitmapUrl)) {
				throw new Exception("The BitmapPath is null or empty!");
			}
			
			// A cache hit is returned immediately, skipping both the download and the resize
			// below.
			Bitmap bitmap = ImageCache.loadBitmap(bitmapUrl, width, height);
			if(bitmap != null)
				return bitmap;
			
			InputStream is = null;
			HttpGet httpGet = new HttpGet(bitmapUrl);
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
			try {
				HttpResponse resp = httpClient.execute(httpGet);
				HttpEntity entity = resp.getEntity();
				// Buffering reads the whole body into memory before the status is checked, and the
				// stream is then closed in finally whatever the outcome.
				BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
				is = b_entity.getContent();
				// A reply other than 200 leaves bitmap null, which the check below turns into an
				// exception.
				if (resp.getStatusLine().getStatusCode() == 200) {
					bitmap = BitmapFactory.decodeStream(is);
				}
			} catch (ClientProtocolException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						Logger.logInfo(e.getLocalizedMessage());
					}
				}
				httpClient.getConnectionManager().shutdown();
			}
			// A failed decode also leaves bitmap null, so only a decoded image reaches the cache,
			// and it is stored at full size before any scaling.
			if(bitmap == null)
				throw new Exception();
			else
				ImageCache.saveBitmap(bitmapUrl, bitmap);
			
			// Only shrinks, never enlarges, and keeps the aspect ratio by using the smaller
			// factor. For example, a 400x300 image with bounds 200x200 gives factors 0.5 and
			// 0.667, so 0.5 yields 200x150 and the original is recycled. A zero or negative bound
			// skips resizing.
			if(width > 0 && height > 0) {
				float scale_w = 1f;
				float scale_h = 1f;
				if(bitmap.getWidth() > width)
					scale_w = (float)width / (float)bitmap.getWidth();
				if(bitmap.getHeight() > height)
					scale_h = (float)height / (float)bitmap.getHeight();
				
				float scale = Math.min(scale_w, scale_h);
				if(scale < 1f) {
					int height_new = (int) (bitmap.getHeight() * scale);
					int width_new = (int) (bitmap.getWidth() * scale);
					Bitmap obj = Bitmap.createScaledBitmap(bitmap, width_new, height_new, true);
					if(bitmap != null && !bitmap.isRecycled())
						bitmap.recycle();
					return obj;
				}
			}
			return bitmap;
	}
}
