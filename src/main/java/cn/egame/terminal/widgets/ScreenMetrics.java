/*
 * Caches, in static fields, the screen size and the stencil size read from config.properties in
 * the app assets, and gives the ratio between them for scaling. Each getter builds a throwaway
 * instance while its value is still zero. The private constructor fills only the values that are
 * still zero, so work happens once per process.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 类名称: ScreenMetrics
 * 
 */
public final class ScreenMetrics {

	private static int stencilWidth = 0;
	private static int stencilHeight = 0;

	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * 私有化构造方法,不允许手动创建此类对象
	 * 
	 * @param context
	 */
	private ScreenMetrics(Context context) {
		// 获取设计时的标准尺寸
		if (0 == stencilWidth || 0 == stencilHeight) {
			// 先加载配置
			Properties properties = new Properties();
			// Only IOException is caught, so a missing key or a non-integer value throws out of
			// the constructor. An IOException leaves the stencil values at zero, so the next
			// getter call tries again.
			try {
				InputStream in = context.getAssets().open("config.properties");
				properties.load(in);

				stencilWidth = Integer.parseInt(properties.get("stencil_width")
								.toString());
				stencilHeight = Integer.parseInt(properties
								.get("stencil_height").toString());

				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 获取当前设备的分辨率
		if (0 == screenWidth || 0 == screenHeight) {
			WindowManager manager =
							(WindowManager) context
											.getSystemService(Context.WINDOW_SERVICE);
			// Measured once and kept, so a later rotation does not change the cached values.
			screenWidth = manager.getDefaultDisplay().getWidth();
			screenHeight = manager.getDefaultDisplay().getHeight();
		}
	}

	public static int getScreenWidth(Context context) {
		if (0 == screenWidth) {
			new ScreenMetrics(context);// 如果没有实例过,就实例化一个以初始化数据
		}
		return screenWidth;
	}

	public static int getStencilWidth(Context context) {
		if (0 == stencilWidth) {
			new ScreenMetrics(context);// 如果没有实例过,就实例化一个以初始化数据
		}
		return stencilWidth;
	}
	
	/**
	 * 获取屏幕的缩放比例
	 * 
	 * @param context
	 * @return
	 */
	public static final float getScreenRatio(Context context) {
		// Example: screen 1080 and stencil 720 give 1.5. If the stencil width is still zero, the
		// float division yields Infinity rather than throwing.
		float ratio = ((float) ScreenMetrics.getScreenWidth(context))
						/ ((float) ScreenMetrics.getStencilWidth(context));
		return ratio;
	}
}
