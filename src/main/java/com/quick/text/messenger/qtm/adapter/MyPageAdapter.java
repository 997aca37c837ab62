/*
 * Feeds a ViewPager from the list of fragments it is given, so the pager shows exactly those pages
 * in list order.
 */
package com.quick.text.messenger.qtm.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnevan.app.supports.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages; getItem gives the page itself.
 */
public class MyPageAdapter extends FragmentPagerAdapter
{
	private final List<BaseFragment> fragments;

	public MyPageAdapter(FragmentManager fm, List<BaseFragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public BaseFragment getItem(int position)
	{
		// The same instance is returned every time. FragmentPagerAdapter calls this only when no
		// fragment is already tagged for that position.
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}
}
