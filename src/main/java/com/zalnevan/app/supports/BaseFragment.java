package com.zalnevan.app.supports;

import android.support.v4.app.ListFragment;

public abstract class BaseFragment extends ListFragment
{

	// call when fragment comes in focus
	public abstract void onFocus();

	/**
	 * Runs this page's action when the host's menu item is pressed.
	 */
	public abstract void onMenuItemClicked();
}
