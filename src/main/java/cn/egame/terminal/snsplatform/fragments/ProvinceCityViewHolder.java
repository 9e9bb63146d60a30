/*
 * Per-row cache of the name TextView, kept as a row view's tag by ProvinceCityAdapter so recycled
 * rows skip findViewById.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.TextView;

public final class ProvinceCityViewHolder {
    final ProvinceCityAdapter owner;
    public TextView nameText;

    public ProvinceCityViewHolder(ProvinceCityAdapter thiz) {
        owner = thiz;
    }

}
