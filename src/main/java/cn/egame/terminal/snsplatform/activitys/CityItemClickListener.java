/*
 * Handles a city pick in the location dialog. It copies the picked city map's entries into fields
 * of the owning HomeUserInfoActivity, reached through the province listener. It then writes the
 * combined label to the dialog and to the page, and closes the dialog.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Created by CityProvinceClickListener for each province pick, with that province's city maps.
 * Position indexes into the same list the city grid's adapter was built from.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final List cities;
    private final TextView cityView;
    private final Dialog dialog;
    final CityProvinceClickListener parent;

    CityItemClickListener(CityProvinceClickListener parent, List cities, TextView cityView, Dialog dialog) {
        this.parent = parent;
        this.cities = cities;
        this.cityView = cityView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The "cityId" entry is stored in cityName and the "city" entry in provinceId. provinceId
        // is the value shown after captainName below.
        parent.activity.cityName = (String) ((HashMap) cities.get(position)).get("cityId");
        parent.activity.provinceId = (String) ((HashMap) cities.get(position)).get("city");
        // With captainName "P" and provinceId "C", the dialog shows "P C" and the page shows
        // "P-C".
        cityView.setText(parent.activity.captainName + " " + parent.activity.provinceId);
        parent.activity.cityView.setText(parent.activity.captainName + "-" + parent.activity.provinceId);
        dialog.dismiss();
    }
}
