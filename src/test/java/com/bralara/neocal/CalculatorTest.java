/*
 * Checks that a Calculator launched through setup has both the display and the keyboard views,
 * looking each one up by id.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bralara.neocal.lite.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	@Test
	public void launcherShowsDisplayAndKeypad() {
		Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();
		assertNotNull(calculator.findViewById(R.id.display));
		assertNotNull(calculator.findViewById(R.id.keyboard));
	}
}
