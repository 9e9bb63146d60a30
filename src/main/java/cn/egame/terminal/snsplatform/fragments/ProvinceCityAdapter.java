/*
 * Adapter that renders Province or City items as single text rows for the search fragment's
 * spinners, inflating province_city_item through the fragment's inflater. Rows are recycled: a new
 * row stores a ProvinceCityViewHolder as its tag, and a reused row takes that holder back, so only
 * the text changes per position.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.City;
import cn.egame.terminal.snsplatform.model.Province;

import java.util.List;

/**
 * Serves both spinners. provinceMode true expects Province items and false expects City. The
 * wrong mode throws ClassCastException in getView.
 */
public final class ProvinceCityAdapter extends BaseAdapter {
    final FriendSearchFragment fragment;
    /**
     * Held by reference, not copied, so the adapter shows whatever list the caller passed in.
     */
    private List items;
    private Context context;
    private boolean provinceMode;

    public ProvinceCityAdapter(FriendSearchFragment thiz, List list, Context context,
            boolean usedForProvince) {
        fragment = thiz;
        items = list;
        this.context = context;
        provinceMode = usedForProvince;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are simply positions, so an id refers to a different item if the list is
        // reordered.
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        ProvinceCityViewHolder holder = null;

        if (view == null) {
            holder = new ProvinceCityViewHolder(this);
            // Inflated with a null parent, so the row root's layout_ params from the XML are not
            // applied.
            view = fragment.inflater.inflate(R.layout.province_city_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_province_city);

            view.setTag(holder);
        } else {
            holder = (ProvinceCityViewHolder) view.getTag();
        }

        if (provinceMode) {
            Province province = (Province) getItem(i);
            holder.nameText.setText(province.getProvinceName());
        } else {
            City cityItem = (City) getItem(i);
            holder.nameText.setText(cityItem.getCityName());
        }

        return view;
    }
}
