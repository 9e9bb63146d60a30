/*
 * Records the city picked in the city spinner. The selected position indexes the fragment's
 * provinces field, which ProvinceSelectListener has already replaced with the chosen province's
 * cities, and that City's id is stored in the fragment's city field.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.egame.terminal.snsplatform.model.City;

final class CitySelectListener implements AdapterView.OnItemSelectedListener {
    final ProvinceSelectListener provinceListener;

    CitySelectListener(ProvinceSelectListener thiz) {
        provinceListener = thiz;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        final City cityItem = (City) provinceListener.fragment.provinces.get(position);
        provinceListener.fragment.city = cityItem.getCityId();
        Log.e("cityId", provinceListener.fragment.city);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
