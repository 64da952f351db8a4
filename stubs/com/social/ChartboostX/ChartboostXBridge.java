// Stand-in for the Chartboost bridge (ad service, not rebuilt): it logs what it is asked.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;

public class ChartboostXBridge
{
	private static final String TAG = "ChartboostXBridge";

	public static void initChartboostXBridge(Activity activity)
	{
		Log.d(TAG, "initChartboostXBridge");
	}

	public static void setAppId(String appId)
	{
		Log.d(TAG, "setAppId " + appId);
	}

	public static void setAppSignature(String appSignature)
	{
		Log.d(TAG, "setAppSignature " + appSignature);
	}

	public static void install()
	{
		Log.d(TAG, "install");
	}

	public static void onStart()
	{
		Log.d(TAG, "onStart");
	}

	public static void cacheMoreApps()
	{
		Log.d(TAG, "cacheMoreApps");
	}

	public static void cacheInterstitial()
	{
		Log.d(TAG, "cacheInterstitial");
	}

	public static void showMoreApps()
	{
		Chartboost.showMoreApps();
	}

	public static void onStop()
	{
		Log.d(TAG, "onStop");
	}

	public static void onDestroy()
	{
		Log.d(TAG, "onDestroy");
	}
}
