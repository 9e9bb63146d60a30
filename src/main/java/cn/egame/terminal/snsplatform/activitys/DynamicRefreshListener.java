package cn.egame.terminal.snsplatform.activitys;

final class DynamicRefreshListener implements com.handmark.pulltorefresh.library.i {
	final SDKGameDynamicActivity activity;

	DynamicRefreshListener(SDKGameDynamicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets firstPageOnly before refresh(). DynamicScrollListener sets it false for paging.
	 */
	@Override
	public final void a() {
		this.activity.firstPageOnly = true;
		this.activity.refresh();
	}
}
