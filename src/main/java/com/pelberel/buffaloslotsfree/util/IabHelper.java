/*
 * Wraps the static billing service in a callback API: startSetup checks support and marks the
 * helper ready, and only then may inventory queries, purchases and consumption run, each throwing
 * IllegalStateException if called earlier. Setup, inventory and consumption are posted to a
 * main-looper handler. A purchase instead starts the buy activity and completes only when the
 * hosting activity passes its result to handleActivityResult. One pending purchase is tracked at a
 * time through requestCode and purchaseListener.
 */
package com.pelberel.buffaloslotsfree.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

// Client of Play's billing service: its answers reach the listeners on the main thread, after the call has returned.
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final String TAG = "IabHelper";

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set only inside the posted setup task, so a query made right after startSetup, before the
	 * looper runs that task, still throws.
	 */
	private boolean setupDone = false;
	private boolean debugLog = false;
	/**
	 * Together with purchaseListener this is the single pending purchase; a second
	 * launchPurchaseFlow replaces both, so the earlier flow's result then goes to the newer
	 * listener if the codes match and is ignored otherwise.
	 */
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey)
	{
	}

	public void enableDebugLogging(boolean enable)
	{
		debugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		logDebug("Starting in-app billing setup.");
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				int response = InAppBillingService.isBillingSupported();
				// Any response other than RESULT_OK leaves setupDone false, so every later
				// operation keeps throwing until a setup succeeds.
				setupDone = response == InAppBillingService.RESULT_OK;
				listener.onIabSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing unavailable."));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener)
	{
		// Checked at call time, outside the posted task, so the exception reaches the caller
		// directly.
		checkSetupDone("queryInventory");
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				List<String> owned = InAppBillingService.getPurchases();
				logDebug("Owned items: " + owned);
				// Always reported as RESULT_OK; the owned SKUs become an Inventory keyed by SKU.
				listener.onQueryInventoryFinished(new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), new Inventory(owned));
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		checkSetupDone("launchPurchaseFlow");
		logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
		this.requestCode = requestCode;
		purchaseListener = listener;
		// Returns at once; the outcome arrives only through the activity's result, which must be
		// forwarded to handleActivityResult.
		activity.startActivityForResult(InAppBillingService.getBuyIntent(sku), requestCode);
	}

	/**
	 * Returns false and changes nothing when the code differs or no purchase is pending, so the
	 * caller can handle the result itself, e.g. code 42 while another is pending. Otherwise the
	 * listener is cleared before it is called, so a repeated result is ignored.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		OnIabPurchaseFinishedListener listener = purchaseListener;
		if (requestCode != this.requestCode || listener == null)
		{
			return false;
		}
		purchaseListener = null;
		// A non-OK result code or null data counts as RESULT_USER_CANCELED (1); OK data without
		// RESPONSE_CODE falls back to RESULT_ERROR (6). RESULT_CANCELED with null data gives 1,
		// and the unpaid reply carrying 6 also reaches the failure branch.
		int response = resultCode == Activity.RESULT_OK && data != null
				? data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_ERROR)
				: InAppBillingService.RESULT_USER_CANCELED;
		logDebug("Purchase result: " + response);
		if (response == InAppBillingService.RESULT_OK)
		{
			// The SKU comes from the returned data's PRODUCT_ID extra, not from the SKU given to
			// launchPurchaseFlow.
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase successful."), new Purchase(data.getStringExtra(InAppBillingService.PRODUCT_ID)));
		}
		else
		{
			// Failures pass a null Purchase, so listeners must check the result before using it.
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
		}
		// True means the result belonged to this helper, whether the purchase succeeded or not.
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		checkSetupDone("consume");
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Any non-OK code from the service yields an "Error consuming." result rather than
				// an exception.
				int response = InAppBillingService.consumePurchase(purchase.getSku());
				logDebug("Consumed " + purchase.getSku() + ": " + response);
				listener.onConsumeFinished(purchase, new IabResult(response, response == InAppBillingService.RESULT_OK ? "Consumed." : "Error consuming."));
			}
		});
	}

	private void checkSetupDone(String operation)
	{
		if (!setupDone)
		{
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	/**
	 * Logs under the tag IabHelper only after enableDebugLogging(true); it is off by default.
	 */
	private void logDebug(String message)
	{
		if (debugLog)
		{
			Log.d(TAG, message);
		}
	}
}
