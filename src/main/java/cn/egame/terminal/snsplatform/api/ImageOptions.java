package cn.egame.terminal.snsplatform.api;

import android.graphics.Bitmap;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import com.a.a.b.a.e;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

/**
 * Options are built once on first use and shared by every caller. The fields are not final, so
 * reassigning one affects all later users. Loading needs SnsApp.getInstance() to return an
 * instance, and the int cast drops any fractional pixels of maskLargePx.
 */
public final class ImageOptions {

	/** 圆角大小 */
	private static final int maskLargePx = (int) SnsApp.getInstance().getResources()
			.getDimension(R.dimen.mask_large);

	/**
	 * Both round options pass the same maskLargePx value.
	 */
	public static d_2 roundSmallAvatarOptions = new e_2()
			.a(R.drawable.egame_default_avatar_round_small)
			.b(R.drawable.egame_default_avatar_round_small)
			.c(R.drawable.egame_default_avatar_round_small)
			.a(e.EXACTLY_STRETCHED)
			.a(new com.a.a.b.c.c(maskLargePx)).a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放头像的矩形配置 */
	public static d_2 avatarOptions = new e_2()
			.a(R.drawable.egame_default_avatar)
			.b(R.drawable.egame_default_avatar)
			.c(R.drawable.egame_default_avatar).a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放游戏其他用户头像的矩形配置 */
	public static d_2 visitAvatarOptions = new e_2().a(R.drawable.egame_visit_avatar_bg)
			.b(R.drawable.egame_visit_avatar_bg)
			.c(R.drawable.egame_visit_avatar_bg)
			.a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放照片的矩形配置 */
	public static d_2 screenshotOptions = new e_2()
			.a(R.drawable.egame_picture_screenshot)
			.b(R.drawable.egame_picture_screenshot)
			.c(R.drawable.egame_picture_screenshot)
			.a().a(Bitmap.Config.RGB_565).b().a(e.EXACTLY_STRETCHED).c();
	
	/** 存放游戏logo的圆角矩形配置 */
	public static d_2 roundSmallLogoOptions = new e_2()
			.a(R.drawable.egame_default_logo_round_small)
			.b(R.drawable.egame_default_logo_round_small)
			.c(R.drawable.egame_default_logo_round_small)
			.a(new com.a.a.b.c.c(maskLargePx)).a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	
	/** 存放游戏logo的矩形配置 */
	public static d_2 logoOptions =
			new e_2().a(R.drawable.egame_default_logo)
			.b(R.drawable.egame_default_logo)
			.c(R.drawable.egame_default_logo)
			.a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放头像的矩形配置 */
	public static d_2 friendAvatarOptions =
			new e_2().a(R.drawable.egame_default_avatar)
			.b(R.drawable.egame_default_avatar)
			.c(R.drawable.egame_default_avatar)
			.a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放游戏logo的矩形配置 */
	public static d_2 defaultLogoOptions =
			new e_2().a(R.drawable.egame_default_logo)
			.b(R.drawable.egame_default_logo)
			.c(R.drawable.egame_default_logo)
			.a().b()
			.a(Bitmap.Config.RGB_565).c();
	
	/** 存放游戏主页大图的矩形配置 */
	public static d_2 homepagePicOptions =
			new e_2().a(R.drawable.egame_sdk_game_homepage_pic_default)
			.b(R.drawable.egame_sdk_game_homepage_pic_default)
			.c(R.drawable.egame_sdk_game_homepage_pic_default)
			.a(Bitmap.Config.RGB_565).c();
	
	/**
	 * Unlike the others, this passes its drawable through a single call rather than three.
	 */
	public static d_2 homepagePicCropOptions =
			new e_2().c(R.drawable.egame_sdk_game_homepage_pic_default)
			.a(Bitmap.Config.RGB_565).c();
}
