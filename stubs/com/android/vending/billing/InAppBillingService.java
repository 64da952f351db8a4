// Stand-in for Google Play's billing service (not rebuilt). It answers unpaid: it owns nothing and each purchase fails.
// The switch paid is set by tests alone: a purchase is then owned until it is consumed.
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InAppBillingService
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ERROR = 6;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PRODUCT_ID = "productId";

	public static boolean paid = false;

	private static final Set<String> owned = new LinkedHashSet<String>();

	public static int isBillingSupported()
	{
		// Always RESULT_OK in this stub; Play's billing service can also report billing
		// unavailable.
		return RESULT_OK;
	}

	public static List<String> getPurchases()
	{
		return new ArrayList<String>(owned);
	}

	public static Intent getBuyIntent(String sku)
	{
		return new Intent("com.android.vending.billing.PURCHASE").putExtra(PRODUCT_ID, sku);
	}

	// The purchase screen's answer to the intent that started it.
	public static Intent purchase(Intent buyIntent)
	{
		if (!paid)
		{
			return new Intent().putExtra(RESPONSE_CODE, RESULT_ERROR);
		}
		String sku = buyIntent.getStringExtra(PRODUCT_ID);
		owned.add(sku);
		return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PRODUCT_ID, sku);
	}

	public static int consumePurchase(String sku)
	{
		return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
