/*
 * Serves a fixed set of fragments and page titles to a view pager. The page count comes from the
 * fragment array, and positions wrap with modulo.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 *  消息中心Adapter
 */
public class MessageCenterAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private Fragment[] fragments;

	public MessageCenterAdapter(FragmentManager fm,String[] titles,Fragment[] fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Wraps positions past the end; with 3 fragments, position 4 returns index 1.
		return this.fragments[position % getCount()];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexed by the fragment count, so titles must hold at least as many entries as
		// fragments.
		return this.titles[position % getCount()];
	}
}
