/*
 * Shows a paged list of the players of one game, 20 entries per request, with a full-screen
 * spinner on the first page and a footer loader for later pages. onCreate reads the optional "gid"
 * extra, wires the views and listeners, then calls refresh. refresh builds the URL from page and
 * game id and starts a RequestTask only while no request is pending. The static helpers let code
 * holding an instance retry, set loadFinished and clear the pending task. The gid extra also
 * decides whether the menu button closes the screen or broadcasts a menu action.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGameWhoIsPlayingActivity extends BaseActivity implements View.OnClickListener, Refreshable {

    /**
     * Pending request, or null. refresh starts a new one only while this is null, so it must be
     * cleared (clearLoadTask) before the next page can load.
     */
    RequestTask loadTask;
    /**
     * Value of the "gid" extra, or -1 when absent; -1 means the app's current game is used and the
     * menu button broadcasts instead of closing.
     */
    private int gameId;
    FriendListAdapter adapter;
    ListView listView;
    View progressBar;
    TextView loadingText;
    TextView noResultText;
    View networkErrorView;
    LoadingView footerLoader;

    /**
     * One-based page counter; the URL sends page - 1, so page 1 requests page=0.
     */
    int page = 1;
    boolean loadFinished = false;
    private View newMsgFlag;

    // Resets the footer, hides the list on the first page and loads again
    static void retryLoading(SDKGameWhoIsPlayingActivity activity) {
        activity.footerLoader.showLoading();
        if (activity.page == 1) {
            activity.listView.setVisibility(View.GONE);
        }
        activity.refresh();
    }

    static void markLoadFinished(SDKGameWhoIsPlayingActivity activity) {
        activity.loadFinished = true;
    }

    static void clearLoadTask(SDKGameWhoIsPlayingActivity activity) {
        activity.loadTask = null;
    }

    @Override
    public final void refresh() {
        // The background was set to loading_gif_animation in onCreate, and this cast relies on
        // that drawable being an AnimationDrawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) progressBar.getBackground();
        // Only the first page shows the full-screen spinner; later pages rely on the list footer.
        if (page == 1) {
            // start() does nothing on a running animation, so stopping first makes it restart from
            // its first frame.
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
            frameAnimation.start();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        // A call made while a request is still running does nothing, so repeated scroll or retry
        // events do not stack requests.
        if (loadTask == null) {
            int gid;
            if (gameId == -1) {
                gid = SnsApp.getCurrentGameId();
            } else {
                gid = gameId;
            }
            // Example: page 3 for gid 42 appends page=2&page_size=20&gid=42 after the access token
            // parameter.
            String url = ApiUrls.gameUserUrl()
                    + SnsApp.getAccessTokenParam()
                    + "&page=" + (page - 1)
                    + "&page_size=20"
                    + "&gid=" + gid
                    + "&log_page_code=50003";
            loadTask = new RequestTask(this, new WhoIsPlayingLoadCallback(this), 3, false, true, url);
            loadTask.execute(String.valueOf(gid));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                // Opened for a specific game, the button is a back button; otherwise it asks the
                // app to show its menu.
                if (gameId != -1) {
                    finish();
                } else {
                    sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
                }
                break;
            case R.id.btn_retry:
                // The error view is hidden before reloading so the spinner can show in its place.
                networkErrorView.setVisibility(View.GONE);
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_who_is_playing);
        networkErrorView = findViewById(R.id.layout_network_error);
        listView = (ListView) findViewById(R.id.listview);
        footerLoader = new LoadingView(this);
        // Passing false keeps the footer from being selectable in the list.
        listView.addFooterView(footerLoader.rootView, null, false);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);

        noResultText = (TextView) findViewById(R.id.no_result);

        gameId = getIntent().getIntExtra("gid", -1);
        View menuBtn = findViewById(R.id.menu);
        menuBtn.setOnClickListener(this);
        // With a game id the menu button becomes a back button and no unread badge is tracked, so
        // newMsgFlag stays null.
        if (gameId != -1) {
            menuBtn.setBackgroundResource(R.drawable.egame_btn_back_selector);
        } else {
            newMsgFlag = findViewById(R.id.new_msg_flag);
            // Registered with SnsApp and removed again in onDestroy; its starting visibility
            // follows the unread count.
            SnsApp.addVisibleView(newMsgFlag);
            if (SnsApp.getUnreadCount() > 0) {
                newMsgFlag.setVisibility(View.VISIBLE);
            } else {
                newMsgFlag.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.btn_retry).setOnClickListener(this);
        footerLoader.setReloadListener(new WhoIsPlayingRetryListener(this));
        listView.setOnScrollListener(new WhoIsPlayingScrollListener(this));
        // First load, page 1.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still in flight when the screen closes.
        SnsUtils.cancelTasks(loadTask);
        SnsApp.removeVisibleView(newMsgFlag);
    }
}
