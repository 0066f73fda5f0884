/*
 * Serves a fixed list of fragments to a ViewPager by position, with a title for each page taken
 * from the parallel array.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 登录页的两个标签页；标题供 TabLayout 使用。
 */
public class LoginAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments;
	private String[] mTitles;

	public LoginAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		mFragments = fragments;
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The titles array must have at least getCount() entries. Titles are matched to fragments
		// by index.
		return mTitles[position];
	}
}
