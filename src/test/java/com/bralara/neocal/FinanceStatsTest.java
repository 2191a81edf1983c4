/*
 * Works through TVM loans, amortization, cash-flow NPV and IRR, statistics and regression, rates,
 * margins and depreciation by key presses. row and rows open a form by its action through
 * ScreensTest.open and read its RecyclerView adapter, reopening the form on every call.
 */
package com.bralara.neocal;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.forms.RegisterListAdapter;
import com.bralara.neocal.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Statistics, financial functions and their forms. */
@RunWith(RobolectricTestRunner.class)
public class FinanceStatsTest {
	/** The rows a form shows, as "label = value". */
	static String row(String action, int position) throws Exception {
		RecyclerView list = ScreensTest.open(action).findViewById(R.id.recycler_view);
		RegisterListAdapter adapter = (RegisterListAdapter) list.getAdapter();
		CalcItem item = adapter.getRegisterItem(position);
		return item.getFullLabel() + " = " + item.getDisplayText();
	}

	static int rows(String action) throws Exception {
		RecyclerView list = ScreensTest.open(action).findViewById(R.id.recycler_view);
		return list.getAdapter().getItemCount();
	}

	@Test
	public void loanWorkedBothWaysAndShownInTheTvmForm() throws Exception {
		Calc calc = new Calc().press("rpn num3 num6 num0 n num6 i_year num1 num0 num0 num0 num0 num0 pv num0 fv pmt");
		// A 100,000 loan over 360 months at 6% a year with no future value gives a payment of
		// -599.55.
		assertEquals("-599.550525153", Calc.x());
		calc.press("num0 i_year i_year");
		// Storing 0 and then pressing i_year again solves the rate back to 6 from the other
		// values.
		assertEquals("6.", Calc.x());
		assertEquals("N: months = 360.", row("VIEW_TVM", 1));
		calc.press("begin_mode pmt");
		// In begin mode, payments fall at the start of each period, which lowers the payment to
		// -596.57.
		assertEquals("-596.567686719", Calc.x());
	}

	@Test
	public void amortizationRangeAndItsFormRows() throws Exception {
		Calc calc = new Calc().press("rpn num3 num6 num0 n num6 i_year num1 num0 num0 num0 num0 num0 pv num0 fv pmt");
		calc.press("num1 num2 amortize");
		// For the first 12 payments, X is the interest, 5,966.59 paid, and level 2 is the
		// remaining balance: 7,194.61 paid minus that interest leaves 1,228.01 of principal, and
		// 100,000 − 1,228.01 = 98,771.99.
		assertEquals("-5,966.59458956", Calc.x());
		assertEquals("98,771.9882877", Calc.level(2));
		calc.press("amortize_next");
		// amortize_next moves the range to start at period 13, and the form shows it ending at 24.
		assertEquals(13, NeoCalEngine.getAmortizationStart());
		assertEquals(11, rows("VIEW_AMORT"));
		assertEquals("End = 24.", row("VIEW_AMORT", 7));
	}

	@Test
	public void cashFlowsGiveNpvAndIrr() throws Exception {
		Calc calc = new Calc().press("rpn num1 num0 num0 num0 change_sign cf_j num3 num0 num0 cf_j num4 n_j");
		// Flows of -1000 and then 300 four times, at 1 payment a year, give an IRR of about 7.71%.
		calc.press("num1 pmt_year irr");
		assertEquals(7.713847295, NeoCalEngine.stackValue(0), 1e-8);
		calc.press("store i_year npv");
		// Storing the IRR as i_year makes NPV zero.
		assertEquals(0, NeoCalEngine.stackValue(0), 1e-6);
		assertEquals(2, rows("VIEW_CASH_FLOW"));
		assertEquals("CFj 1 x4 = 300.", row("VIEW_CASH_FLOW", 1));
		calc.press("clear_fin num5 irr");
		// A single flow has no rate to solve, so IRR shows error.
		assertEquals("error", Calc.x());
		calc.press("clear_fin num1 num0 num0 num0 change_sign cf_j num5 num0 num0 cf_j num2 n_j irr");
		// -1000 followed by 500 twice returns exactly the outlay, so the IRR is 0.
		assertEquals("0.", Calc.x());
		calc.press("num1 num0 n num1 num0 num0 num0 change_sign pv num1 num0 num0 pmt num0 fv i_year");
		assertEquals("0.", Calc.x());
		calc.press("num1 num2 pmt_year num1 num2 n num1 num0 num0 num0 pv num8 num3 decimal_place num3 num3 change_sign pmt i_year");
		// Twelve monthly payments of 83.33 total 999.96, just short of 1000, so the rate is
		// slightly negative; solving pmt at that rate gives back -83.33.
		assertEquals(-0.00738469870036, NeoCalEngine.stackValue(0), 1e-14);
		calc.press("pmt");
		assertEquals("-83.33", Calc.x());
	}

	@Test
	public void statisticsSumsMeansAndRegression() throws Exception {
		Calc calc = new Calc().press("rpn x_mean");
		assertEquals("error", Calc.x());
		// Each pair is entered as x, then y: (1,3), (2,5) and (3,7). summ_plus leaves the count,
		// 3, in X.
		calc.press("stat_xy num1 enter num3 summ_plus num2 enter num5 summ_plus num3 enter num7 summ_plus");
		assertEquals("3.", Calc.x());
		calc.press("x_mean");
		assertEquals("2.", Calc.x());
		calc.press("samp_std_dev");
		// The sample deviation of x (1,2,3) is 1, and that of y (3,5,7), 2, is at level 1.
		assertEquals("1.", Calc.x());
		assertEquals("2.", Calc.level(1));
		calc.press("num4 approx_y");
		// The data fit y = 2x + 1, so x = 4 estimates 9.
		assertEquals("9.", Calc.x());
		assertEquals("2.", Calc.level(1));
		calc.press("num5 summ_minus summ_n");
		assertEquals("2.", Calc.x());
		assertEquals("n: n = 2.", row("VIEW_STAT", 0));
	}

	@Test
	public void ratesMarginsAndDepreciation() {
		Calc calc = new Calc().press("rpn num1 num2 nominal_rate effective_rate");
		assertEquals("12.6825030132", Calc.x());
		calc.press("num0 decimal_place num0 num0 num0 num1 nominal_rate effective_rate");
		assertEquals("0.000100000045833", Calc.x());
		calc.press("num8 num0 cost num1 num0 num0 price margin");
		assertEquals("20.", Calc.x());
		calc.press("markup");
		assertEquals("25.", Calc.x());
		calc.press("num1 num0 num0 num0 pv num1 num0 num0 fv num5 n num2 sl");
		// Straight-line depreciation: (1000 − 100) / 5 = 180 a year, and after year 2 the book
		// value is 1000 − 360 = 640.
		assertEquals("180.", Calc.x());
		assertEquals("640.", Calc.level(1));
	}

	@Test
	public void deviationOfEqualValuesIsZero() {
		Calc calc = new Calc().press("rpn num0 decimal_place num7 summ_plus num0 decimal_place num7 summ_plus num0 decimal_place num7 summ_plus samp_std_dev");
		// Three equal values must give exactly 0, not a rounding residue.
		assertEquals("0.", Calc.x());
		calc.press("pop_std_dev");
		assertEquals("0.", Calc.x());
		calc.press("clear_stat num1 enter num0 decimal_place num7 summ_plus num2 enter num0 decimal_place num7 summ_plus");
		calc.press("num3 enter num0 decimal_place num7 summ_plus num1 approx_y");
		// With every y at 0.7, approx_y yields error in both X and level 1.
		assertEquals("error", Calc.x());
		assertEquals("error", Calc.level(1));
		calc.press("clear_stat num0 decimal_place num7 enter num1 summ_plus num0 decimal_place num7 enter num5 summ_plus");
		calc.press("num0 decimal_place num7 enter num9 summ_plus num9 approx_x");
		assertEquals("error", Calc.x());
		assertEquals("error", Calc.level(1));
		calc.press("num4 approx_y");
		// With every x at 0.7, approx_x errors, while approx_y gives 0.7 with 0 at level 1.
		assertEquals("0.7", Calc.x());
		assertEquals("0.", Calc.level(1));
	}

	@Test
	public void beginAmortizationUnsolvedRateCashFlowLabelsAndBondPrice() {
		Calc calc = new Calc().press("rpn num1 num2 i_year num1 num0 num0 num0 pv num1 num0 num0 change_sign pmt begin_mode num1 amortize");
		assertEquals("0.", Calc.x());
		assertEquals("-100.", Calc.level(1));
		// In begin mode, the first -100 is paid at time 0, so period 1 has no interest and the
		// balance is 900.
		assertEquals("900.", Calc.level(2));
		calc.press("num1 num0 n num1 num0 num0 pmt i_year");
		assertEquals("error", Calc.x());
		calc.press("recall i_year");
		// i_year finds no rate for these values and shows error, while recall shows that the
		// stored 12 is kept.
		assertEquals("12.", Calc.x());
		calc.press("num5 cf_j num7 cf_j recall num0");
		assertEquals("X: CFj 0", CalcController.getInstance().operandAt(0).getFullLabel());
		calc.press("num2 add");
		// Recalling register 0 after cash-flow entry labels X as CFj 0, and an add keeps that
		// label.
		assertEquals("X: CFj 0", CalcController.getInstance().operandAt(0).getFullLabel());
		calc.press("num6 pmt num5 i_year num2 num0 num2 num4 decimal_place num0 num4 num0 num1 date");
		calc.press("num2 num0 num3 num4 decimal_place num0 num1 num0 num1 date bond_price");
		// With 6 in pmt, 5 in i_year and the two dates on the stack, bond_price gives
		// 107.633695607.
		assertEquals("107.633695607", Calc.x());
	}
}
