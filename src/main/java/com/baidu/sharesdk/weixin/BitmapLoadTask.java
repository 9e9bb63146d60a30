package com.baidu.sharesdk.weixin;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.sharesdk.image.BitmapUtils;

/**
 * 加载Bitmap的任务，在子线程中进行加载
 */
final class BitmapLoadTask extends AsyncTask {

	final WeixinShareHelper helper;
	final String title;
	final String description;
	final String extra;

	BitmapLoadTask(WeixinShareHelper helper, String title, String description, String extra) {
		this.helper = helper;
		this.title = title;
		this.description = description;
		this.extra = extra;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		Bitmap bitmap = null;
		String urls[] = (String[]) objs;
		// Only the first URL is loaded; empty or missing input yields null.
		if (urls != null && urls.length > 0) {
			String uri = urls[0];
			if (uri == null || uri.length() <= 0) {
				bitmap = null;
			} else {
				bitmap = BitmapUtils.downloadBitmap(helper.context, uri);
			}
		}
		return bitmap;
	}

	/**
	 * Runs on the UI thread, so share() can show toasts and the dialog can be dismissed. Clearing
	 * the field makes shareContent build a new dialog next time. A failed download shares without
	 * a thumbnail.
	 */
	@Override
	protected final void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		helper.share(bitmap, title, description, extra);
		if (helper.progressDialog != null) { // 停掉进度条
			helper.progressDialog.dismiss();
			helper.progressDialog = null;
		}
	}
}
