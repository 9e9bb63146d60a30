/*
 * Shows a "people you may know" screen that first offers a contact-book upload and then lists
 * suggested users. onCreateView inflates the shared friend layout, shows the upload prompt, hides
 * the list and wires the start and retry buttons to onClick. The start button opens
 * SDKGameContactBookUploadActivity. When it returns RESULT_CANCELED, onActivityResult hides the
 * suggestions panel, shows the list and sends a ResponseTask for possibleUserUrl whose result goes
 * to PeopleYouMayKnowResultCallback. Retry hides the error view and calls onActivityResult
 * directly with RESULT_CANCELED, so both paths share one loading routine. No request is made when
 * the view is created.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.task.ResponseTask;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGamePeopleYouMayKnowFragment
  extends Fragment
  implements View.OnClickListener
{
  FriendListAdapter friendAdapter;
  View progressBar;
  TextView friendsCountText;
  private Button startUseButton;
  ListView listView;
  private ResponseTask requestTask;
  LoadingView footerView;
  TextView loadingText;
  private LinearLayout mayKnowLayout;
  private LinearLayout mayKnowReplaceLayout;
  private LinearLayout friendsListLayout;
  int page = 1;
  boolean loadingMore = false;
  
  boolean reloadRequested = false;
  View networkErrorView;
  private LayoutInflater inflater;
  Activity activity;
  View rootView;
  private String contactStatusUrl = "http://203.0.113.1:8082/api/v1/sns/user/contact/status.json?access_token=" + SnsApp.getAccessToken();
  
  /**
   * The token is read once, when the fragment object is constructed, and concatenating a null
   * token yields the text "null"; onActivityResult replaces everything after the first '=' before
   * each request.
   */
  private String possibleUserUrl = "http://203.0.113.1:8082/api/v1/sns/user/possible/user.json?access_token=" + SnsApp.getAccessToken();
  
  void markLoadingMore()
  {
    loadingMore = true;
  }
  
  void clearReloadRequest()
  {
    reloadRequested = false;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_CANCELED is handled; any other result code leaves the panels and list unchanged.
    switch (resultCode)
    {
    case Activity.RESULT_CANCELED: 
      mayKnowLayout.setVisibility(View.GONE);
      friendsListLayout.setVisibility(View.VISIBLE);
      
      AnimationDrawable localAnimationDrawable = new AnimationDrawable();
      localAnimationDrawable = (AnimationDrawable)progressBar.getBackground();
      if (SnsApp.getAccessToken() == null)
      {
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
      }
      else
      {
        // As in the friend list, only the first page shows the central spinner, restarting its
        // animation from the first frame.
        if (page == 1)
        {
          if (localAnimationDrawable.isRunning()) {
            localAnimationDrawable.stop();
          }
          localAnimationDrawable.start();
          progressBar.setVisibility(View.VISIBLE);
          loadingText.setVisibility(View.VISIBLE);
        }
        // The first '=' is the one after access_token, since the URL has none earlier. Example:
        // ".../user.json?access_token=null" is cut to ".../user.json?access_token=" and the
        // current token is appended.
        possibleUserUrl = possibleUserUrl.substring(0, possibleUserUrl.indexOf('=') + 1) + SnsApp.getAccessToken();
        // The URL carries no page value, so each call requests the same list whatever page holds.
        requestTask = new ResponseTask(activity, new PeopleYouMayKnowResultCallback(this), 38, false, true, possibleUserUrl);
        
        requestTask.execute(new String[0]);
      }
      break;
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_startuse: 
      Intent localIntent = new Intent(activity, SDKGameContactBookUploadActivity.class);
      localIntent.putExtra("fromFriend", true);
      // Request code 0; onActivityResult branches only on the result code, so the request code is
      // not checked.
      startActivityForResult(localIntent, 0);
      break;
    case R.id.btn_retry: 
      networkErrorView.setVisibility(View.GONE);
      // Passes request code 0 and null data; onActivityResult only forwards them to the superclass
      // and branches on the result code.
      onActivityResult(0, Activity.RESULT_CANCELED, null);
      break;
    }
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
    mayKnowReplaceLayout = ((LinearLayout)rootView.findViewById(R.id.ll_mayknow_replace));
    mayKnowLayout = ((LinearLayout)rootView.findViewById(R.id.ll_mayknow));
    friendsListLayout = ((LinearLayout)rootView.findViewById(R.id.ll_friendslist));
    // Initial state: upload prompt shown and friend list hidden until onActivityResult switches
    // panels.
    mayKnowReplaceLayout.setVisibility(View.VISIBLE);
    friendsListLayout.setVisibility(View.GONE);
    
    startUseButton = ((Button)rootView.findViewById(R.id.btn_startuse));
    startUseButton.setOnClickListener(this);
    
    networkErrorView = rootView.findViewById(R.id.layout_network_error);
    loadingText = ((TextView)rootView.findViewById(R.id.tv_loading));
    friendsCountText = ((TextView)rootView.findViewById(R.id.friends_num));
    progressBar = rootView.findViewById(R.id.progressbar);
    progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
    listView = ((ListView)rootView.findViewById(R.id.listview));
    footerView = new LoadingView(activity);
    // The footer is added before any adapter is attached, for the same ordering reason as in the
    // friend-list fragment.
    listView.addFooterView(footerView.rootView, null, false);
    rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
    return rootView;
  }
}
