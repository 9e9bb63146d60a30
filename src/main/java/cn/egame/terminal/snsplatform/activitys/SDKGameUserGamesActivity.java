/*
 * Lists the games a user plays, one page at a time, for either the signed-in user or another user
 * named in the launching intent. loadGames builds the play-game request from page, the chosen uid
 * and a log page code, then runs it with UserGamesLoadCallback. Page 1 also shows the loading
 * animation and text. The footer's reload listener, the scroll listener and the callback each
 * receive the activity itself, and page and loadedAll are package-visible fields. The retry button
 * calls loadGames again without changing page.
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
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGameUserGamesActivity extends BaseActivity implements View.OnClickListener
{
    private int userId;
    boolean isSelfUser;
    View networkErrorLayout;
    TextView loadingText;
    LoadingView loadMoreFooter;
    ListView gamesListView;
    View progressBar;
    UserGamesAdapter gamesAdapter;
    private RequestTask gamesTask;
    int page = 1;
    boolean loadedAll = false;

    final void loadGames()
    {
        AnimationDrawable animationDrawable = (AnimationDrawable) progressBar.getBackground();
        // Only page 1 shows the full loading state; AnimationDrawable.start does nothing while the
        // animation is running, so a running animation is stopped first to restart it from its
        // first frame.
        if (page == 1)
        {
            if (animationDrawable.isRunning())
            {
                animationDrawable.stop();
            }
            animationDrawable.start();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        int logPageCode;
        if (isSelfUser)
        {
            logPageCode = 50016;
        } else
        {
            logPageCode = 50019;
        }
        // The server page is zero-based: page 1 sends page=0 and page 3 sends page=2, with 20
        // items each. Each call replaces gamesTask, so onDestroy cancels only the most recent
        // task.
        gamesTask = new RequestTask(this, new UserGamesLoadCallback(this), 2, false, true,
                ApiUrls.playGameUrl() + "&page=" + (page - 1) + "&page_size=20" + "&uid=" + (isSelfUser ? SnsApp.getUid() : userId)
                        + "&log_page_code=" + logPageCode);
        gamesTask.execute();
    }

    // 重置底部状态后重新加载，首页时先隐藏列表
    static void reloadGames(SDKGameUserGamesActivity activity)
    {
        // The footer is shown again before reloading; on page 1 the list is hidden so only the
        // loading state shows.
        activity.loadMoreFooter.setVisibility(View.VISIBLE);
        if (activity.page == 1)
        {
            activity.gamesListView.setVisibility(View.GONE);
        }
        activity.loadGames();
    }

    static void markLoadedAll(SDKGameUserGamesActivity activity)
    {
        // Only sets the flag; this method triggers no view change or request.
        activity.loadedAll = true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_retry:
                // Retry reloads whatever page currently holds.
                networkErrorLayout.setVisibility(View.GONE);
                loadGames();
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_me);
        networkErrorLayout = findViewById(R.id.layout_network_error);
        TextView title = (TextView) findViewById(R.id.title);
        Intent launcher = getIntent();
        if (launcher != null)
        {
            // A missing userid gives -1, which counts as the signed-in user, and so does the
            // user's own uid; a null intent leaves userId 0 and isSelfUser false.
            userId = launcher.getIntExtra("userid", -1);
            title.setText(getString(R.string.title_user_games, launcher.getStringExtra("nickname")));
            isSelfUser = (userId == -1 || userId == SnsApp.getUid());
        }
        loadingText = (TextView) findViewById(R.id.tv_loading);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
        gamesListView = (ListView) findViewById(R.id.listview);
        loadMoreFooter = new LoadingView(this);
        // The footer is added as not selectable, so taps on it are not treated as list-item
        // clicks.
        gamesListView.addFooterView(loadMoreFooter.rootView, null, false);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        loadMoreFooter.setReloadListener(new UserGamesRefreshClickListener(this));
        gamesListView.setOnScrollListener(new UserGamesScrollListener(this));
        loadGames();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SnsUtils.cancelTasks(new RequestTask[]{gamesTask});
    }

}
