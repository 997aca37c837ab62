/*
 * Hosts the two contact pages in a ViewPager under a TabHost with matching tabs, keeping tab and
 * page in step in both directions. getFragments builds the page list in the same order as TABS, so
 * a tab index equals a page index. Menu clicks from the activity go to the current page's
 * onMenuItemClicked. While a page scrolls, the tab, the static TITLE, the activity title and the
 * page's onFocus are updated, and an ad is shown.
 */
package com.zalnevan.app.supports;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.quick.text.messenger.qtm.MainActivity;
import com.quick.text.messenger.qtm.R;
import com.quick.text.messenger.qtm.adapter.MyPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener

{
	/**
	 * The order sets both the tab order and the title for each page index, and it must match
	 * getFragments.
	 */
	public static final String[] TABS = { "Add", "Remove" };

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private MyPageAdapter pageAdapter;
	/**
	 * Static, so the last title set is shared by every instance.
	 */
	public static String TITLE = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View veiw = inflater.inflate(R.layout.fragment_slider, null);
		mViewPager = (ViewPager) veiw.findViewById(R.id.viewpager);
		this.initialiseTabHost(veiw);

		List<BaseFragment> fragments = this.getFragments();
		this.pageAdapter = new MyPageAdapter(getFragmentManager(), fragments);
		mViewPager.setAdapter(this.pageAdapter);
		mViewPager.setOnPageChangeListener(this);
		return veiw;
	}

	public void onMenuItemClick()
	{
		if (pageAdapter != null)
		{
			BaseFragment fr = pageAdapter.getItem(mViewPager.getCurrentItem());

			if (fr != null)
				fr.onMenuItemClicked();

		}

	}

	/**
	 * Method to add a TabHost
	 * 
	 * @param activity
	 * @param tabHost
	 * @param tabSpec
	 */
	private static void AddTab(Activity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec)
	{
		// TabHost requires content for each tab before addTab, and here it comes from
		// MyTabFactory; the pages themselves are shown by the ViewPager.
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Manages the Tab changes, synchronizing it with Pages
	 */
	@Override
	public void onTabChanged(String tag)
	{
		// Tab and page indexes are the same, so the tab index selects the page directly.
		int pos = this.mTabHost.getCurrentTab();

		this.mViewPager.setCurrentItem(pos);

	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		// onPageScrolled fires repeatedly during a drag, so this block, including onFocus and
		// showAd, runs many times per swipe. getCurrentItem gives the settled page rather than the
		// one being dragged toward.
		int pos = mViewPager.getCurrentItem();
		mTabHost.setCurrentTab(pos);
		TITLE = TABS[pos];
		getActivity().setTitle(TITLE);

		if (pageAdapter != null)
		{
			BaseFragment fr = pageAdapter.getItem(mViewPager.getCurrentItem());

			if (fr != null)
				fr.onFocus();

			((MainActivity) getActivity()).showAd();

		}

	}

	@Override
	public void onResume()
	{
		try
		{
			// Any failure setting the title is ignored, so super.onResume is still reached.
			getActivity().setTitle(TABS[mTabHost.getCurrentTab()]);

		} catch (Exception ex)
		{

		}
		super.onResume();
	}

	@Override
	public void onPageSelected(int arg0)
	{

	}

	private List<BaseFragment> getFragments()
	{
		List<BaseFragment> fList = new ArrayList<BaseFragment>();
		// Both pages get index 0; which page each one is depends only on its list position.
		fList.add(FragmentToAdd.newInstance(0));
		fList.add(FragmentToRemove.newInstance(0));
		return fList;
	}

	/**
	 * Initialise the Tab Host
	 */
	private void initialiseTabHost(View view)
	{
		this.mTabHost = (TabHost) view.findViewById(android.R.id.tabhost);

		this.mTabHost.setup();

		for (int i = 0; i < TABS.length; i++)
		{
			TabHost.TabSpec tabSpec;
			tabSpec = mTabHost.newTabSpec(TABS[i]).setIndicator(TABS[i]);
			AddTab(this.getActivity(), this.mTabHost, tabSpec);
		}
		this.mTabHost.setOnTabChangedListener(this);

		// Runs after all tabs are added, so each indicator's title view exists to be coloured.
		for (int i = 0; i < this.mTabHost.getTabWidget().getChildCount(); i++)
		{
			TextView tv = (TextView) this.mTabHost.getTabWidget()
					.getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColor(R.color.action_bar_tab_color));

		}
	}

}
