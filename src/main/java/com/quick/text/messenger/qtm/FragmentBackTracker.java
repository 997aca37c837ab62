/*
 * Puts fragments into one container of the activity through its support fragment manager. It
 * either replaces the container's content or adds on top, optionally with a back stack entry. The
 * activity passed in must be a FragmentActivity.
 */
package com.quick.text.messenger.qtm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Places the app's pages in one container of the activity. Pages added to the back stack are
 * popped by the activity's back button.
 */
public class FragmentBackTracker
{
	private final FragmentActivity _activity;
	private final int _containerId;

	public FragmentBackTracker(Activity activity, int containerId)
	{
		// A plain Activity fails here with a ClassCastException.
		_activity = (FragmentActivity) activity;
		_containerId = containerId;
	}

	/**
	 * Shows the fragment in place of the container's content, without a back stack entry.
	 */
	public void replace(Fragment fragment)
	{
		// commit only schedules the change. The fragment appears once the main looper runs the
		// transaction.
		_activity.getSupportFragmentManager().beginTransaction()
				.replace(_containerId, fragment).commit();
	}

	/**
	 * Shows the fragment over the container's content; the page below keeps its state.
	 */
	public void add(Fragment fragment, Bundle args, boolean addToBackStack)
	{
		// Arguments are set before the add is committed, because the fragment manager rejects new
		// arguments on a fragment that is already active.
		fragment.setArguments(args);
		FragmentTransaction transaction = _activity.getSupportFragmentManager()
				.beginTransaction().add(_containerId, fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}
}
