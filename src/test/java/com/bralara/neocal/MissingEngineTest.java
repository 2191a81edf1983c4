/*
 * Starts the calculator activity without the native engine and checks that it starts the
 * installation failure screen and finishes. The loop starts it twice, so the failure path must
 * hold on a second launch as well as the first.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Run without libneocal on the library path (a surefire execution of its own). */
@RunWith(RobolectricTestRunner.class)
public class MissingEngineTest {
	@Test
	public void missingEngineShowsTheInstallationFailureScreen() {
		for (int start = 0; start < 2; start++) {
			// Android skips the later life-cycle steps of an activity that finishes in onCreate.
			Calculator calculator = Robolectric.buildActivity(Calculator.class).create().get();
			assertEquals("com.bralara.neocal.lite.INSTALLATION_FAILURE",
					shadowOf(calculator).getNextStartedActivity().getAction());
			assertTrue(calculator.isFinishing());
		}
	}
}
