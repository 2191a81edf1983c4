/*
 * Exercises date picking and date arithmetic, time and frame conversions, integer word sizes and
 * bases, and macro recording and playback. Each step presses keys through Calc and checks either
 * the X text or the raw engine value. Dates are checked as formatNumber text with the Date
 * quantity code.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;


import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dates and times, the programmer keys and macros. */
@RunWith(RobolectricTestRunner.class)
public class DatesProgrammerMacrosTest {
	static String alertTitle() {
		// Fails with a NullPointerException if the latest dialog has no AppCompat alert title
		// view.
		TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
		return title.getText().toString();
	}

	@Test
	public void datePickerEntersADateThatDaysMoveAcrossALeapMonth() {
		Calc calc = new Calc().press("rpn date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 1 is February and the picked date is 2024-02-28.
		picker.updateDate(2024, 1, 28);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Quantity.Date.getCode(), NeoCalEngine.stackLabel(0));
		// Adding 1 day to the 28th of a leap-year February gives the 29th.
		calc.press("num1 add");
		assertEquals("2024-02-29", NeoCalEngine.formatNumber(NeoCalEngine.stackValue(0), Quantity.Date.getCode(), false));
		// After the swap, Y holds 2024-03-01 and X holds 2024-02-29, so Y − X is one day.
		calc.press("num2 num0 num2 num4 decimal_place num0 num3 num0 num1 date swap_xy subtract");
		assertEquals(1, NeoCalEngine.stackValue(0), 0);
	}

	@Test
	public void dateEntryOrderAndDurations() {
		// With DATE_ENTRY "1", typed 15.032025 is read as day, month and year, as the next
		// assertion shows.
		StartupTest.prefs().edit().putString(PrefKey.DATE_ENTRY.keyName(), "1").commit();
		Calc calc = new Calc().press("rpn num1 num5 decimal_place num0 num3 num2 num0 num2 num5 date");
		assertEquals("2025-03-15", NeoCalEngine.formatNumber(NeoCalEngine.stackValue(0), Quantity.Date.getCode(), false));
		calc.press("num1 num3 decimal_place num4 num5 time");
		assertEquals("13:45", NeoCalEngine.formatNumber(NeoCalEngine.stackValue(0), Quantity.Time.getCode(), false));
		// 36 hours is 1.5 days, and 2 seconds at 24 frames per second is 48 frames.
		calc.press("num3 num6 hours days");
		assertEquals("1.5", Calc.x());
		calc.press("num2 num4 frames_per_second num2 seconds convert_frames");
		assertEquals("48.", Calc.x());
	}

	@Test
	public void programmerWordsAndBases() {
		Calc calc = new Calc().press("rpn");
		NeoCalEngine.setShowingIntegerFunctions(true);
		calc.press("hex_mode u8 numF numF");
		assertEquals("FF", Calc.x());
		// In u8, FF + 1 wraps to 0.
		calc.press("enter num1 add_integer");
		assertEquals("0", Calc.x());
		// In s8, 7F + 1 wraps to -80 hex, that is -128.
		calc.press("s8 num7 numF enter num1 add_integer");
		assertEquals("-80", Calc.x());
		calc.press("bin_mode num1 num0 num1 enter num1 num1 num0 and");
		assertEquals("100", Calc.x());
		// In binary, 101 AND 110 gives 100, and NOT 100 gives -101, since ~4 is -5.
		calc.press("not");
		assertEquals("-101", Calc.x());
		// Octal 177 + 1 is 200, which s8 holds as -200 octal (-128).
		calc.press("oct_mode num1 num7 num7 enter num1 add_integer");
		assertEquals("-200", Calc.x());
		// In u16 decimal, 100 / 7 truncates to 14.
		calc.press("dec_mode u16 num1 num0 num0 enter num7 divide_integer");
		assertEquals("14.", Calc.x());
	}

	@Test
	public void macroRecordedOncePlaysTwiceAndTheLiteEditionSwallowsRecord() {
		Calc calc = new Calc().press("rpn record");
		// A record key sent through handleKey leaves the macro state at 0, so recording is started
		// through CalcController.pressKey instead.
		assertEquals(0, NeoCalEngine.getMacroState());
		CalcController.getInstance().pressKey(CalcKey.record);
		calc.press("num2 multiply stop");
		// The recorded macro doubles X: 3 gives 6, and playing again gives 12.
		calc.press("num3 play");
		assertEquals("6.", Calc.x());
		calc.press("play");
		assertEquals("12.", Calc.x());
	}

	@Test
	public void macroErrorsAreShownInDialogs() {
		Calc calc = new Calc().press("play");
		assertEquals("Macro Playback Error", alertTitle());
		CalcController.getInstance().pressKey(CalcKey.record);
		// Keeps typing digits while the macro state stays 1. The 300-press cap keeps the loop
		// bounded if the length limit never trips.
		for (int i = 0; i < 300 && NeoCalEngine.getMacroState() == 1; i++) {
			calc.press("num1");
		}
		assertFalse(CalcController.getInstance().getCalcState().isRecordingMacro());
		assertEquals("Macro Length Exceeded", alertTitle());
		assertTrue(NeoCalEngine.getMacroLength() > 2);
	}

	@Test
	public void hmsToSecondsAndDaysPastTheMonthsEnd() {
		Calc calc = new Calc().press("rpn num1 decimal_place num3 num0 num3 convert_hms seconds");
		// The result equals 1.303 × 3600 = 4,690.8.
		assertEquals("4,690.8", Calc.x());
		calc.press("num2 num0 num2 num3 decimal_place num0 num2 num2 num9 date");
		// There is no 29 February in 2023, so X keeps the typed value 2023.0229.
		assertEquals(2023.0229, NeoCalEngine.stackValue(0), 1e-9);
		calc.press("clear_x num2 num0 num2 num4 decimal_place num0 num2 num2 num9 date");
		assertEquals("2024-02-29", NeoCalEngine.formatNumber(NeoCalEngine.stackValue(0), Quantity.Date.getCode(), false));
	}
}
