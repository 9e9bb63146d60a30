/*
 * Holds the shared image-loader option sets, one per kind of picture. Each set shows a single
 * placeholder drawable while loading, for an empty URI and on failure. All are built once, when
 * the class is first used, and decode to RGB_565, which takes two bytes per pixel instead of four.
 * The two small round sets share one corner radius read from resources. The fields are public and
 * non-final, so reassigning one changes it for every user.
 */
package cn.egame.terminal.snsplatform.config;

import android.graphics.Bitmap;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {

	/**
	 * Read from the app's resources during class initialisation, so SnsApp.getInstance() must
	 * already return a live instance before any field here is touched. getDimension returns pixels
	 * as a float and the cast drops the fraction, so 8.75 becomes 8.
	 */
	private static final int roundCornerRadius = (int) SnsApp.getInstance().getResources().getDimension(R.dimen.mask_large);

	/**
	 * This is the only set using EXACTLY_STRETCHED, so avatars are scaled to the target size,
	 * upward if needed, before the rounded corners are drawn.
	 */
	public static DisplayImageOptions roundAvatarSmallOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_avatar_round_small)
			.showImageForEmptyUri(R.drawable.egame_default_avatar_round_small).showImageOnFail(R.drawable.egame_default_avatar_round_small).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(roundCornerRadius)).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Rounded like the small avatar set, but it keeps the builder's default scale type.
	 */
	public static DisplayImageOptions roundLogoSmallOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_logo_round_small).showImageForEmptyUri(R.drawable.egame_default_logo_round_small)
			.showImageOnFail(R.drawable.egame_default_logo_round_small).displayer(new RoundedBitmapDisplayer(roundCornerRadius)).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Built with the same settings as avatarFallbackOptions, so the two give the same result.
	 */
	public static DisplayImageOptions defaultAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_avatar).showImageForEmptyUri(R.drawable.egame_default_avatar)
			.showImageOnFail(R.drawable.egame_default_avatar).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Built with the same settings as fallbackLogoOptions.
	 */
	public static DisplayImageOptions logoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_logo).showImageForEmptyUri(R.drawable.egame_default_logo)
			.showImageOnFail(R.drawable.egame_default_logo).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions avatarFallbackOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_avatar)
			.showImageForEmptyUri(R.drawable.egame_default_avatar).showImageOnFail(R.drawable.egame_default_avatar).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions fallbackLogoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_default_logo).showImageForEmptyUri(R.drawable.egame_default_logo)
			.showImageOnFail(R.drawable.egame_default_logo).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions pictureScreenshotOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_picture_screenshot).showImageForEmptyUri(R.drawable.egame_picture_screenshot)
			.showImageOnFail(R.drawable.egame_picture_screenshot).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

	/**
	 * Memory and disk caching are left at the builder's defaults (off), so repeated displays of
	 * the same picture are fetched again instead of served from a cache.
	 */
	public static DisplayImageOptions homepagePicOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_sdk_game_homepage_pic_default)
			.showImageForEmptyUri(R.drawable.egame_sdk_game_homepage_pic_default).showImageOnFail(R.drawable.egame_sdk_game_homepage_pic_default).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static DisplayImageOptions visitAvatarBgOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.egame_visit_avatar_bg).showImageForEmptyUri(R.drawable.egame_visit_avatar_bg)
			.showImageOnFail(R.drawable.egame_visit_avatar_bg).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

}
