/*
 * Builds a friend search form with age, hobby, province and city spinners and a search button.
 * onCreateView binds the views, logs page 50015, attaches listeners and starts a CityListTask that
 * is given this fragment. bindProvinces fills the province spinner from a list and attaches a
 * selection listener holding that same list.
 */
package cn.egame.terminal.snsplatform.fragments;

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
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.CityListTask;

import java.util.List;

public class FriendSearchFragment extends Fragment implements View.OnClickListener {

	private Spinner ageSpinner;
	private Spinner hobbySpinner;
	Spinner provinceSpinner;
	Spinner citySpinner;
	private LinearLayout searchLayout;
	private ImageButton searchButton;
	List provinces;
	Activity activity;
	LayoutInflater inflater;
	private View rootView;
	String province;
	String city;

	/**
	 * Needs activity from onCreate and provinceSpinner from onCreateView, so it must run after the
	 * view is built. The same list object goes to both ProvinceCityAdapter and
	 * ProvinceSelectListener.
	 */
	public final void bindProvinces(List list) {
		ProvinceCityAdapter itemsAdapter = new ProvinceCityAdapter(this, list,
			activity, true);
		provinceSpinner.setAdapter(itemsAdapter);
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectListener(this, list));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is stored for bindProvinces, which passes it to ProvinceCityAdapter.
		inflater = getLayoutInflater(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_friend, container, false);

		ageSpinner = (Spinner) rootView.findViewById(R.id.sp_age);
		hobbySpinner = (Spinner) rootView.findViewById(R.id.sp_hobby);
		provinceSpinner = (Spinner) rootView.findViewById(R.id.sp_province);
		citySpinner = (Spinner) rootView.findViewById(R.id.sp_city);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
		searchButton = (ImageButton) rootView.findViewById(R.id.bt_search);

		LogParams.logPage(50015);

		searchLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		ageSpinner
				.setOnItemSelectedListener(new FriendSearchEmptySelectListener(
						this));
		hobbySpinner
				.setOnItemSelectedListener(new FriendSearchIdleSelectListener(
						this));

		// Started only after all spinners are bound, since bindProvinces reads provinceSpinner.
		new CityListTask(this).execute(new String[0]);
		return rootView;
	}

}
