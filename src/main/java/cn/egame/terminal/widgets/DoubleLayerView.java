/*
 * Draws three layers in one view: a centred big image, a bottom strip with rounded corners
 * carrying a line of text, and a nine-patch logo mask on top. Sizes come from XML attributes in
 * stencil pixels and are scaled by the screen-to-stencil width ratio from ScreenMetrics. The
 * constructor reads the attributes, onAttachedToWindow scales the sizes and the layout params, and
 * the first onDraw builds the strip and mask bitmaps and crops the strip. recycleBitmaps frees all
 * three bitmaps when the view is done.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.StyleableAttrs;
import cn.egame.terminal.snsplatform.log.CommonUtils;

/**
 * 双层View
 * 
 */
public class DoubleLayerView extends ImageView {

	/**
	 * logo图标的底图
	 */
	private Bitmap logoMaskBitmap;

	/**
	 * 上层的大图,上层为null没有图片入口
	 */
	private Bitmap imageBitmap;

	/**
	 * 下层的小字
	 */
	private Bitmap avatarBitmap;

	/**
	 * 下层小字的文字内容
	 */
	private String text;

	/**
	 * Null until the first onDraw. While it is null, onAttachedToWindow scales the sizes, and the
	 * first onDraw builds the layer bitmaps once.
	 */
	private ViewGroup.LayoutParams layoutParams;

	/**
	 * Text paint for the strip: white, anti-aliased, 18 stencil pixels scaled, e.g. 27 px at scale
	 * 1.5.
	 */
	private Paint paint;

	/**
	 * 缩放比例
	 */
	private float scale;

	/**
	 * 下层小字距底边的距离,单位:9图px(未缩放的px)
	 */
	private int avatarBottom;

	/**
	 * 大图的宽度,单位:9图px(未缩放的px)
	 */
	private int imageWidth;

	/**
	 * 大图的高度,单位:9图px(未缩放的px)
	 */
	private int imageHeight;

	/**
	 * 大图和字体叠加图片距离边界的值,单位:9图px(未缩放的px)
	 */
	private int offsetX;

	/**
	 * A BitmapDrawable replaces the big image, not the background, once imageWidth and imageHeight
	 * are non-zero; anything else goes to the background. It is scaled to the current
	 * imageWidth/imageHeight: raw attribute values
	 * before attach, scaled values after.
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Drawables applied while the superclass constructor runs see imageWidth and imageHeight
		// still at zero, so they go to the background.
		if (null == d || !(d instanceof BitmapDrawable) || 0 == this.imageWidth || 0 == this.imageHeight) {
			super.setBackgroundDrawable(d);
		} else {
			this.imageBitmap = Bitmap.createScaledBitmap(d == null ? null : ((BitmapDrawable) d).getBitmap(), this.imageWidth, this.imageHeight, true);
			this.invalidate();
		}
	}

	@Override
	public void setBackgroundResource(int res) {
		setBackgroundDrawable(this.getResources().getDrawable(res));
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Needs a non-null bitmap and non-zero imageWidth and imageHeight, because a scaled bitmap
		// of zero size cannot be created.
		this.imageBitmap = Bitmap.createScaledBitmap(bitmap, this.imageWidth, this.imageHeight, true);
		this.invalidate();
	}

	@Override
	public void setImageDrawable(Drawable d) {
		setBackgroundDrawable(d);
	}

	@Override
	public void setImageResource(int res) {
		setBackgroundResource(res);
	}

	/**
	 * Closes the stream in finally, so it is released even when decoding throws.
	 */
	private static Bitmap decodeAndClose(InputStream in) {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public DoubleLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clears whatever background the superclass constructor may have set.
		this.setBackgroundDrawable(null);

		// 从attrs中获取属性,只有在定义了xmlns:*命名空间才行
		// 例如xmlns:egame
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsFifth);
		// Index 0 is a classpath resource path. A path without a leading slash gets one, so
		// Class.getResourceAsStream resolves it from the classpath root rather than from the
		// context class's package.
		String resPath = a.getString(0);
		if (null != resPath) {
			if (resPath.startsWith("/")) {
				this.imageBitmap = decodeAndClose(context.getClass().getResourceAsStream(resPath));
			} else {
				this.imageBitmap = decodeAndClose(context.getClass().getResourceAsStream("/" + resPath));
			}
		}

		// Indexes 2, 3 and 4 give image width, image height and text bottom distance in stencil
		// pixels; 0 means not set.
		this.imageWidth = a.getInt(2, 0);
		this.imageHeight = a.getInt(3, 0);
		this.avatarBottom = a.getInt(4, 0);

		if (0 == this.avatarBottom) {
			this.avatarBottom = 32;// 默认字体距离边界为32
		}

		// 设置缩放比例
		this.scale = ((float) ScreenMetrics.getScreenWidth(context)) / ((float) ScreenMetrics.getStencilWidth(context));

		// 初始化字体画笔
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(18 * this.scale);
		this.paint.setColor(Color.WHITE);
		a.recycle();

		this.setDrawingCacheEnabled(true);
	}

	/**
	 * 建议在生命周期结束时调用,回收图片
	 */
	public final void recycleBitmaps() {
		// onDraw keeps these references, so the view must not draw again after this call.
		if (null != this.avatarBitmap && !this.avatarBitmap.isRecycled()) {
			this.avatarBitmap.recycle();
		}

		if (null != this.logoMaskBitmap && !this.logoMaskBitmap.isRecycled()) {
			this.logoMaskBitmap.recycle();
		}

		if (null != this.imageBitmap && !this.imageBitmap.isRecycled()) {
			this.imageBitmap.recycle();
		}
	}

	/**
	 * 设置下层小字
	 * 
	 * @param text
	 */
	public final void setText(String text) {
		this.text = text;
		this.invalidate();// 要下文字的时候一定要刷新
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Worked example: width 200, imageWidth 180, scale 1.5 gives offsetX 10 and diffX
		// (15-10)*2 = 10, so imageWidth becomes 270+10 = 280 in a 300 px view. The side gap stays
		// at 10 unscaled pixels. layoutParams.width must be an exact size here, not a match or
		// wrap constant.
		if (null == this.layoutParams) {
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

			// 这里开始计算小字内容的坐标位置
			int screenGap = (layoutParams.width - this.imageWidth) / 2;

			// 缩放小字坐标
			this.offsetX = screenGap;
			float diffX = (this.offsetX * this.scale - this.offsetX) * 2;

			this.imageWidth = (int) (this.imageWidth * this.scale);
			this.imageHeight = (int) (this.imageHeight * this.scale);
			// Compound assignment narrows the float sum back to int, truncating.
			this.imageWidth += diffX;
			this.imageHeight += diffX;

			// 缩放View
			layoutParams.width *= this.scale;
			layoutParams.height *= this.scale;
			this.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 初始化9图相关的Bitmap
		if (null == this.layoutParams) {

			// Storing the params here makes this setup block run only on the first draw.
			this.layoutParams = this.getLayoutParams();

			if (null != this.imageBitmap) {// 处理大图
				int bitmapWidth = this.imageWidth;
				int bitmapHeight = this.imageHeight;

				// Rescales to the now-scaled size and recycles the old bitmap unless the same one is
				// returned. An image set before
				// the first draw was sized from the raw attributes.
				Bitmap buffer = Bitmap.createScaledBitmap(this.imageBitmap, bitmapWidth, bitmapHeight, true);

				// The old bitmap is recycled only when createScaledBitmap returned a new object.
				if (buffer != this.imageBitmap && null != this.imageBitmap && !this.imageBitmap.isRecycled()) {
					this.imageBitmap.recycle();
				}

				this.imageBitmap = buffer;
			}

			Context context = this.getContext();
			// Both nine-patches are stretched to the full scaled view size.
			this.logoMaskBitmap = CommonUtils.createNinePatchBitmap(context, R.drawable.egame_logo_mask, this.layoutParams.width, this.layoutParams.height);
			this.avatarBitmap = CommonUtils.createNinePatchBitmap(context, R.drawable.egame_avatar_alpha, this.layoutParams.width, this.layoutParams.height);

			{// 对下层的字做个圆角
				Bitmap bitmap = this.avatarBitmap;
				// Corner radius is 13 stencil pixels, truncated: 19 at scale 1.5.
				float roundPx = (int) (13 * this.scale);

				Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(output);

				final Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				final RectF rectF = new RectF(rect);

				paint.setAntiAlias(true);
				// Clears to transparent and fills an opaque rounded rect. SRC_IN then keeps the
				// strip's pixels only inside that rect, so the corners stay transparent.
				canvas1.drawARGB(0, 0, 0, 0);
				paint.setColor(0xFF424242);
				canvas1.drawRoundRect(rectF, roundPx, roundPx, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas1.drawBitmap(bitmap, rect, rect, paint);

				try {
					// Keeps only the bottom strip. With height 300, avatarBottom 32, offsetX 10
					// and scale 1.5: 300 - 63 - 15 = 222, a strip 78 px high.
					int srcLeft = 0, srcTop = (int) (this.avatarBitmap.getHeight() - ((this.avatarBottom + this.offsetX) * this.scale) - (this.offsetX * this.scale));

					// When the check fails, the exception is caught and printed. avatarBitmap then
					// stays the uncropped, un-rounded nine-patch.
					if (output.getWidth() >= 0 && srcTop >= 0 && srcTop <= output.getHeight()) {
						this.avatarBitmap = Bitmap
										.createBitmap(output, srcLeft, srcTop, srcLeft + output.getWidth(), output.getHeight() - srcTop);
					} else {
						throw new Exception("必须在图片本身范围内切割");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (null != this.imageBitmap) {// 画大图
			// Centres the image. Since imageWidth already absorbed diffX, each side gap equals
			// offsetX.
			canvas.drawBitmap(this.imageBitmap, (this.layoutParams.width - this.imageWidth) / 2, (this.layoutParams.height - this.imageHeight) / 2, null);
		}

		if (null != this.avatarBitmap && null != this.text) {// 画小字
			// 计算小字内容所占大小
			int fontWidth = (int) this.paint.measureText(this.text);
			Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
			int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

			int bitmapWidth = this.avatarBitmap.getWidth();
			// Excludes the bottom gap of offsetX scaled pixels from the height the text may use.
			int bitmapHeight = (int) (this.avatarBitmap.getHeight() - (this.offsetX * this.scale));

			// If the text does not fit, the whole strip is skipped, not just the text.
			if (fontWidth < bitmapWidth && fontHeight < bitmapHeight) {
				// 创建背景图副本,使所有的背景统一
				Bitmap.Config bitconfig = this.avatarBitmap.getConfig();
				// Text goes on a fresh mutable copy each draw, so repeated draws never stack text
				// on the shared strip bitmap.
				Bitmap barBitmap = this.avatarBitmap.copy(bitconfig, true);

				Canvas canvas2 = new Canvas(barBitmap);

				// 创建背景图画布并把小字绘制上去
				int x = (bitmapWidth - fontWidth) / 2;
				// Sets the baseline half a font height above the usable bottom, 2 px higher at
				// scale 1. Example: bitmapHeight 60, fontHeight 20 gives y 50, or 48 at scale 1.
				int y = bitmapHeight - (fontHeight / 2) - (this.scale == 1 ? 2 : 0);
				canvas2.drawText(this.text, x, y, this.paint);

				// 把带小字的背景图画到对应位置上
				canvas.drawBitmap(barBitmap, 0, this.layoutParams.height - this.avatarBitmap.getHeight(), null);
			}
		}

		// Drawn last so the mask covers both lower layers.
		if (null != this.logoMaskBitmap) {// 画logo底图
			canvas.drawBitmap(this.logoMaskBitmap, 0, 0, null);
		}
	}
}
