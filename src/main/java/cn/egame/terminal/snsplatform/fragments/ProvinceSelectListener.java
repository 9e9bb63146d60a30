/*
 * Swaps the city spinner's contents to the cities of whichever province is picked. The chosen
 * Province's city list goes into the fragment's provinces field and its id into province. A
 * city-mode ProvinceCityAdapter and a fresh CitySelectListener are then attached, and that
 * listener reads the cities back from the same provinces field.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.egame.terminal.snsplatform.model.Province;

import java.util.List;

final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    final FriendSearchFragment fragment;
    private final List provinces;

    ProvinceSelectListener(FriendSearchFragment thiz, List provinces) {
        fragment = thiz;
        this.provinces = provinces;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is read from provinceSpinner rather than the callback argument, so this
        // listener assumes it is attached to that spinner.
        final int pos = fragment.provinceSpinner.getSelectedItemPosition();
        final Province province = (Province) provinces.get(pos);
        fragment.provinces = province.getCities();
        fragment.province = province.getProvinceId();
        Log.e("provinceId", fragment.province);
        ProvinceCityAdapter adapter = new ProvinceCityAdapter(fragment, fragment.provinces, fragment.activity, false);
        fragment.citySpinner.setAdapter(adapter);
        fragment.citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
