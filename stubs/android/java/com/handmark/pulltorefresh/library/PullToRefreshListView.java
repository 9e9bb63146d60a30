package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library (com.github.chrisbanes.pulltorefresh is served only as
 * an apklib): a ListView under a header. Pulling the list down from its top past the threshold
 * and letting go shows the header as refreshing and calls the registered listener; p() (the
 * callers' name for onRefreshComplete) hides the header again. Only the members the app calls,
 * under the names it calls them.
 */
public class PullToRefreshListView extends LinearLayout {
	private final ListView listView;
	private final LinearLayout header;
	private final TextView headerText;
	private final LoadingLayoutProxy proxy;
	private final int touchSlop;
	private final int threshold;
	private i refreshListener;
	private j refreshListener2;
	private float downY;
	private float pulled;
	private boolean refreshing;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(context);
		headerText = new TextView(context);
		header.addView(image);
		header.addView(headerText);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		listView.setId(android.R.id.list);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		proxy = new LoadingLayoutProxy(image);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The pull is the raw finger travel, checked against a fixed 60dp, and the header only
		// switches between gone and visible. The library's list instead scrolls its header by a
		// friction-reduced distance and arms the refresh once that distance passes the header's
		// height.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public final ListView getRefreshableView() {
		return listView;
	}

	public final ListView j() {
		return listView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public final LoadingLayoutProxy h() {
		return proxy;
	}

	public final void a(i listener) {
		refreshListener = listener;
	}

	public final void a(j listener) {
		refreshListener2 = listener;
	}

	public final void a(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}

	public final void a(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** onRefreshComplete: hides the refreshing header. */
	public final void p() {
		refreshing = false;
		// Hides the header at once; the library's onRefreshComplete scrolls the header back with
		// an animation.
		header.setVisibility(View.GONE);
	}

	private boolean atTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = 0;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return !refreshing && atTop() && event.getY() - downY > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulled = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				pulled = event.getY() - downY;
				header.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
				headerText.setText(pulled >= threshold ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && pulled >= threshold) {
				refreshing = true;
				headerText.setText("正在刷新...");
				if (refreshListener != null) {
					refreshListener.a();
				}
				if (refreshListener2 != null) {
					refreshListener2.a();
				}
			} else if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			pulled = 0;
			return true;
		default:
			return true;
		}
	}
}
