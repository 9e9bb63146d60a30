/*
 * Unrelated helpers: cropping a bitmap to a centred circle, mapping gender codes to text, posting
 * a density-aware runnable, opening a URL with an action log, cancelling request tasks and
 * checking whether a package is installed.
 */
package cn.egame.terminal.snsplatform.log;

import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.ScreenMetrics;

/**
 * 杂项函数，无法归类到其他类里面请放到这里
 *
 */
public final class SnsUtils {

    /**
     * 截取图片中间的正方形部分并裁剪为圆形
     */
    public static final Bitmap toRoundBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // When width <= height the square is centred vertically, as wide images are horizontally.
        if (width <= height) {
            // Integer division happens before the float conversion, so an odd side of 101 gives a
            // radius of 50.
            roundPx = width / 2;
            top = (height - width) / 2;
            bottom = top + width;
            left = 0;
            right = width;
            // Shrinking height to the width lets both branches create a square output of side
            // height below. Example: a 300x500 bitmap gives top 100, a source rect of
            // (0,100,300,400) and a 300x300 output.
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            top = 0;
            bottom = height;
            left = (width - height) / 2;
            right = width - left;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top,
                (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // The output starts fully transparent, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rectangle whose corner radius is half its side draws a full circle, the mask
        // for the next step.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 将性别值转为文字
     * 1:男 2:女
     */
    public static final String getGenderText(final int sex) {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                // Any code other than 1 or 2 gives an empty string.
                return "";
        }
    }

    /**
     * 为View.post()添加密度参数
     */
    public static final void postWithDensity(final View view) {
        final float density = ScreenMetrics.getScreenRatio(view.getContext());
        // The density is captured now and handed to ScrollRunnable, which runs later from the
        // view's message queue.
        view.post(new ScrollRunnable(view, density));
    }

    /**
     * 打开一个链接
     *
     * @param logParams 打开链接的统计参数
     */
    public static void openUrl(final String url, final String... logParams) {
        // A null or empty URL does nothing and logs nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started from the SnsApp instance rather than an Activity, which
            // requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                SnsApp.getInstance().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            // Logged even when no app could open the URL, since that exception is ignored above.
            LogParams.logAction(61006, logParams);
        }
    }

    /**
     * 取消任务
     */
    public static final void cancelTasks(final RequestTask... tasks) {
        // A null array or null entries are skipped, and tasks already cancelled are left alone.
        if (tasks != null) {
            for (final RequestTask task : tasks) {
                if (task != null && !task.isCancelled()) {
                    task.cancelRequest();
                }
            }
        }
    }

    /**
     * 判断是否安装了某个指定包名的应用
     */
    public static final boolean isPackageInstalled(final Context context, final String packageName) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logInfo(e.getLocalizedMessage());
            }
        }
        // Empty names and packages that are not found both give false.
        return packageInfo != null;
    }

}
