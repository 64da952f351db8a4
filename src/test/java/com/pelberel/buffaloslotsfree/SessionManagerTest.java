/*
 * Expects SessionManager to return one shared instance and to keep the SKU to be bought through
 * static accessors. The test passes only if clone then throws CloneNotSupportedException after
 * both assertions hold.
 */
package com.pelberel.buffaloslotsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SessionManagerTest
{
	@Test(expected = CloneNotSupportedException.class)
	public void oneSharedSessionHoldsTheSkuAndRefusesClones() throws Exception
	{
		assertSame(SessionManager.getSingletonObject(), SessionManager.getSingletonObject());
		SessionManager.setSKUToBePurchased("com.pelberel.buffaloslotsfree.coins1000");
		assertEquals("com.pelberel.buffaloslotsfree.coins1000", SessionManager.getSKUToBePurchased());
		SessionManager.getSingletonObject().clone();
	}
}
