/*
 * Serves the reply pages to a view pager from a title array and a fragment list. The page count
 * comes from the titles.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的回复分页Adapter
 */
public class MyReplyPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Both initial values are replaced in the constructor with the caller's array and list.
	 */
	public String[] titles=new String[2];
	private List fragments= new ArrayList<>();

	public MyReplyPagerAdapter(FragmentManager fm,String[] titles,List fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// The count comes from titles, so the fragment list must hold at least that many entries,
		// or getItem throws.
		return this.titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Each entry must be a Fragment, or this cast throws.
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles[position];
	}
}
