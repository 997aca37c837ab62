/*
 * Gives the TabHost an empty, zero-size view for every tag, so the tabs act only as headers.
 */
package com.zalnevan.app.supports;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view, because the ViewPager shows the pages.
 */
public class MyTabFactory implements TabHost.TabContentFactory
{
	private final Context mContext;

	public MyTabFactory(Context context)
	{
		mContext = context;
	}

	@Override
	public View createTabContent(String tag)
	{
		View v = new View(mContext);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
