/*
 * Process-wide flags, one per coin pack, that start false; the activity tests expect every one to
 * be true once each pack has been credited.
 */
package com.pelberel.buffaloslotsfree.common;

public class Global
{
	public static boolean isPurchasedCOIN_1000 = false;
	public static boolean isPurchasedCOIN_3200 = false;
	public static boolean isPurchasedCOIN_8000 = false;
	public static boolean isPurchasedCOIN_20000 = false;
	public static boolean isPurchasedCOIN_80000 = false;
	public static boolean isPurchasedCOIN_200000 = false;
}
