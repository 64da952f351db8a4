/*
 * Static wrapper over the default SharedPreferences of the director's activity; initialize must
 * run once the director has its view, and before that sp is null, so every read or write throws
 * NullPointerException.
 */
package com.pelberel.buffaloslotsfree.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

public class SharedPref
{
	private static SharedPreferences sp;

	public static void initialize()
	{
		sp = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
	}

	public static int getIntValue(String key, int defaultValue)
	{
		return sp.getInt(key, defaultValue);
	}

	public static void putValue(String key, int value)
	{
		sp.edit().putInt(key, value).commit();
	}
}
