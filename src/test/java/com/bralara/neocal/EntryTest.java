/*
 * Presses key sequences through Calc in simple, precedence and RPN entry. It checks results, stack
 * moves, error display, the digit limit and number formats, and that format and precision reach
 * preferences once the activity is left.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;

import com.bralara.neocal.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Number entry, the three input methods and number formats. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
	@Test
	public void simpleEntryCalculatesAsTypedAndFormatsTheResult() {
		Calc calc = new Calc().press("num1 num2 num3 num4 decimal_place num5 add num6 equals");
		assertEquals("1,240.5", Calc.x());
		calc.press("num2 add num3 multiply num4 equals");
		// Simple entry works left to right: (2 + 3) × 4 = 20.
		assertEquals("20.", Calc.x());
		calc.press("num2 exponent num3 change_sign");
		// change_sign right after the exponent negates the exponent, so 2E-3 is 0.002.
		assertEquals(0.002, NeoCalEngine.stackValue(0), 0);
		calc.press("num9 backspace backspace backspace num7");
		// The three backspaces remove the 9, the 3 and the minus sign, leaving 2E, and the 7 then
		// gives 2E7.
		assertEquals("2E7", Calc.x());
		calc.press("clear_x num5 change_sign enter");
		assertEquals("-5.", Calc.x());
	}

	@Test
	public void negativesInParenthesesWhenSet() {
		StartupTest.prefs().edit().putBoolean(PrefKey.NEGATIVE_PAREN.keyName(), true).commit();
		new Calc().press("num5 subtract num8 equals");
		// 5 − 8 = −3, shown as (3.) with the parentheses setting on.
		assertEquals("(3.)", Calc.x());
	}

	@Test
	public void precedenceEntryHonoursOperatorOrderAndParentheses() {
		Calc calc = new Calc().press("precedence num2 add num3 multiply open_paren num4 subtract num1");
		assertEquals(1, NeoCalEngine.getParenLevel());
		calc.press("close_paren equals");
		// 2 + 3 × (4 − 1) = 11, and the parenthesis level returns to 0.
		assertEquals("11.", Calc.x());
		assertEquals(0, NeoCalEngine.getParenLevel());
		calc.press("num2 power num3 multiply num2 equals");
		// Power binds before multiply: 2³ × 2 = 16.
		assertEquals("16.", Calc.x());
	}

	@Test
	public void aValueOrFunctionRightAfterAnOperatorIsTheRightOperand() {
		Calc calc = new Calc().press("num2 multiply pi add num1 equals");
		// A value or function right after an operator is its right operand: 2π + 1, 5 × 5² = 125,
		// and 5 × −5 = −25.
		assertEquals("7.28318530718", Calc.x());
		calc.press("precedence num5 multiply square equals");
		assertEquals("125.", Calc.x());
		calc.press("num5 multiply change_sign equals");
		assertEquals("-25.", Calc.x());
		calc.press("num5 add clear_x num3 equals");
		// clear_x drops only the pending operand: 5 + 3 = 8.
		assertEquals("8.", Calc.x());
	}

	@Test
	public void rpnStackOperations() {
		// (3 + 4) × 5 = 35.
		Calc calc = new Calc().press("rpn num3 enter num4 add num5 multiply");
		assertEquals("35.", Calc.x());
		calc.press("num1 enter num2 enter num3 enter num4");
		calc.press("rotate_stack_down");
		assertEquals("3.", Calc.x());
		calc.press("rotate_stack_up swap_xy");
		assertEquals("3.", Calc.x());
		assertEquals("4.", Calc.level(1));
		calc.press("drop_stack");
		assertEquals("4.", Calc.x());
		calc.press("over");
		assertEquals("2.", Calc.x());
		calc.press("rot");
		assertEquals("2.", Calc.x());
		assertEquals("4.", Calc.level(2));
		calc.press("add last_x");
		assertEquals("2.", Calc.x());
		assertEquals("4.", Calc.level(1));
		// fill_stack copies X (2) into every level, then clear_x_rpn zeroes only X.
		calc.press("fill_stack clear_x_rpn");
		assertEquals("0.", Calc.x());
		assertEquals("2.", Calc.level(3));
	}

	@Test
	public void errorsShowAsErrorAndTooManyDigitsAreIgnored() {
		Calc calc = new Calc().press("num1 divide num0 equals");
		assertEquals("error", Calc.x());
		calc.press("clear_all num1 num2 num3 num4 num5 num6 num7 num8 num9 num1 num2 num3 num4");
		// Thirteen digits are typed and only the first twelve are kept.
		assertEquals("123,456,789,123", Calc.x());
		calc.press("rpn clear_all_rpn add");
		assertEquals("0.", Calc.x());
	}

	@Test
	public void numberFormatsAndPrecisionAreSavedToSettings() {
		// The fixed format with 2 places shows 2/3 as 0.67, and sci with 3 places shows 6.667E-1.
		Calc calc = new Calc().press("fix num2 num2 divide num3 equals");
		assertEquals("0.67", Calc.x());
		calc.press("sci num3");
		assertEquals("6.667E-1", Calc.x());
		calc.press("eng num1 num1 num2 num3 num4 num5 num6 enter");
		// eng keeps exponents at multiples of 3: 123456 shows as 123.E3.
		assertEquals("123.E3", Calc.x());
		calc.press("gen num0 frac num3 decimal_place num2 num5 enter");
		// 3.25 as a fraction is 13/4, and mixed shows it as 3 1/4.
		assertEquals("13/4", Calc.x());
		calc.press("mixed");
		assertEquals("3 1/4", Calc.x());
		calc.press("fix num4").leave();
		assertEquals("1", StartupTest.prefs().getString(PrefKey.NUMBER_FORMAT.keyName(), null));
		assertEquals("4", StartupTest.prefs().getString(PrefKey.PRECISION.keyName(), null));
	}

	@Test
	public void showGivesEveryDigitInEachFormat() {
		Calc calc = new Calc().press("fix num2 num1 divide num3 equals show_all");
		// show_all displays twelve digits of 1/3 in both the fixed and sci formats.
		assertEquals("0.333333333333", Calc.x());
		calc.press("sci num2 show_all");
		assertEquals("0.333333333333", Calc.x());
	}
}
