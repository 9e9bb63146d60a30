/*
 * Builds shared Universal Image Loader display settings once, when the class is first used, for
 * avatars, game logos, screenshots and homepage pictures. Most option sets fix the placeholder
 * drawable shown while loading, for an empty URI and on failure. Every set decodes as RGB_565,
 * which uses half the memory of ARGB_8888 but drops transparency. Callers pass these objects to
 * ImageLoader.displayImage.
 */
package cn.egame.terminal.snsplatform.api;

import android.graphics.Bitmap;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ImageOptions {

	/** 圆角大小 */
	private static final int maskLargePx = (int) SnsApp.getInstance().getResources()
			.getDimension(R.dimen.mask_large);

	/**
	 * The corner radius is read from SnsApp's resources during class initialization, so
	 * SnsApp.getInstance() must already return the running app before ImageOptions is first
	 * touched; the int cast truncates getDimension's float pixel value. EXACTLY_STRETCHED scales
	 * the image to fill the target size exactly.
	 */
	public static DisplayImageOptions roundSmallAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.egame_default_avatar_round_small)
			.showImageForEmptyUri(R.drawable.egame_default_avatar_round_small)
			.showImageOnFail(R.drawable.egame_default_avatar_round_small)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(maskLargePx)).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放头像的矩形配置 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.egame_default_avatar)
			.showImageForEmptyUri(R.drawable.egame_default_avatar)
			.showImageOnFail(R.drawable.egame_default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放游戏其他用户头像的矩形配置 */
	public static DisplayImageOptions visitAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_visit_avatar_bg)
			.showImageForEmptyUri(R.drawable.egame_visit_avatar_bg)
			.showImageOnFail(R.drawable.egame_visit_avatar_bg)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放照片的矩形配置 */
	public static DisplayImageOptions screenshotOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.egame_picture_screenshot)
			.showImageForEmptyUri(R.drawable.egame_picture_screenshot)
			.showImageOnFail(R.drawable.egame_picture_screenshot)
			.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	
	/** 存放游戏logo的圆角矩形配置 */
	public static DisplayImageOptions roundSmallLogoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.egame_default_logo_round_small)
			.showImageForEmptyUri(R.drawable.egame_default_logo_round_small)
			.showImageOnFail(R.drawable.egame_default_logo_round_small)
			.displayer(new RoundedBitmapDisplayer(maskLargePx)).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	
	/** 存放游戏logo的矩形配置 */
	public static DisplayImageOptions logoOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_logo)
			.showImageForEmptyUri(R.drawable.egame_default_logo)
			.showImageOnFail(R.drawable.egame_default_logo)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放头像的矩形配置 */
	public static DisplayImageOptions friendAvatarOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_avatar)
			.showImageForEmptyUri(R.drawable.egame_default_avatar)
			.showImageOnFail(R.drawable.egame_default_avatar)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放游戏logo的矩形配置 */
	public static DisplayImageOptions defaultLogoOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_logo)
			.showImageForEmptyUri(R.drawable.egame_default_logo)
			.showImageOnFail(R.drawable.egame_default_logo)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 存放游戏主页大图的矩形配置 */
	public static DisplayImageOptions homepagePicOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_sdk_game_homepage_pic_default)
			.showImageForEmptyUri(R.drawable.egame_sdk_game_homepage_pic_default)
			.showImageOnFail(R.drawable.egame_sdk_game_homepage_pic_default)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Like homepagePicOptions, this set enables neither memory nor disk caching; it also sets only
	 * a failure image, so no placeholder is set while loading or for an empty URI.
	 */
	public static DisplayImageOptions homepagePicCropOptions =
			new DisplayImageOptions.Builder().showImageOnFail(R.drawable.egame_sdk_game_homepage_pic_default)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
