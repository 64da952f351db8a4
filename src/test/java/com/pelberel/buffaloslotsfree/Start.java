/*
 * Asserts nothing: it fails only if a step of the activity's lifecycle throws.
 */
package com.pelberel.buffaloslotsfree;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Robolectric plays Android, whose launcher starts VegasSlotsActivity; the app's log is printed, then the activity is closed.
// mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		// Set before the activity is built, so lines logged during startup are already echoed.
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start, postCreate, resume and visible; the remaining calls tear the
		// activity down in Android's order.
		Robolectric.buildActivity(VegasSlotsActivity.class, launch).setup().pause().stop().destroy();
	}
}
