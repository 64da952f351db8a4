/*
 * Owned SKUs keyed by SKU, each wrapped in a new Purchase; a duplicate keeps one entry,
 * getPurchase gives null for an unowned SKU, and a null list throws.
 */
package com.pelberel.buffaloslotsfree.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory
{
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Inventory(List<String> ownedSkus)
	{
		for (String sku : ownedSkus)
		{
			purchases.put(sku, new Purchase(sku));
		}
	}

	public boolean hasPurchase(String sku)
	{
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}
}
