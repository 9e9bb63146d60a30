/*
 * Wraps an inflated layout that switches between a loading state with a frame animation, a reload
 * state with a button and a no-data layout. The constructor finds the child views, starts the
 * animation and hides the root. The caller adds rootView to its own hierarchy and then calls
 * showLoading or showReload. Each shows the root, shows one inner layout and hides the others,
 * including the no-data layout.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

/**
 * 加载中/重新加载/无数据状态视图
 * 
 */
public final class LoadingView {
	public RelativeLayout rootView;

	ImageView progressImage;

	LinearLayout loadingLayout;

	LinearLayout reloadLayout;

	LinearLayout noDataLayout;

	TextView loadingText;

	TextView reloadText;

	Button reloadButton;

	/**
	 * This placeholder is replaced in the constructor by the animation taken from the progress
	 * image background.
	 */
	AnimationDrawable frameAnimation = new AnimationDrawable();

	public LoadingView(Context context) {
		this.rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.egame_progress_small, null);
		this.loadingText = (TextView) this.rootView.findViewById(R.id.loadingtext);
		this.reloadText = (TextView) this.rootView.findViewById(R.id.reloadtext);
		this.progressImage = (ImageView) this.rootView.findViewById(R.id.progress_small);
		this.progressImage.setBackgroundResource(R.drawable.loading_gif_animation);
		// The cast needs loading_gif_animation to be an animation-list drawable, or it throws
		// ClassCastException.
		this.frameAnimation = (AnimationDrawable) this.progressImage.getBackground();

		// start does nothing while the animation is running, so stopping first makes each call
		// restart from the first frame.
		if (this.frameAnimation.isRunning()) {
			this.frameAnimation.stop();
		}
		this.frameAnimation.start();

		this.reloadButton = (Button) this.rootView.findViewById(R.id.reload);
		this.loadingLayout = (LinearLayout) this.rootView.findViewById(R.id.loadinglayout);
		this.reloadLayout = (LinearLayout) this.rootView.findViewById(R.id.reloadlayout);
		this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.nodatalayout);

		// Hidden until a show method or setVisibility is called.
		this.rootView.setVisibility(View.GONE);
	}

	/**
	 * 显示重新加载,反馈加载出错
	 */
	public final void showReload() {
		this.rootView.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		// The animation is stopped because its layout is now hidden.
		if (this.frameAnimation.isRunning()) {
			this.frameAnimation.stop();
		}
		this.reloadLayout.setVisibility(View.VISIBLE);
		this.noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置可见性
	 * 
	 * @param visibility
	 */
	public final void setVisibility(int visibility) {
		// Changes only the root; the inner layouts and the animation keep their state.
		this.rootView.setVisibility(visibility);
	}

	/**
	 * 设置重新加载时的监听器
	 * 
	 * @param listener
	 */
	public final void setReloadListener(View.OnClickListener listener) {
		this.reloadButton.setOnClickListener(listener);
	}

	/**
	 * 显示加载相关
	 */
	public final void showLoading() {
		this.rootView.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		if (this.frameAnimation.isRunning()) {
			this.frameAnimation.stop();
		}
		this.frameAnimation.start();
		this.reloadLayout.setVisibility(View.GONE);
		this.noDataLayout.setVisibility(View.GONE);
	}
}
