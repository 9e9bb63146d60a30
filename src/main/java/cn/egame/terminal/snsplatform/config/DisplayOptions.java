package cn.egame.terminal.snsplatform.config;

import android.graphics.Bitmap;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

import com.a.a.b.a.e;
import com.a.a.b.c.c;
import com.lantemex.config.d_2;
import com.lantemex.config.e_2;

public final class DisplayOptions {

	private static final int roundCornerRadius = (int) SnsApp.getInstance().getResources().getDimension(R.dimen.mask_large);

	public static d_2 roundAvatarSmallOptions = new e_2().a(R.drawable.egame_default_avatar_round_small)
			.b(R.drawable.egame_default_avatar_round_small).c(R.drawable.egame_default_avatar_round_small).a(e.EXACTLY_STRETCHED)
			.a(new c(roundCornerRadius)).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 roundLogoSmallOptions = new e_2().a(R.drawable.egame_default_logo_round_small).b(R.drawable.egame_default_logo_round_small)
			.c(R.drawable.egame_default_logo_round_small).a(new c(roundCornerRadius)).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 defaultAvatarOptions = new e_2().a(R.drawable.egame_default_avatar).b(R.drawable.egame_default_avatar)
			.c(R.drawable.egame_default_avatar).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 logoOptions = new e_2().a(R.drawable.egame_default_logo).b(R.drawable.egame_default_logo)
			.c(R.drawable.egame_default_logo).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 avatarFallbackOptions = new e_2().a(R.drawable.egame_default_avatar)
			.b(R.drawable.egame_default_avatar).c(R.drawable.egame_default_avatar).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 fallbackLogoOptions = new e_2().a(R.drawable.egame_default_logo).b(R.drawable.egame_default_logo)
			.c(R.drawable.egame_default_logo).a().b().a(Bitmap.Config.RGB_565).c();

	public static d_2 pictureScreenshotOptions = new e_2().a(R.drawable.egame_picture_screenshot).b(R.drawable.egame_picture_screenshot)
			.c(R.drawable.egame_picture_screenshot).a().a(Bitmap.Config.RGB_565).b().c();

	public static d_2 homepagePicOptions = new e_2().a(R.drawable.egame_sdk_game_homepage_pic_default)
			.b(R.drawable.egame_sdk_game_homepage_pic_default).c(R.drawable.egame_sdk_game_homepage_pic_default).a(Bitmap.Config.RGB_565).c();

	public static d_2 visitAvatarBgOptions = new e_2().a(R.drawable.egame_visit_avatar_bg).b(R.drawable.egame_visit_avatar_bg)
			.c(R.drawable.egame_visit_avatar_bg).a().b().a(Bitmap.Config.RGB_565).c();

}
