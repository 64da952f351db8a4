// Stand-in for the AppLovin ad service (not rebuilt): it logs what it is asked.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd
{
	/**
	 * Only logs; AppLovin's version displays an interstitial ad.
	 */
	public static void show(Activity activity)
	{
		Log.d("AppLovinInterstitialAd", "show");
	}
}
