/*
 * Static helpers with no shared state. The bitmap helpers render a nine-patch resource at a chosen
 * size and crop a bitmap to a centred circle. Others map a gender code to text, hex-encode an MD5
 * digest, schedule a horizontal scroll through ScrollRunnable, open a URL and log the action,
 * cancel request tasks, and check whether a package is installed.
 */
package cn.egame.terminal.snsplatform.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.ScreenMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {

	/**
	 * 生成指定尺寸的九宫图位图
	 * 
	 * @param context
	 * @param resId
	 *            九宫图资源
	 * @param width
	 *            宽度，单位像素
	 * @param height
	 *            高度，单位像素，为0时使用图片的固有高度
	 */
	public static Bitmap createNinePatchBitmap(Context context, int resId,
			int width, int height) {
		// The cast throws ClassCastException if resId does not resolve to a nine-patch drawable,
		// so callers must pass a nine-patch resource.
		NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) context
				.getResources().getDrawable(resId);
		// A height of 0 keeps the image's natural height, while the width is always the one passed
		// in.
		if (height == 0) {
			height = ninePatchDrawable.getIntrinsicHeight();
		}
		// The bounds must be set before draw, because they decide how far the stretchable regions
		// expand to fill width by height.
		ninePatchDrawable.setBounds(0, 0, width, height);
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(output);
		ninePatchDrawable.draw(canvas);
		return output;
	}

	/**
	 * 将位图裁剪为居中的圆形
	 */
	public static final Bitmap roundBitmap(Bitmap bitmap) {
		final float dstWidth;
		final float dstHeight;
		final float src_left;
		final float src_right;
		final float src_top;
		final float src_bottom;
		final int outputWidth = bitmap.getWidth();
		final int outputHeight = bitmap.getHeight();
		// The square side is the shorter edge and the excess on the longer edge is split evenly.
		// For example, 200x100 gives source columns 50 to 150 and a 100x100 output; with 201x100,
		// integer division gives columns 50 to 151, scaled into 100.
		if (outputWidth > outputHeight) {
			src_top = 0;
			src_bottom = outputHeight;
			src_left = (outputWidth - outputHeight) / 2;
			src_right = outputWidth - src_left;
			dstWidth = outputHeight;
			dstHeight = outputHeight;
		} else {
			src_left = 0;
			src_right = outputWidth;
			src_top = (outputHeight - outputWidth) / 2;
			src_bottom = outputHeight - src_top;
			dstWidth = outputWidth;
			dstHeight = outputWidth;
		}
		final Bitmap output = Bitmap.createBitmap((int) dstWidth,
				(int) dstHeight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) src_left, (int) src_top,
				(int) src_right, (int) src_bottom);
		final Rect dst = new Rect(0, 0, (int) dstWidth, (int) dstHeight);
		final RectF rectF = new RectF(dst);
		// A corner radius of half the side turns the rounded rectangle into a full circle.
		final float roundPx = dst.width() / 2;

		paint.setAntiAlias(true);
		// The canvas is first cleared to transparent and an opaque circle is drawn. With SRC_IN,
		// the bitmap then keeps only the pixels where that circle lies, so the corners stay
		// transparent.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	/**
	 * 将表示性别的代码转换成文本显示
	 */
	public static final String genderText(int gender) {
		String gen = "";
		switch (gender) {
		case 0:
			gen = "女";
			break;
		case 1:
			gen = "男";
			break;
		default:
			gen = "";
			break;
		}
		return gen;
	}

	/**
	 * 计算字符串的MD5值
	 * 
	 * @throws NoSuchAlgorithmException
	 */
	public static final String md5(final String val)
			throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		final StringBuffer sb = new StringBuffer();
		digest.update(val.getBytes());
		final byte[] bytes = digest.digest();
		// Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff". A single digit
		// such as "a" for 0x0a is padded to "0a", so the 16 bytes always give 32 characters.
		for (int i = 0; i < bytes.length; i++) {
			final String s = Integer.toHexString(0xFF & bytes[i]);
			if (s.length() == 1) {
				sb.append("0");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * 在视图下一次绘制后将其内容横向滚动一段与屏幕比例相关的距离
	 */
	public static final void smoothScroll(View view) {
		float i = ScreenMetrics.getScreenRatio(view.getContext());
		// Posting defers the scroll until the view's message queue runs it, after any pending
		// layout.
		view.post(new ScrollRunnable(view, i));
	}

	public static void openUrl(String url, String flag) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This flag lets the intent launch when the context used is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SnsApp.getInstance().startActivity(intent);

		// The action is logged only after a non-empty URL has been handed to startActivity.
		LogParams.logAction(61006, flag);

	}

	public static final void executeTasks(RequestTask... tasks) {
		if (tasks == null) {
			return;
		}
		// Despite its name, this method cancels tasks rather than starting them: null entries and
		// tasks already cancelled are skipped.
		for (RequestTask task : tasks) {
			if (task != null && !task.isCancelled()) {
				task.cancelRequest();
			}
		}
	}

	public static final boolean isPackageInstalled(Context context,
			String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		}
		PackageInfo pi = null;
		// A missing package makes getPackageInfo throw NameNotFoundException, which is logged and
		// leaves pi null, so the method returns false.
		try {
			pi = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logInfo(e.getLocalizedMessage());
		}
		return pi != null;
	}
}
