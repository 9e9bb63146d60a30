/*
 * Shows a paged list of comments for one target id in a pull-to-refresh list and loads each page
 * over HTTP. onCreate wires the views and listeners, registers the message handler under key 4 and
 * calls refresh. refresh cancels any running request, shows the spinner for a first-page load and
 * starts a RequestTask whose CommentLoadCallback receives the result. Fields such as pageIndex,
 * noMoreData and firstLoad are package-visible, so the helper listener and callback classes built
 * with this activity can read and change them.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.CommentListAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.Avatar;
import cn.egame.terminal.snsplatform.model.Result;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SDKGameCommentActivity extends BaseActivity
  implements View.OnClickListener, Refreshable
{
  private RequestTask commentTask;
  private TextView titleView;
  PullToRefreshListView listView;
  TextView loadingText;
  View progressBar;
  private int targetId;
  private View newMsgFlag;
  private View backButton;
  /**
   * When set, refresh asks for page 0 and skips the full-screen spinner.
   */
  boolean noMoreData;
  View networkErrorLayout;
  LoadingView loadMoreFooter;
  private TextView addCommentView;
  ImageView avatarView;
  CommentListAdapter adapter;
  Avatar userProfile;
  Result userCacheRef;
  /**
   * One-based page counter; the query sends pageIndex minus one, so 1 gives page=0 and 3 gives
   * page=2.
   */
  int pageIndex = 1;
  boolean refreshing = false;
  /**
   * Starts true and is cleared only by onCommentsLoaded.
   */
  boolean firstLoad = true;
  private Handler messageHandler = new CommentHandler(this);

  // Resets the footer state and loads the comments again
  static void resetFooterAndReload(SDKGameCommentActivity activity)
  {
    activity.loadMoreFooter.showLoading();
    activity.refresh();
  }

  /**
   * Synchronized so overlapping calls from the pull, scroll and retry paths cannot each start a
   * request at once.
   */
  @Override
  public final synchronized void refresh()
  {
    AnimationDrawable loadingAnimation = new AnimationDrawable();
    loadingAnimation = (AnimationDrawable)this.progressBar.getBackground();
    // Drops the previous comment request before a new one replaces commentTask, so a stale page
    // cannot arrive after a newer one.
    SnsUtils.cancelTasks(new RequestTask[] { this.commentTask });
    this.networkErrorLayout.setVisibility(View.GONE);
    // The spinner and loading text appear only for a first-page load that is not in the
    // no-more-data case; later pages rely on the list footer instead.
    if ((this.pageIndex == 1) && (!this.noMoreData))
    {
      // Stopping a running animation first makes start replay it from its first frame.
      if (loadingAnimation.isRunning()) {
        loadingAnimation.stop();
      }
      loadingAnimation.start();
      this.progressBar.setVisibility(View.VISIBLE);
      this.loadingText.setVisibility(View.VISIBLE);
    }
    String str = "";
    // With noMoreData the page is fixed at 0 whatever pageIndex holds; both branches ask for 20
    // rows for this targetId.
    if (this.noMoreData) {
      str = ApiUrls.commentListUrl() + SnsApp.getAccessTokenParam() + "&page=0&rowsofpage=20&targetid=" + String.valueOf(this.targetId);
    } else {
      str = ApiUrls.commentListUrl() + SnsApp.getAccessTokenParam() + "&page=" + (this.pageIndex - 1) + "&rowsofpage=20&targetid=" + String.valueOf(this.targetId);
    }

    this.commentTask = new RequestTask(this, new CommentLoadCallback(this), 31, false, false, str);
    this.commentTask.execute(new String[0]);
  }

  final void onCommentsLoaded()
  {
    this.firstLoad = false;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.menu:
      finish();
      break;
    case R.id.add_comment:
      // With no access token the user is sent to log in instead of to the add-comment screen.
      if (TextUtils.isEmpty(SnsApp.getAccessToken()))
      {
        startActivity(new Intent(this, SDKLoginActivity.class));
      }
      else
      {
        // Nothing happens until userProfile has been set, because the add-comment screen needs its
        // head URL.
        if (this.userProfile != null) {
          startActivity(new Intent(this, SDKGameAddCommentActivity.class).putExtra("index", 1).putExtra("headurl", this.userProfile.getHeadUrl()).putExtra("gid", this.targetId));
        }
      }
      break;
    case R.id.btn_retry:
      refresh();
      break;
      
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdk_game_comment);

    // Paired with the unregister in onDestroy, so the handler receives key-4 messages only while
    // the activity exists.
    HandlerManager.register(4, this.messageHandler);

    this.networkErrorLayout = findViewById(R.id.layout_network_error);

    this.titleView = ((TextView)findViewById(R.id.sdk_game_homepage_userName));
    this.titleView.setText("游戏评论");
    this.avatarView = ((ImageView)findViewById(R.id.iv_myimage));
    this.addCommentView = ((TextView)findViewById(R.id.add_comment));

    this.listView = ((PullToRefreshListView)findViewById(R.id.listview));

    this.loadMoreFooter = new LoadingView(this);
    ListView refreshableList = (ListView)this.listView.j();

    // The footer is added with no data and as not selectable, so taps on it are not treated as
    // list-item clicks.
    refreshableList.addFooterView(this.loadMoreFooter.rootView, null, false);

    this.listView.h().a(getResources().getDrawable(R.drawable.egame_icon_refresh_arrow));

    this.loadingText = ((TextView)findViewById(R.id.tv_loading));
    this.progressBar = findViewById(R.id.progressbar);
    this.progressBar.setBackgroundResource(R.drawable.loading_gif_animation);

    this.backButton = findViewById(R.id.menu);

    // A missing "gid" extra yields -1; in that case the new-message flag is shown only while the
    // login state is above 0, otherwise the menu button gets the back-arrow background.
    this.targetId = getIntent().getIntExtra("gid", -1);
    if (this.targetId == -1) {
      this.newMsgFlag = findViewById(R.id.new_msg_flag);
      SnsApp.addVisibleView(this.newMsgFlag);
      if (AccountStore.getLoginState() > 0)
        this.newMsgFlag.setVisibility(View.VISIBLE);
      else
        this.newMsgFlag.setVisibility(View.GONE);
    }
    else
    {
      this.backButton.setBackgroundResource(R.drawable.egame_btn_back_selector);
    }

    this.listView.a(new CommentRefreshListener(this));
    this.listView.a(new CommentScrollListener(this));
    this.loadMoreFooter.setReloadListener(new CommentRetryClickListener(this));

    this.addCommentView.setOnClickListener(this);
    findViewById(R.id.btn_retry).setOnClickListener(this);
    this.backButton.setOnClickListener(this);

    // Loads the first page as soon as the views are ready, with pageIndex still 1.
    refresh();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    HandlerManager.unregister(4, this.messageHandler);
  }
}
