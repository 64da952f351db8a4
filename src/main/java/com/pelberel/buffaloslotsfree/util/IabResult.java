/*
 * Immutable pair of a billing response code and a message; success means exactly RESULT_OK (0), so
 * cancellation (1), error (6) or any other code is a failure.
 */
package com.pelberel.buffaloslotsfree.util;

import com.android.vending.billing.InAppBillingService;

public class IabResult
{
	private final int response;
	private final String message;

	public IabResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess()
	{
		return response == InAppBillingService.RESULT_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
