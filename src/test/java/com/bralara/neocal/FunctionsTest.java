/*
 * Drives the engine with key presses and checks the displayed x, the stack levels, the registers
 * and memory afterwards. Each test starts a fresh Calc, feeds it key names separated by spaces,
 * and reads results through Calc.x, Calc.level and CalcController. Several tests switch to rpn
 * first, because their key sequences separate operands with enter. Values are compared as the
 * display formats them, with grouping commas and a trailing point on whole numbers.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralara.neocal.forms.RegisterForm;
import com.bralara.neocal.forms.UserRegistersDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Memory and registers, percent and one-number functions, scientific keys, units. */
@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
	@Test
	public void memoryAddsSubtractsRecallsAndClears() {
		// Memory goes 5, then 7, then 4 after subtracting 3. clear_stack leaves memory alone, so
		// it stays set.
		Calc calc = new Calc().press("num5 m_add num2 m_add num3 m_subtract clear_stack");
		assertTrue(CalcController.getInstance().getCalcState().isMemorySet());
		calc.press("m_recall");
		assertEquals("4.", Calc.x());
		calc.press("m_clear");
		assertFalse(CalcController.getInstance().getCalcState().isMemorySet());
	}

	@Test
	public void registersStoreRecallAndExchange() {
		// Stores 42 in register 3 and 7 in register .5, then clears everything except the
		// registers.
		Calc calc = new Calc().press("num4 num2 store num3 num7 store decimal_place num5 clear_all");
		calc.press("recall num3");
		assertEquals("42.", Calc.x());
		// swap_reg exchanges x with register .5: x becomes 7 and the register becomes 1.
		calc.press("num1 swap_reg decimal_place num5");
		assertEquals("7.", Calc.x());
		// Register .5 is index 15 and keeps .5 as its label.
		assertEquals(1, CalcController.getInstance().createRegister(15).getValue(), 0);
		assertEquals(".5", CalcController.getInstance().createRegister(15).getFullLabel());
		// store add adds x to the register: 42 + 7 = 49 in register 3.
		calc.press("store add num3");
		assertEquals(49, CalcController.getInstance().createRegister(3).getValue(), 0);
	}

	@Test
	public void pressingAPendingPrefixAgainOpensTheRegistersDialogAndARowCompletesIt() {
		// Pressing store a second time while store is still pending opens the registers dialog
		// instead of storing.
		Calc calc = new Calc().press("num8 store store");
		Intent dialog = shadowOf(calc.activity).getNextStartedActivity();
		assertEquals("com.bralara.neocal.lite.VIEW_REGISTERS_DIALOG", dialog.getAction());
		UserRegistersDialog registers = Robolectric.buildActivity(UserRegistersDialog.class, dialog).setup().get();
		assertEquals("Store", registers.getTitle().toString());
		// A row click completes the pending store of 8 into register 12 and resets the prefix to
		// nop.
		new RegisterForm(registers).onItemClick(12);
		assertEquals(8, CalcController.getInstance().createRegister(12).getValue(), 0);
		assertEquals(CalcKey.nop, CalcController.getInstance().getCalcState().getMemoryPrefix());
	}

	@Test
	public void hundredRegistersTakeTwoDigits() {
		// double_regs makes a register number take two digit keys, so 4 then 2 addresses register
		// 42.
		StartupTest.prefs().edit().putBoolean("double_regs", true).commit();
		new Calc().press("num6 store num4 num2");
		assertEquals(6, CalcController.getInstance().createRegister(42).getValue(), 0);
		assertEquals("42", CalcController.getInstance().createRegister(42).getFullLabel());
	}

	@Test
	public void percentAndOneNumberFunctions() {
		// In algebraic entry, 200 + 10 percent gives 220.
		Calc calc = new Calc().press("num2 num0 num0 add num1 num0 percent equals");
		assertEquals("220.", Calc.x());
		// In rpn, 50 enter 75 is a 50 percent change, and 50 is 25 percent of 200.
		calc.press("rpn num5 num0 enter num7 num5 precent_change");
		assertEquals("50.", Calc.x());
		calc.press("num2 num0 num0 enter num5 num0 percent_total");
		assertEquals("25.", Calc.x());
		// The square root of 9 is 3, and its inverse shows to twelve digits.
		calc.press("num9 square_root inverse");
		assertEquals("0.333333333333", Calc.x());
		// 2 to the 10th is 1024, and its cube root is about 10.0793683992.
		calc.press("num2 enter num1 num0 power num3 root");
		assertEquals("10.0793683992", Calc.x());
		// integer turns -7.5 into -7, dropping the fraction toward zero.
		calc.press("num7 decimal_place num5 change_sign integer");
		assertEquals("-7.", Calc.x());
		// 17 mod 5 is 2.
		calc.press("num1 num7 enter num5 remainder");
		assertEquals("2.", Calc.x());
	}

	@Test
	public void scientificKeysUseTheAngleModeAndReportDomainErrors() {
		// Angles start in degrees, so sin 30 is 0.5 and tan 90 shows error.
		Calc calc = new Calc().press("rpn num3 num0 sin");
		assertEquals("0.5", Calc.x());
		calc.press("num9 num0 tan");
		assertEquals("error", Calc.x());
		// In radians sin(pi/2) is 1. Back in degrees, hyperbolic sin 1 is still about 1.1752, and
		// ln 0 reports error.
		calc.press("rad_mode pi num2 divide sin");
		assertEquals("1.", Calc.x());
		calc.press("deg_mode num1 hyperbolic sin");
		assertEquals("1.17520119364", Calc.x());
		calc.press("num0 ln");
		assertEquals("error", Calc.x());
		// 5! = 120 stays on the stack, while 5 choose 2 = 10 lands in x with 120 at level 1.
		calc.press("num5 factorial num5 enter num2 comb");
		assertEquals("10.", Calc.x());
		assertEquals("120.", Calc.level(1));
		// Rectangular 4, 3 converts to a radius of 5, and 1.5 hours becomes 1.3, meaning one hour
		// thirty minutes.
		calc.press("num4 enter num3 convert_polar");
		assertEquals("5.", Calc.x());
		calc.press("num1 decimal_place num5 convert_hms");
		assertEquals("1.3", Calc.x());
	}

	@Test
	public void unitKeysTagAndConvert() {
		// Tagging 1 as meters and then pressing feet converts the value and relabels x.
		Calc calc = new Calc().press("num1 meters feet");
		assertEquals("3.28083989501", Calc.x());
		assertEquals("X: feet", CalcController.getInstance().operandAt(0).getFullLabel());
		// 100 degrees Celsius is 212 Fahrenheit, and one acre is 4,046.8564224 square meters.
		calc.press("num1 num0 num0 celsius fahrenheit");
		assertEquals("212.", Calc.x());
		calc.press("num1 acres square_meters");
		assertEquals("4,046.8564224", Calc.x());
		// A length key after a mass tag is expected to retag x as meters. Only the label is
		// checked here, not the value.
		calc.press("num2 kilograms meters");
		assertEquals("X: meters", CalcController.getInstance().operandAt(0).getFullLabel());
	}

	@Test
	public void shiftKeepsAPendingStoreOrRecall() {
		// A shift pressed between store and its register key keeps store pending, so 5 is stored
		// and, after clear_x, recall through shift2 n brings it back.
		new Calc().press("num5 store shift n clear_x recall shift2 n");
		assertEquals("5.", Calc.x());
	}
}
