/*
 * Performs blocking HTTP calls. GET and POST each create their own client with 15-second timeouts
 * and attach the HeaderFactory headers. They return the body as a String, or throw an Exception
 * whose message is the status code. Images are looked up in ImageCache first; a miss is downloaded
 * with 10-second timeouts, cached at full size, then shrunk to fit the requested box.
 */
package cn.egame.terminal.snsplatform.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.log.ImageCache;
import cn.egame.terminal.snsplatform.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtils {

	/**
	 * 根据指定的路径获取该图片并转换成BitmapDrawable类型
	 */
	public static BitmapDrawable loadBitmapDrawable(String Url, int w, int h) throws Exception {
		// Any exception from loadBitmap, including an empty path or a failed download, reaches the
		// caller unchanged.
		return new BitmapDrawable(loadBitmap(Url, w, h));
	}

	/**
	 * 发送GET请求并返回响应内容，状态码非200时抛出异常
	 */
	public final static String httpGet(String url) throws Exception {
		Logger.logInfo(url);
		HttpClient client = new DefaultHttpClient();
		HttpParams hp = client.getParams();
		hp.setIntParameter("http.connection.timeout", 15000);
		hp.setIntParameter("http.socket.timeout", 15000);

		HttpGet get = new HttpGet(url);
		addHeaders(get);
		try {
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 fails, even another 2xx; a 404 becomes an Exception whose
			// message is "404".
			if (status != 200) {
				throw new Exception(new StringBuilder(String.valueOf(status))
						.toString());
			}
			HttpEntity entity = response.getEntity();
			return EntityUtils.toString(entity);
		} finally {
			// Runs after the body has been read into the returned String, closing the client
			// whether the call returned or threw.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 发送POST表单请求并返回响应内容，状态码非200时抛出异常
	 */
	public final static String httpPost(String url, List list) throws Exception {
		Logger.logInfo(url);
		HttpClient client = new DefaultHttpClient();
		HttpParams hp = client.getParams();
		hp.setIntParameter("http.connection.timeout", 15000);
		hp.setIntParameter("http.socket.timeout", 15000);

		HttpPost post = new HttpPost(url);
		addHeaders(post);
		if (list != null) {
			// Elements must be NameValuePair entries, which are form-encoded as UTF-8. A null list
			// sends the POST with no body.
			UrlEncodedFormEntity en = new UrlEncodedFormEntity(list, "utf-8");
			post.setEntity(en);
		}
		HttpResponse response = client.execute(post);
		int status = response.getStatusLine().getStatusCode();
		if (status != 200) {
			throw new Exception(new StringBuilder(String.valueOf(status))
					.toString());
		}
		HttpEntity entity = response.getEntity();
		String result = EntityUtils.toString(entity);
		Logger.logInfo(result);
		return result;
	}

	/**
	 * 为请求添加log与参数头信息
	 */
	private final static void addHeaders(AbstractHttpMessage request) {
		if (request != null) {
			// Rebuilt for every request so the current token and session ids are sent. The param
			// map is merged in after the log map, and their keys differ, so neither is lost.
			HashMap logHeaders = HeaderFactory.buildLogHeaders();
			logHeaders.putAll(HeaderFactory.buildParamHeaders());
			if (logHeaders != null) {
				Iterator iterator = logHeaders.entrySet().iterator();
				while (iterator.hasNext()) {
					java.util.Map.Entry entry = (java.util.Map.Entry) iterator
							.next();
					request.addHeader((String) entry.getKey(),
							(String) entry.getValue());
				}
			}
		}
	}

	/**
	 * 读取图片：先查缓存，没有则从网络下载并缓存
	 */
	private static Bitmap loadBitmap(String imagePath, int w, int h) throws Exception {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(imagePath))
			throw new Exception("The BitmapPath is null or empty!");
		// A cache hit is returned as is; the scaling below runs only for freshly downloaded
		// images.
		bitmap = ImageCache.loadBitmap(imagePath, w, h);
		if (bitmap == null) {
			InputStream inputStream = null;
			BufferedHttpEntity buf = null;
			HttpGet getRequest = new HttpGet(imagePath);
			HttpClient getClient = new DefaultHttpClient();
			getClient.getParams().setIntParameter(
					"http.connection.timeout", 10000);
			getClient.getParams().setIntParameter("http.socket.timeout",
					10000);

			try {
				HttpResponse httpResponse = getClient.execute(getRequest);
				// The whole body is buffered before the status is checked, so the stream can be
				// closed in finally whatever the outcome.
				buf = new BufferedHttpEntity(httpResponse.getEntity());
				inputStream = buf.getContent();
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					bitmap = BitmapFactory.decodeStream(inputStream);
				}
			} catch (ClientProtocolException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Logger.logInfo(e.getLocalizedMessage());
					}
				}
			}
			// Reached on a non-200 status or on data that does not decode; the Exception carries
			// no message.
			if (bitmap == null)
				throw new Exception();

			// Saved before scaling, so the cache receives the full-size decode.
			ImageCache.saveBitmap(imagePath, bitmap);

			/*****
			 * 如果有传入指定宽高，则进行图片伸缩处理
			 */
			if (w > 0 && h > 0) {
				float ratioWidth = (float) w / bitmap.getWidth();
				float ratioHeight = (float) h / bitmap.getHeight();
				// Each side contributes its ratio only when the image exceeds that limit, and the
				// smaller ratio wins. This keeps the aspect ratio and never enlarges small images.
				// Example: 50x400 into 100x100 gives min(1.0, 0.25) = 0.25, so 12x100 after
				// truncation.
				float ratio = Math.min(bitmap.getWidth() > w ? ratioWidth : 1.0f,
						bitmap.getHeight() > h ? ratioHeight : 1.0f);

				/*****
				 * 对图片进行缩放处理
				 */
				if (ratio < 1.0f) {
					int newWidth = (int) (bitmap.getWidth() * ratio);
					int newHeight = (int) (bitmap.getHeight() * ratio);
					Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap,
							newWidth, newHeight, true);
					/*****
					 * 有新的bitmap生成则回收原位图对象，释放内存；
					 */
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					bitmap = tempBitmap;
				}
			}
		}
		return bitmap;
	}
}
