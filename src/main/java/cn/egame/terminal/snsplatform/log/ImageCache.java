/*
 * Stores and loads bitmaps as files under cacheDir, keyed by image URL. Both directions rewrite
 * the URL the same way, changing ".jpg" to ".temp" and ":" to ".", and place it under cacheDir.
 * Any resulting path whose canonical form leaves cacheDir is refused, so loadBitmap and saveBitmap
 * agree on file locations.
 */
package cn.egame.terminal.snsplatform.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存, 所有图片的缓存由此类控制
 *
 */
public final class ImageCache {

	public static final String cacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/egame/cache/";
	public static final String baseDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/egame/";

	/**
	 * 如果图片缓存存在则返回图片，以图片路径为key
	 * 
	 * @param width
	 *            期望解析出来的图片宽
	 * @param height
	 *            期望解析出来的图片高
	 */
	public static Bitmap loadBitmap(String imageUrl, int width, int height) {
		Bitmap bitmap = null;
		try {
			if (TextUtils.isEmpty(imageUrl)) {
				return null;
			}
			imageUrl = imageUrl.replace(".jpg", ".temp").replaceAll(":", ".");
			StringBuffer sb = new StringBuffer(imageUrl);
			if (imageUrl.startsWith("http://")) {
				sb.delete(0, 7);
			}
			String imagePath = cacheDir + sb.toString();
			File file = new File(imagePath);
			// Canonicalising resolves ".." segments, so a URL that would land outside cacheDir
			// returns null instead of being read.
			if (!isInCacheDir(file)) {
				return null;
			}
			if (file.exists()) {
				int sampleSize = 1;
				if (width > 0 && height > 0) {
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imagePath, options);
					// Integer ratio of file width to the wanted width. For example, an 800-px-wide
					// file with a width of 200 gives 4. If the wanted width exceeds the file width
					// the ratio is 0, so height is tried next, then 1 is used.
					sampleSize = options.outWidth / width;
					if (sampleSize <= 0) {
						sampleSize = options.outHeight / height;
					}

					if (sampleSize <= 0) {
						sampleSize = 1;
					}
				}

				final BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inSampleSize = sampleSize;
				options2.inJustDecodeBounds = false;
				// Reached only when the cache file exists. Otherwise bitmap stays null. Any
				// exception is caught below and also gives null.
				bitmap = BitmapFactory.decodeFile(imagePath, options2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 缓存图片
	 * 
	 * @param imageUrl
	 *            以图片路径为key
	 */
	public static void saveBitmap(String imageUrl, Bitmap bitmap) {
		try {
			if (TextUtils.isEmpty(imageUrl)) {
				return;
			}

			imageUrl = imageUrl.replace(".jpg", ".temp").replaceAll(":", ".");
			// Null when the path falls outside cacheDir or has no "/" to split at, in which case
			// nothing is saved.
			String[] paths = splitCachePath(imageUrl);
			if (paths == null) {
				return;
			}

			String filePath = paths[0];
			String fileName = paths[1];
			FileOutputStream fos = null;
			try {
				File dir = new File(filePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				final File file = new File(filePath, fileName);
				file.createNewFile();

				fos = new FileOutputStream(file);
				boolean isJpg = true;
				// The format follows the cached name's suffix: ".png" in any case gives PNG.
				// Anything else, including the ".temp" names made from ".jpg", gives JPEG at
				// quality 100.
				if (fileName.toUpperCase().endsWith(".PNG")) {
					isJpg = false;
				}
				if (isJpg) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
				fos.flush();
			} catch (IOException e) {
			} finally {
				// The stream is closed whether or not compression succeeded. Every write error is
				// swallowed, so callers get no sign of failure.
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 将图片路径分割成目录路径和文件名
	 * 
	 * @param imageUrl
	 *            图片路径
	 * @return 返回个String数组，0：目录路径，1：文件名
	 */
	private static String[] splitCachePath(String imageUrl) {
		try {
			StringBuffer sb = new StringBuffer(imageUrl);
			if (imageUrl.startsWith("http://")) {
				sb.delete(0, 7);
			}
			String path = cacheDir + sb.toString();
			if (!isInCacheDir(new File(path))) {
				return null;
			}
			// Splits at the last "/", so "…/cache/a/b.temp" gives the directory "…/cache/a" and
			// the name "b.temp".
			int index = path.lastIndexOf("/");
			if (index > 0) {
				String filePath = path.substring(0, index);
				String fileName = path.substring(index + 1);
				return (new String[] { filePath, fileName });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断文件是否位于缓存目录之下
	 */
	private static boolean isInCacheDir(File file) throws IOException {
		// The trailing separator stops a sibling such as "…/cache2" from matching by prefix. It
		// also excludes cacheDir itself.
		String base = new File(cacheDir).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

}
