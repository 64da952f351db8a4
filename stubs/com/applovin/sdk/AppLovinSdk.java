// Stand-in for the AppLovin ad service (not rebuilt): it logs what it is asked.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk
{
	/**
	 * Only logs; AppLovin's version starts the SDK.
	 */
	public static void initializeSdk(Context context)
	{
		Log.d("AppLovinSdk", "initializeSdk");
	}
}
