/*
 * Registers itself for updates from every provider that is enabled when onStart runs, and removes
 * them all in onStop, which onDestroy also calls. The callbacks do nothing with the fixes. The
 * static method separately reads the newest last known location across the enabled providers. The
 * owner must call onStart and onStop in step with its activity, or updates keep running after the
 * activity stops.
 */
package com.my.staticadd.introduction;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the device's last known location fresh while the activity is started, through the
 * platform's LocationManager.
 */
public class FusedLocationManager implements LocationListener
{
	/**
	 * This is one minute between updates. The 0 passed beside it in requestLocationUpdates means
	 * there is no minimum distance.
	 */
	private static final long UPDATE_INTERVAL_MS = 60 * 1000;
	private final LocationManager _locationManager;

	public FusedLocationManager(Activity activity)
	{
		_locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public void onStart()
	{
		// Only providers enabled at this moment are registered. One enabled later gets no request
		// until onStart runs again.
		for (String provider : _locationManager.getProviders(true))
		{
			_locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, this);
		}
	}

	public void onStop()
	{
		// A single call detaches this listener from every provider it was registered with.
		_locationManager.removeUpdates(this);
	}

	public void onDestroy()
	{
		onStop();
	}

	/**
	 * The newest last known location of the enabled providers, or null.
	 */
	public static Location getLatitude(Context context)
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getProviders(true))
		{
			Location location = manager.getLastKnownLocation(provider);
			// The newest fix wins by time, so a fix at 1000 beats one at 500. Providers with no
			// fix are skipped, so when none has one the result is null.
			if (location != null && (newest == null || location.getTime() > newest.getTime()))
				newest = location;
		}
		return newest;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// the update refreshes the last known location that getLatitude reads
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
