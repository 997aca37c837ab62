// Stand-in for the AppBrain ad SDK's user data, which no registry here serves.
package com.appbrain;

import android.location.Location;

public class AppBrainUserData
{
	public static AppBrainUserData create()
	{
		return new AppBrainUserData();
	}

	/**
	 * The location is dropped here, whereas the SDK's user data keeps it for the ads.
	 */
	public AppBrainUserData setLocation(Location location)
	{
		return this;
	}
}
