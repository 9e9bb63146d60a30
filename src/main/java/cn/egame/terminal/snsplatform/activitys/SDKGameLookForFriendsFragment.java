/*
 * Builds a friend-search form of age, hobby, province and city spinners and starts loading the
 * region list when its view is created. onCreateView inflates the layout, attaches this fragment
 * as click listener for the search row and button, gives the age and hobby spinners their
 * selection listeners, and runs a CityListTask that is handed this fragment. showProvinces is how
 * a region list reaches the province spinner. It needs the activity cached in onCreate and the
 * spinner found in onCreateView, so both must have run first.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.CityListTask;

import java.util.List;

public class SDKGameLookForFriendsFragment
  extends Fragment
  implements View.OnClickListener
{
  private Spinner ageSpinner;
  private Spinner hobbySpinner;
  Spinner provinceSpinner;
  Spinner citySpinner;
  private LinearLayout searchLayout;
  private ImageButton searchButton;
  private View rootView;
  Activity activity;
  LayoutInflater inflater;
  String selectedAge;
  String selectedHobby;
  List regionList;
  
  /**
   * Gives the province spinner an adapter and a selection listener built over the same list
   * instance, so both see the same regions in the same order.
   */
  public final void showProvinces(List paramList)
  {
    RegionAdapter localRegionAdapter = new RegionAdapter(this, paramList, activity, true);
    provinceSpinner.setAdapter(localRegionAdapter);
    provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this, paramList));
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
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
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself; the container is passed only for its layout parameters.
    rootView = paramLayoutInflater.inflate(R.layout.search_friend, paramViewGroup, false);
    
    View localView = rootView;
    ageSpinner = ((Spinner)localView.findViewById(R.id.sp_age));
    hobbySpinner = ((Spinner)localView.findViewById(R.id.sp_hobby));
    provinceSpinner = ((Spinner)localView.findViewById(R.id.sp_province));
    citySpinner = ((Spinner)localView.findViewById(R.id.sp_city));
    searchLayout = ((LinearLayout)localView.findViewById(R.id.ll_search));
    searchButton = ((ImageButton)localView.findViewById(R.id.bt_search));
    
    // Both the whole search row and its image button route to onClick, so a tap on either takes
    // the same path.
    searchLayout.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));
    hobbySpinner.setOnItemSelectedListener(new HobbySelectListener(this));
    
    // A new task starts on every view creation, so recreating the view fetches the region list
    // again; it runs after all spinners are assigned, since showProvinces uses provinceSpinner.
    CityListTask localCityListTask = new CityListTask(this);
    localCityListTask.execute(new String[0]);
    return rootView;
  }
}
