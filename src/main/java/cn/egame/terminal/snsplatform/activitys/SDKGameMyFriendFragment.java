/*
 * Shows the signed-in user's paged friend list, fetched over HTTP. onCreateView inflates the
 * layout, registers the fragment's handler with HandlerManager under key 2, builds the loading
 * views and list footer, attaches the footer reload and scroll listeners, and requests the first
 * page. loadFriends builds the friend-list URL from the access token, the current page and uid,
 * then runs a ResponseTask whose result goes to MyFriendResultCallback. The page, loadingMore and
 * reloadRequested fields are package-visible, and the helper classes constructed with this
 * fragment can change them between loads.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.api.ApiUrls;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.ResponseTask;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGameMyFriendFragment
  extends Fragment
  implements View.OnClickListener
{
  ListView listView;
  private ResponseTask requestTask;
  FriendListAdapter friendAdapter;
  View progressBar;
  TextView loadingText;
  View networkErrorView;
  LoadingView footerView;
  TextView friendsCountText;
  /**
   * One-based page counter; the request sends page - 1, so page 1 asks the server for page 0.
   */
  int page = 1;
  boolean loadingMore = false;
  
  boolean reloadRequested = false;
  private int uid;
  private LayoutInflater inflater;
  Activity activity;
  View rootView;
  /**
   * Created during field initialisation, so the same handler object exists before onCreateView
   * registers it, and registration on each view creation reuses it.
   */
  private Handler handler = new FriendsHandler(this);
  
  final void loadFriends()
  {
    AnimationDrawable localAnimationDrawable = new AnimationDrawable();
    localAnimationDrawable = (AnimationDrawable)progressBar.getBackground();
    // Without an access token no request is sent and the loading indicator is hidden instead.
    if (SnsApp.getAccessToken() == null)
    {
      progressBar.setVisibility(View.GONE);
      loadingText.setVisibility(View.GONE);
    }
    else
    {
      // Only the first page shows the central spinner and loading text; later pages leave those
      // views as they are.
      if (page == 1)
      {
        // AnimationDrawable.start has no effect while the animation is running, so it is stopped
        // first to restart from the first frame.
        if (localAnimationDrawable.isRunning()) {
          localAnimationDrawable.stop();
        }
        localAnimationDrawable.start();
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
      }
      // Page size is fixed at 20. Example: with page 2 and uid -1 the URL ends with the token
      // parameter and then "&page=1&page_size=20&log_page_code=50013"; any other uid inserts
      // "&uid=" plus that uid and uses 50018 instead.
      String str2 = new StringBuilder(String.valueOf(ApiUrls.getFriendListUrl())).append(SnsApp.getAccessTokenParam()).append("&page=").append(page - 1).append("&page_size=20").append(uid == -1 ? new StringBuilder("&log_page_code=").append(50013).toString(): new StringBuilder("&uid=").append(uid).append("&log_page_code=").append(50018).toString()).toString();
      // Each call replaces requestTask with a new task, so the field holds only the most recent
      // request.
      requestTask = new ResponseTask(activity, new MyFriendResultCallback(this), 4, false, true, str2);
      requestTask.execute(new String[0]);
    }
  }
  
  // Resets the footer, hides the list on the first page and loads again
  void reload()
  {
    footerView.setVisibility(View.VISIBLE);
    if (page == 1) {
      listView.setVisibility(View.GONE);
    }
    loadFriends();
  }
  
  void markLoadingMore()
  {
    loadingMore = true;
  }
  
  @Override
  public void onClick(View paramView)
  {
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    inflater = getLayoutInflater(savedInstanceState);
    activity = getActivity();
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    rootView = paramLayoutInflater.inflate(R.layout.myfriend, paramViewGroup, false);
    
    // Registration happens before loadFriends below, so the handler is in place before the first
    // request is sent.
    HandlerManager.register(2, handler);
    friendAdapter = null;
    
    networkErrorView = rootView.findViewById(R.id.layout_network_error);
    loadingText = ((TextView)rootView.findViewById(R.id.tv_loading));
    friendsCountText = ((TextView)rootView.findViewById(R.id.friends_num));
    progressBar = rootView.findViewById(R.id.progressbar);
    // Must be set before loadFriends, which casts this background to AnimationDrawable; that cast
    // works only while this resource is an animation drawable.
    progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
    listView = ((ListView)rootView.findViewById(R.id.listview));
    footerView = new LoadingView(activity);
    // The footer is added before any adapter is attached; on older Android releases addFooterView
    // must come before setAdapter.
    listView.addFooterView(footerView.rootView, null, false);
    rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
    footerView.setReloadListener(new LoadMoreListener(this));
    listView.setOnScrollListener(new FriendsScrollListener(this));
    loadFriends();
    return rootView;
  }
}
