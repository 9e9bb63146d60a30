/*
 * Fills the people-you-may-know list of SDKGamePeopleYouMayKnowFragment from each page result. It
 * hides the loading views, shows an error, empty or list state and writes the total count. The
 * first page creates a FriendListAdapter through its byte-flagged constructor; later pages replace
 * rows when reloadRequested is set and append otherwise.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.PageInfo;

import java.util.ArrayList;

/**
 * 可能认识的好友页面-好友列表请求回调
 */
final class PeopleYouMayKnowResultCallback implements ResultCallback
{

	PeopleYouMayKnowResultCallback(final SDKGamePeopleYouMayKnowFragment activity)
	{
		this.activity = activity;
	}

	final SDKGamePeopleYouMayKnowFragment activity;

	@Override
	public final void onResult(final ArrayList objects, final int state, final Object... params)
	{
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.footerView.setVisibility(View.GONE);
		if (objects == null)
		{
			// Only a failed first page covers the screen with the error view; a later failure
			// keeps the loaded rows and shows a reload option in the footer.
			if (activity.page == 1)
			{
				activity.networkErrorView.setVisibility(View.VISIBLE);
			}
			activity.footerView.showReload();
		}
		else if (objects.isEmpty())
		{
			if (activity.friendAdapter == null || activity.friendAdapter.isEmpty())
			{
				activity.rootView.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
			}
			else
			{
				activity.listView.removeFooterView(activity.footerView.rootView);
			}
			SDKGamePeopleYouMayKnowFragment.onLoadFinished(activity);
		}
		else
		{
			if (activity.friendAdapter == null)
			{
				activity.friendAdapter = new FriendListAdapter(activity.activity, objects, (byte) 0);
				activity.listView.setAdapter(activity.friendAdapter);
			}
			else
			{
				// A requested reload replaces all rows, then onRequestDone is called on the
				// fragment.
				if (activity.reloadRequested == true)
				{
					activity.friendAdapter.replaceItems(objects);
					SDKGamePeopleYouMayKnowFragment.onRequestDone(activity);
				}
				else
				{
					activity.friendAdapter.appendItems(objects);
				}
			}
			final PageInfo pageInfo = (PageInfo) params[0];

			activity.friendsCountText.setText(Html.fromHtml("<font color=#2b9900>共有  </font><font color=#ff642e>"
					+ pageInfo.getTotalCount() + "</font><font color=#2b9900> 位可能认识人</font>"));
			// Once PageInfo says the adapter holds the last page, the footer is removed and
			// onLoadFinished runs.
			if (pageInfo.isLastPage(activity.friendAdapter.getCount()))
			{
				activity.listView.removeFooterView(activity.footerView.rootView);
				SDKGamePeopleYouMayKnowFragment.onLoadFinished(activity);
			}
		}

		// State -1 also shows a network-error toast.
		if (state == -1)
		{
			Toast.makeText(activity.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
