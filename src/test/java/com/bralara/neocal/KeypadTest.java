/*
 * Checks keypad layouts and shift handling: which key sits at each row and column of a panel at
 * each shift level, how the shift level resets, how a long press acts on a drawn page, and which
 * page each screen mode remembers. Key tables are read through KeyPage.findEntry, which takes a
 * panel, an entry mode, a display mode and a shift level. hold turns a row and column into a touch
 * point on a PageView and keeps the finger down long enough for a long press.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bralara.neocal.keyboard.PageView;
import com.bralara.neocal.layout.KeyEntry;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.layout.LayoutConfig;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Keypad pages, shift levels and the key tables behind them. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	@Test
	public void liteKeypadHasDigitsAtLevelZeroAndItsShiftLayerAbove() {
		// The keypad comes from the controller, so a Calc has to exist first.
		new Calc();
		KeyPage page = CalcController.getInstance().getKeypad().getLayout().getPage(0);
		KeyEntry base = page.findEntry(0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 0);
		KeyEntry shifted = page.findEntry(0, EntryMode.SIMPLE, DisplayMode.PORTRAIT, 1);
		// Row 1, column 2 holds 7 at level 0 and some other key on the shift layer.
		assertEquals(CalcKey.num7, base.keyAt(1, 2));
		assertNotEquals(CalcKey.num7, shifted.keyAt(1, 2));
	}

	@Test
	public void shiftLightsTheShiftLayerForOneKey() {
		// One shift press leaves level 1 active; the next key uses it and the level drops back to
		// 0.
		new Calc().press("shift");
		assertEquals(1, CalcController.getInstance().getCalcState().getEffectiveShift());
		new Calc().press("shift num1");
		assertEquals(0, CalcController.getInstance().getCalcState().getEffectiveShift());
	}

	/**
	 * Touches the centre of one cell. Row and column counts come from the panel's unshifted entry,
	 * so for a 4-column panel 200 px wide starting at 0, column 1 is at x = (1 + 0.5) * 200 / 4 =
	 * 75.
	 */
	static void hold(PageView page, int panel, int row, int col) {
		Rect bounds = page.getPanelBounds(panel);
		KeyEntry keys = page.getEntry(panel, 0);
		float x = bounds.left + (col + 0.5f) * bounds.width() / keys.getCols();
		float y = bounds.top + (row + 0.5f) * bounds.height() / keys.getRows();
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper one second while the finger is down lets the long-press timer fire
		// before the up event.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
		// Drains whatever the release posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressGivesTheFirstShiftAndLeavesAPanelWithoutOne() {
		// A long press toggles the first shift level on the LITE_BASIC portrait layout.
		StartupTest.prefs().edit().putString(PrefKey.LONG_PRESS.keyName(), "TOGGLE_SHIFT1")
				.putString(PrefKey.PORTRAIT_LAYOUT.keyName(), "LITE_BASIC").commit();
		Calc calc = new Calc().press("num1");
		PageView page = calc.activity.findViewById(R.id.keyboard).findViewById(R.id.page);
		// Holding panel 1's key at row 0, column 0 turns the 1 already entered into 90.
		hold(page, 1, 0, 0);
		assertEquals("90.", Calc.x());
		// Panel 0 has no first shift layer. After holding its key, memory is expected to recall
		// -90.
		hold(page, 0, 2, 1);
		calc.press("m_recall");
		assertEquals("-90.", Calc.x());
	}

	@Test
	public void landscapeMathShiftKeysSitOverTheSameKeysAsInPortrait() {
		// LayoutConfig is built straight from the preferences, with no calculator running.
		StartupTest.prefs().edit().putString(PrefKey.LANDSCAPE_LAYOUT.keyName(), "ADVANCED_FUTURE").commit();
		KeyPage math = new LayoutConfig(DisplayMode.LANDSCAPE, StartupTest.prefs()).getLayout().getPage(0);
		KeyEntry base = math.findEntry(1, EntryMode.SIMPLE, DisplayMode.LANDSCAPE, 0);
		KeyEntry shifted = math.findEntry(1, EntryMode.SIMPLE, DisplayMode.LANDSCAPE, 1);
		// In panel 1, rows 4 and 5 of column 2 pair remainder with floor and absolute_value with
		// ceiling.
		assertEquals(CalcKey.remainder, base.keyAt(4, 2));
		assertEquals(CalcKey.floor, shifted.keyAt(4, 2));
		assertEquals(CalcKey.absolute_value, base.keyAt(5, 2));
		assertEquals(CalcKey.ceiling, shifted.keyAt(5, 2));
	}

	@Test
	public void chosenPageIsKeptForTheModeShowingIt() {
		// With NEVER, each screen mode keeps its own page, so page 2 chosen in portrait does not
		// carry over to LANDSCAPE_SPLIT.
		StartupTest.prefs().edit().putString(PrefKey.SYNC_LAYOUTS.keyName(), "NEVER").commit();
		Calc calc = new Calc();
		calc.activity.selectPage(2);
		assertEquals(2, CalcController.getInstance().getCalcState().getPageForOrientation());
		CalcController.getInstance().setScreenMode(DisplayMode.LANDSCAPE_SPLIT);
		CalcController.getInstance().selectPage(1);
		assertEquals(1, CalcController.getInstance().getCalcState().getPageForOrientation());
	}
}
