// Stand-in for the StartApp ad SDK's ad, which no registry here serves: it shows no ad and writes
// a log line where the SDK would show one.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd
{
	public StartAppAd(Context context)
	{
	}

	public void loadAd()
	{
	}

	public void loadAd(AdPreferences preferences)
	{
	}

	/**
	 * Only logs, unlike the SDK, which displays a loaded ad.
	 */
	public void showAd()
	{
		Log.i("StartApp", "ad requested");
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void onBackPressed()
	{
	}
}
