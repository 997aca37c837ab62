// Stand-in for the AppBrain ad SDK, which no registry here serves: it shows no ad and writes a
// log line where the SDK would show one.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain
{
	private static final AppBrain ADS = new AppBrain();

	/**
	 * This stub's init does nothing, whereas the AppBrain SDK's init sets the library up before
	 * any ad is requested.
	 */
	public static void init(Context context)
	{
	}

	public static AppBrain getAds()
	{
		return ADS;
	}

	public void showInterstitial(Context context)
	{
		Log.i("AppBrain", "interstitial ad requested");
	}

	public void setUserData(AppBrainUserData userData)
	{
	}
}
