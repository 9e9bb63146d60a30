package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.util.Log2;

import com.a.a.b.a.a_2;

/**
 * Banner image load listener. Only b() makes the banner visible; a(a_2) and c() hide it.
 */
final class ImageLoadListener implements com.a.a.b.a.d
{
	final RecommendLoadCallback owner;

	ImageLoadListener(RecommendLoadCallback reccommendLoadCallBack) {
		owner = reccommendLoadCallBack;
	}
	@Override
	public final void a()
	{
		Log2.info("onLoadingStarted");
	}

	@Override
	public final void a(a_2 failReason)
	{
		Log2.info("onLoadingFailed:" + failReason);
		owner.activity.bannerImage.setVisibility(View.GONE);
	}

	@Override
	public final void b()
	{
		Log2.info("onLoadingComplete");
		owner.activity.bannerImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void c()
	{
		Log2.info("onLoadingCancelled");
		owner.activity.bannerImage.setVisibility(View.GONE);
	}
}
