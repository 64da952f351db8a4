// Stand-in for the Chartboost ad service (not rebuilt): it logs what it is asked and keeps whether its view shows.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost
{
	private static boolean showing;

	/**
	 * Only logs and flags; Chartboost's version opens its more-apps page.
	 */
	public static void showMoreApps()
	{
		Log.d("Chartboost", "showMoreApps");
		showing = true;
	}

	public static boolean onBackPressed()
	{
		Log.d("Chartboost", "onBackPressed");
		boolean wasShowing = showing;
		showing = false;
		return wasShowing;
	}
}
