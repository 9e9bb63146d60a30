/*
 * Lists visitors in pages of 20, loaded through RequestTask with VisitorsLoadCallback, adding a
 * uid parameter only when a "userid" extra is given. A footer LoadingView below the list offers
 * reload, a scroll listener drives further pages, and a network-error layout has a retry button.
 * Static helpers let those listener classes reload the list or mark the last page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.PeopleListAdapter;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.widgets.LoadingView;

public class VisitorsActivity extends BaseActivity implements View.OnClickListener {
	ListView						listView;
	PeopleListAdapter				visitorsAdapter;
	int								page		= 1;
	boolean							lastPage	= false;
	View							errorLayout;
	LoadingView					footerView;
	private RequestTask				visitorsTask, cachedTask;
	private int						userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_visitors);
		((TextView) findViewById(R.id.title)).setText("访客");
		listView = (ListView) this.findViewById(R.id.listview);
		footerView = new LoadingView(VisitorsActivity.this);
		listView.addFooterView(footerView.rootView, null, false);
		errorLayout = findViewById(R.id.layout_network_error);
		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		userId = getIntent().getIntExtra("userid", -1);
		
		footerView.setReloadListener(new VisitorsRefreshClickListener(this));
		listView.setOnScrollListener(new VisitorsScrollListener(this));
		loadVisitors();
	}
	
	final void loadVisitors() {
		// page is 1-based but sent 0-based: page 2 for userid 7 adds
		// "&page=1&page_size=20&uid=7&log_page_code=50020", while the default userId of -1 sends
		// only log_page_code 50017.
		visitorsTask = new RequestTask(this, new VisitorsLoadCallback(this), 10, false, true, ServerUrls.getVisitorUrl() + SnsApp.getAccessTokenParam() + "&page=" + (page - 1) + "&page_size=20"
				+ (userId == -1 ? ("&log_page_code=" + 50017) : ("&uid=" + userId + "&log_page_code=50020")));
		visitorsTask.execute(new String[0]);
	}
	
	// 点击底部加载项后重新加载，第一页时先隐藏列表
	static void reloadFromFooter(VisitorsActivity activity) {
		activity.footerView.setVisibility(View.VISIBLE);
		// On the first page the list is hidden, so only the footer shows during the reload.
		if (activity.page == 1) {
			activity.listView.setVisibility(View.GONE);
		}
		activity.loadVisitors();
	}
	
	static void markLastPage(VisitorsActivity activity) {
		activity.lastPage = true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			finish();
			break;
		case R.id.btn_retry:
			// Retry hides the error layout and asks for the same page again, since page is not
			// changed.
			errorLayout.setVisibility(View.GONE);
			loadVisitors();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SnsUtils.cancelTasks(cachedTask, visitorsTask);
	}
	
}
