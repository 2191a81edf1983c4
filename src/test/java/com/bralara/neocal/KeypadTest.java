package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bralara.neocal.layout.KeyEntry;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keypad pages, shift levels and the key tables behind them (J17). */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	@Test
	public void liteKeypadHasDigitsAtLevelZeroAndItsShiftLayerAbove() {
		new Calc();
		KeyPage page = CalcController.getInstance().getKeypad().getLayout().getPage(0);
		KeyEntry base = page.findEntry(0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
		KeyEntry shifted = page.findEntry(0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 1);
		assertEquals(CalcKey.num7, base.keyAt(1, 2));
		assertNotEquals(CalcKey.num7, shifted.keyAt(1, 2));
	}

	@Test
	public void shiftLightsTheShiftLayerForOneKey() {
		new Calc().press("shift");
		assertEquals(1, CalcController.getInstance().getCalcState().getEffectiveShift());
		new Calc().press("shift num1");
		assertEquals(0, CalcController.getInstance().getCalcState().getEffectiveShift());
	}

	@Test
	public void chosenPageIsKeptForTheModeShowingIt() {
		StartupTest.prefs().edit().putString(PrefKey.SYNC_LAYOUTS.keyName(), "NEVER").commit();
		Calc calc = new Calc();
		calc.activity.selectPage(2);
		assertEquals(2, CalcController.getInstance().getCalcState().getPageForOrientation());
		CalcController.getInstance().setScreenMode(DisplayMode.LANDSCAPE_SPLIT);
		CalcController.getInstance().selectRegister(1);
		assertEquals(1, CalcController.getInstance().getCalcState().getPageForOrientation());
	}
}
