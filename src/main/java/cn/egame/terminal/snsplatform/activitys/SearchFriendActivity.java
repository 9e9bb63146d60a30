/*
 * Screen that shows the friends layout, reads four integer filters and a hobby string from its
 * launch extras, and builds a RequestTask around SearchFriendCallback.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.RequestTask;

public class SearchFriendActivity extends BaseActivity {
	
	private RequestTask	searchTask;
	private String		hobby;
	private int			filterValueA, filterValueB, filterValueC, filterValueD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends);
		// The launching intent must carry extras, since the bundle is read without a null check.
		Bundle bundle = getIntent().getExtras();
		filterValueA = bundle.getInt("");
		filterValueB = bundle.getInt("");
		filterValueC = bundle.getInt("");
		filterValueD = bundle.getInt("");
		hobby = bundle.getString("hobby");
		searchTask = new RequestTask(this, new SearchFriendCallback(this), 33, true, false, "");
	}
}
