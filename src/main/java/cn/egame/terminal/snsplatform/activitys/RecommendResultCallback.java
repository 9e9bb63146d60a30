/*
 * Handles each page result of the recommended game list. It first hides the loading, progress and
 * footer views, then branches on the list to fill or extend the GameListAdapter. A result of -1
 * shows a network toast, whatever the list holds, and access$2200 runs last in every case.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.CountInfo;

import java.util.ArrayList;

final class RecommendResultCallback implements ResultCallback
{

    RecommendResultCallback(SDKGameRecommendActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onResult(ArrayList objs, int result, Object... obj)
    {
        activity.loadingView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.GONE);
        activity.footer.setVisibility(View.GONE);

        // A null list means the load failed: the full error view appears only for page 1, while
        // the footer switches to retry in every case.
        if (objs == null)
        {
            // 如果这次加载的时候就是未显示其他view的时候，则显示失败界面
            if (activity.page == 1)
            {
                activity.errorView.setVisibility(View.VISIBLE);
            }
            activity.footer.showRetry();
        }
        // 没有新数据：已有列表则移除底部视图，否则显示无结果
        else if (objs.isEmpty())
        {
            if (activity.adapter == null || activity.adapter.isEmpty() || activity.adapter.getCount() <= 0)
            {
                activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                ((TextView)activity.findViewById(R.id.no_result)).setText(activity.getResources().getString(R.string.egame_recommend_noResult));
            }
            else
            {
                activity.listView.removeFooterView(activity.footer.view);
            }

            SDKGameRecommendActivity.access$2100(activity);
        }
        else
        {
            // The first non-empty page creates the adapter over this very list; later pages are
            // appended to that same backing list.
            if (activity.adapter == null)
            {
                activity.adapter = new GameListAdapter(activity, objs);
                activity.listView.setAdapter(activity.adapter);

            }
            else
            {
                GameListAdapter.access$700(activity.adapter, objs);
            }

            // obj[0] must be a CountInfo here; once it reports complete for the current row count,
            // the footer is removed so no further page is offered.
            if ((((CountInfo)obj[0]).isComplete(activity.adapter.getCount())))
            {
                activity.listView.removeFooterView(activity.footer.view);
                SDKGameRecommendActivity.access$2100(activity);
            }

        }

        if (result == -1)
        {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }

        SDKGameRecommendActivity.access$2200(activity);

    }
    final SDKGameRecommendActivity activity;
}
