/*
 * Keeps the SKU picked for purchase in a static field, independent of any instance, and hands out
 * one lazily built shared instance that refuses cloning.
 */
package com.pelberel.buffaloslotsfree;

public class SessionManager {

	private static SessionManager singletonObject = null;
	
	private static String SKUToBePurchased;
	
	public static String getSKUToBePurchased()
	{
		return SKUToBePurchased;
	}
	
	public static void setSKUToBePurchased(String sKU)
	{
		SKUToBePurchased = sKU;
	}
	
	/**
	 * Synchronized so two threads arriving together cannot both see null and build separate
	 * instances.
	 */
	public static synchronized SessionManager getSingletonObject() {
        if (singletonObject == null) {
        	singletonObject = new SessionManager();
        }
        return singletonObject;
    }
	
	@Override
	public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
