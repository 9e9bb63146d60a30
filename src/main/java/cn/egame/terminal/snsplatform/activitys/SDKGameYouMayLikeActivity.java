/*
 * Shows a paged list of game recommendations for the game given by the "gid" extra, 20 per
 * request, reusing the paging pattern of the who-is-playing screen. refresh clears any error view,
 * shows the first-page spinner, and requests only when there is an access token, a game id, and no
 * pending task. The static helpers let code holding an instance retry, set loadFinished and clear
 * loadTask, which must be null before another page loads. The menu button always closes the
 * screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGameYouMayLikeActivity extends BaseActivity implements View.OnClickListener, Refreshable {

    RequestTask loadTask;
    private int gameId;
    YouMayLikeAdapter adapter;
    ListView listView;
    View progressBar;
    TextView loadingText;
    TextView noResultText;
    View networkErrorView;

    LoadingView footerLoader;

    /**
     * One-based; sent as page - 1, so page 1 becomes page=0.
     */
    int page = 1;
    boolean loadFinished = false;

    // Resets the footer, hides the list on the first page and loads again
    static void retryLoading(SDKGameYouMayLikeActivity activity) {
        activity.footerLoader.showLoading();
        if (activity.page == 1) {
            activity.listView.setVisibility(View.GONE);
        }
        activity.refresh();
    }

    static void markLoadFinished(SDKGameYouMayLikeActivity activity) {
        activity.loadFinished = true;
    }

    static void clearLoadTask(SDKGameYouMayLikeActivity activity) {
        activity.loadTask = null;
    }

    @Override
    public final void refresh() {
        AnimationDrawable frameAnimation = (AnimationDrawable) progressBar.getBackground();
        // Every refresh, including retry, hides the error view first.
        networkErrorView.setVisibility(View.GONE);
        // The first-page spinner restarts from frame one, since start() does nothing on a running
        // animation.
        if (page == 1) {
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
            frameAnimation.start();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        // Without a token or game id nothing is requested, so the spinner that was just shown is
        // hidden again.
        if (SnsApp.getAccessToken() == null || gameId == -1) {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        } else if (loadTask == null) {
            // Unlike the who-is-playing list, no access token parameter is added; example: page 2
            // of gid 7 appends page=1&page_size=20&gid=7.
            String url = ApiUrls.likeGameUrl()
                    + "&page=" + (page - 1)
                    + "&page_size=20"
                    + "&gid=" + gameId;
            loadTask = new RequestTask(this, new YouMayLikeLoadCallback(this), 23, false, true, url);
            loadTask.execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                finish();
                break;
            case R.id.btn_retry:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_recommend_games);
        TextView title = (TextView) findViewById(R.id.sdk_game_homepage_userName);
        title.setText(R.string.title_guess);

        networkErrorView = findViewById(R.id.layout_network_error);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        noResultText = (TextView) findViewById(R.id.no_result);
        listView = (ListView) findViewById(R.id.listview);
        footerLoader = new LoadingView(this);
        listView.addFooterView(footerLoader.rootView, null, false);

        gameId = getIntent().getIntExtra("gid", -1);
        View menuBtn = findViewById(R.id.menu);
        menuBtn.setOnClickListener(this);
        // The button is always a back button here, matching onClick, which only finishes.
        menuBtn.setBackgroundResource(R.drawable.egame_btn_back_selector);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        footerLoader.setReloadListener(new YouMayLikeRetryListener(this));
        listView.setOnScrollListener(new YouMayLikeScrollListener(this));
        // Without an access token the first load is skipped entirely, leaving the list empty.
        if (SnsApp.getAccessToken() != null) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SnsUtils.cancelTasks(loadTask);
    }
}
