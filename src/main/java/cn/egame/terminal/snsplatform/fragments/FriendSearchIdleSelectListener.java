/*
 * Selection listener bound to a FriendSearchFragment whose two callbacks have empty bodies; a
 * spinner using it updates neither the province nor the city stored on the fragment.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;
import android.widget.AdapterView;

final class FriendSearchIdleSelectListener implements AdapterView.OnItemSelectedListener {
    final FriendSearchFragment fragment;

    FriendSearchIdleSelectListener(FriendSearchFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
