/*
 * Checks that the Robolectric application is the same object NeoCalApp returns as its context,
 * that its state exists, and that the native engine is loaded.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NeoCalAppTest {
	@Test
	public void applicationStartsAndLoadsTheEngine() {
		NeoCalApp app = (NeoCalApp) RuntimeEnvironment.getApplication();
		assertSame(app, NeoCalApp.getAppContext());
		assertNotNull(NeoCalApp.getState());
		// ReLinker has loaded libneocal: a native method of the engine links.
		NeoCalEngine.init();
	}
}
