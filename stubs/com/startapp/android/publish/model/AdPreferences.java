// Stand-in for the StartApp ad SDK's ad targeting, which no registry here serves.
package com.startapp.android.publish.model;

public class AdPreferences
{
	/**
	 * Drops the value; the SDK stores it.
	 */
	public void setLatitude(double latitude)
	{
	}

	public void setLongitude(double longitude)
	{
	}
}
