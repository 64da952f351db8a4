/*
 * Drives VegasSlotsActivity under Robolectric, checking ad display, restoring purchases at start,
 * the buy-and-consume flow, failure paths, coin crediting, back handling and pause/resume.
 * Purchases are simulated by taking the buy intent the activity started and asking
 * InAppBillingService for the purchase screen's reply. That reply is fed back as an activity
 * result. The paid switch and owned items are static and outlive a test, and coin totals are read
 * through SharedPref.
 */
package com.pelberel.buffaloslotsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.InAppBillingService;
import com.pelberel.buffaloslotsfree.Layers.MainMenuLayer;
import com.pelberel.buffaloslotsfree.common.Global;
import com.pelberel.buffaloslotsfree.common.SharedPref;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest
{
	private static final String PREFIX = "com.pelberel.buffaloslotsfree.";
	private static final String REMOVEADS = PREFIX + "removeads";

	private ActivityController<VegasSlotsActivity> controller;

	@After
	public void tearDown()
	{
		// Static billing state survives between tests, so paid is cleared and removeads is
		// consumed, since restores and purchases leave it owned.
		InAppBillingService.paid = false;
		InAppBillingService.consumePurchase(REMOVEADS);
	}

	private VegasSlotsActivity start()
	{
		// The controller is kept for the pause/resume test; posted billing tasks have already run
		// when setup returns, as the restore test relies on.
		controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup();
		return controller.get();
	}

	private SharedPreferences prefs()
	{
		// Opened directly so tests can read and preset isAdRemoved in the same default file.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private void own(String sku)
	{
		// paid must be true first, or purchase records nothing; the SKU is then owned as if bought
		// earlier.
		InAppBillingService.paid = true;
		InAppBillingService.purchase(InAppBillingService.getBuyIntent(sku));
	}

	private Intent buy(VegasSlotsActivity activity, String sku)
	{
		activity.actuallyBuyProduct(sku);
		// getNextStartedActivityForResult removes the intent from Robolectric's queue, so each
		// call sees only the newest flow.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private void answer(VegasSlotsActivity activity, Intent buyIntent, int resultCode, Intent data)
	{
		shadowOf(activity).receiveResult(buyIntent, resultCode, data);
		// Idling runs tasks posted while handling the result, such as consuming the purchase,
		// before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRunsMainMenuAndShowsInterstitialUnlessAdsRemoved()
	{
		start();
		// The main menu layer must be the first child of the scene the director runs.
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof MainMenuLayer);
		// A normal start is expected to show the interstitial twice, one log line per show.
		assertEquals(2, ShadowLog.getLogsForTag("AppLovinInterstitialAd").size());

		ShadowLog.clear();
		// Logs are cleared and the flag preset before a second start, so zero lines proves the
		// flag suppresses every show.
		prefs().edit().putBoolean("isAdRemoved", true).commit();
		start();
		assertTrue(ShadowLog.getLogsForTag("AppLovinInterstitialAd").isEmpty());
	}

	@Test
	public void ownedItemsAreRestoredAtStart()
	{
		// removeads is owned before start, so only the restore at startup can set isAdRemoved.
		own(REMOVEADS);
		start();
		assertTrue(prefs().getBoolean("isAdRemoved", false));

		// The restore leaves removeads owned, so it is consumed by hand before a coin pack is
		// owned instead.
		InAppBillingService.consumePurchase(REMOVEADS);
		own(PREFIX + "coins8000");
		start();
		assertEquals(8000, SharedPref.getIntValue("coins", 0));
		// The restored pack must be credited (8000) and consumed, leaving nothing owned, so a
		// restart cannot credit it twice.
		assertTrue(InAppBillingService.getPurchases().isEmpty());
	}

	@Test
	public void paidPurchaseIsConsumedAndCreditedOnce()
	{
		// Set before start so the purchase screen's replies succeed.
		InAppBillingService.paid = true;
		VegasSlotsActivity activity = start();
		Intent buyIntent = buy(activity, PREFIX + "coins1000");
		// purchase(buyIntent) records ownership and builds the OK reply carrying the SKU; answer
		// then runs handleActivityResult and the posted consume.
		answer(activity, buyIntent, Activity.RESULT_OK, InAppBillingService.purchase(buyIntent));
		assertEquals("1000 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, SharedPref.getIntValue("coins", 0));
		// The pack is consumed after crediting, so it cannot be credited again.
		assertTrue(InAppBillingService.getPurchases().isEmpty());

		buyIntent = buy(activity, REMOVEADS);
		answer(activity, buyIntent, Activity.RESULT_OK, InAppBillingService.purchase(buyIntent));
		assertEquals("Congratulations! Ads have been removed", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("isAdRemoved", false));
	}

	@Test
	public void failedCancelledOrEarlyPurchaseCreditsNothing()
	{
		// An activity that has only been created must answer a purchase with a retry toast rather
		// than starting a buy flow.
		VegasSlotsActivity early = Robolectric.buildActivity(VegasSlotsActivity.class).create().get();
		early.actuallyBuyProduct(PREFIX + "coins1000");
		assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());

		VegasSlotsActivity activity = start();
		Intent buyIntent = buy(activity, PREFIX + "coins1000");
		// A result with a foreign request code must be refused, leaving the pending purchase for
		// the real reply that follows.
		assertFalse(activity.mHelper.handleActivityResult(42, Activity.RESULT_OK, new Intent()));
		// paid is false, so the reply carries RESULT_ERROR (6) and an error toast is expected.
		answer(activity, buyIntent, Activity.RESULT_OK, InAppBillingService.purchase(buyIntent));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));

		buyIntent = buy(activity, PREFIX + "coins1000");
		// Reset so the toast checked next must come from the cancellation, not the earlier
		// failure.
		ShadowToast.reset();
		// RESULT_CANCELED with null data maps to RESULT_USER_CANCELED, still a failure.
		answer(activity, buyIntent, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals(0, SharedPref.getIntValue("coins", 0));
	}

	@Test
	public void updateCreditsEachPackAndNothingForOtherSkus()
	{
		start();
		String[] skus = { "coins1000", "coins3200", "coins8000", "coins20k", "coins80k", "coins200k", "removeads", "unknown" };
		// Running totals: 1000 + 3200 = 4200, + 8000 = 12200, up to 312200; removeads and an
		// unknown SKU add nothing.
		int[] totals = { 1000, 4200, 12200, 32200, 112200, 312200, 312200, 312200 };
		for (int i = 0; i < skus.length; i++)
		{
			// update is static and takes a Context, so packs are credited without the purchase
			// flow.
			VegasSlotsActivity.update(RuntimeEnvironment.getApplication(), PREFIX + skus[i]);
			// The SKU is the assertion message, so a failure names the pack.
			assertEquals(skus[i], totals[i], SharedPref.getIntValue("coins", 0));
		}
		assertTrue(Global.isPurchasedCOIN_1000 && Global.isPurchasedCOIN_3200 && Global.isPurchasedCOIN_8000
				&& Global.isPurchasedCOIN_20000 && Global.isPurchasedCOIN_80000 && Global.isPurchasedCOIN_200000);
		assertTrue(prefs().getBoolean("isAdRemoved", false));
	}

	@Test
	public void backClosesMoreGamesFirstThenFinishes()
	{
		VegasSlotsActivity activity = start();
		// The first back press must only close the more-apps view; the second finishes the
		// activity.
		activity.moreGames();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachMusicAndDirector()
	{
		start();
		// Pausing must reach both the sound engine and the director; resuming must clear both.
		controller.pause();
		assertTrue(SoundEngine.sharedEngine().isPaused() && CCDirector.sharedDirector().getIsPaused());
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused() || CCDirector.sharedDirector().getIsPaused());
	}
}
