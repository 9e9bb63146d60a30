/*
 * Handles a province pick in the location dialog. It records the province on HomeUserInfoActivity
 * and swaps the province grid for a city grid. The city grid gets a new adapter and a
 * CityItemClickListener, which finishes the pick and closes the dialog. Each pick builds a new
 * adapter and listener, so picking again replaces the previous city list.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.Province;

import java.util.HashMap;
import java.util.List;

final class CityProvinceClickListener implements AdapterView.OnItemClickListener {
    private final TextView provinceView;
    private final TextView cityView;
    private final Dialog dialog;
    final HomeUserInfoActivity activity;

    CityProvinceClickListener(HomeUserInfoActivity activity, TextView provinceView, TextView cityView, Dialog dialog) {
        this.activity = activity;
        this.provinceView = provinceView;
        this.cityView = cityView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The province label becomes the back button text while the city grid is shown.
        provinceView.setText(R.string.btn_back);
        activity.selectedProvince = (Province) activity.provinces.get(position);
        cityView.setVisibility(View.VISIBLE);
        activity.provinceGridView.setVisibility(View.GONE);
        activity.cityGridView.setVisibility(View.VISIBLE);
        // schoolName receives the province id, and captainName receives the display name from
        // buildProvinceItems(). Both are read at the same position, so the provinces list and the
        // built item list must be in the same order.
        activity.schoolName = ((Province) activity.provinces.get(position)).getProvinceId();
        activity.captainName = ((HashMap) activity.buildProvinceItems().get(position)).get("province").toString();
        // provinceId is cleared until a city is picked, so the label at this stage reads as the
        // province name followed by a space.
        activity.provinceId = "";
        // Switch from the province grid to the cities of the chosen province
        List cities = HomeUserInfoActivity.buildCityItems(activity.selectedProvince);
        SimpleAdapter adapter = new SimpleAdapter(activity,
                cities,
                R.layout.egamesns_city_item,
                new String[]{"city"},
                new int[]{R.id.m_city});
        activity.cityGridView.setAdapter(adapter);
        cityView.setText(activity.captainName + " " + activity.provinceId);
        cityView.setGravity(Gravity.LEFT);
        activity.cityGridView.setOnItemClickListener(new CityItemClickListener(this, cities, cityView, dialog));
    }
}
