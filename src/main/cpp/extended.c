/* libneocal: statistics, finance, dates and times, programmer keys and macros. */
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "ops.h"

/* a value typed just now is stored by a register key; without one the key computes or recalls */
static bool typed(void) {
	bool entering = VOL.entering;
	engine_end_entry();
	return entering;
}

static void store(int index, int kind) {
	if (!isfinite(X()->v)) {
		return; /* no solution: error shows, the register keeps its value */
	}
	REG.v[index] = X()->v;
	REG.kind[index] = kind;
	X()->kind = kind;
	VOL.lift = true;
}

/* --- statistics: the sums live in registers 110..115 --- */

static bool sum_key(int key) {
	int mode = key >= K_summ_minus_yx ? key - K_summ_minus_yx : key - K_summ_plus_yx;
	double sign = key >= K_summ_minus_yx ? -1 : 1, x = X()->v, y = Y()->v;
	engine_end_entry();
	if (mode == 1) {
		x = Y()->v;
		y = X()->v;
	}
	REG.v[REG_SUM_N] += sign;
	REG.v[REG_SUM_X] += sign * x;
	REG.v[REG_SUM_X2] += sign * x * x;
	if (mode != 2) {
		REG.v[REG_SUM_Y] += sign * y;
		REG.v[REG_SUM_Y2] += sign * y * y;
		REG.v[REG_SUM_XY] += sign * x * y;
	}
	for (int r = REG_SUM_X; r <= REG_SUM_N; r++) {
		REG.kind[r] = r == REG_SUM_N ? Q_SumN : Q_SumX + r - REG_SUM_X;
	}
	VOL.lastx = *X();
	*X() = (Item) {REG.v[REG_SUM_N], Q_SumN, -1};
	VOL.lift = false;
	return true;
}

/* n Σxy − Σx Σy; a difference within rounding of the sums themselves is exactly 0 (equal values) */
static double spread(int sum_a, int sum_b, int products) {
	double a = REG.v[REG_SUM_N] * REG.v[products], s = REG.v[sum_a] * REG.v[sum_b];
	return fabs(a - s) <= 1e-12 * fabs(a) ? 0 : a - s;
}

/* the linear regression y = m x + b and its correlation r */
static void regression(double *m, double *b, double *r) {
	double n = REG.v[REG_SUM_N], sx = REG.v[REG_SUM_X], sy = REG.v[REG_SUM_Y];
	double sxx = spread(REG_SUM_X, REG_SUM_X, REG_SUM_X2), syy = spread(REG_SUM_Y, REG_SUM_Y, REG_SUM_Y2);
	double sxy = spread(REG_SUM_X, REG_SUM_Y, REG_SUM_XY);
	*m = n < 2 || sxx == 0 ? NAN : sxy / sxx;
	*b = (sy - *m * sx) / n;
	*r = sxx * syy <= 0 ? NAN : sxy / sqrt(sxx * syy);
}

static double deviation(int sum, int squares, bool sample) {
	double n = REG.v[REG_SUM_N];
	double d = sample ? n - 1 : n;
	double variance = spread(sum, sum, squares) / n / d;
	return d <= 0 ? NAN : sqrt(fmax(variance, 0));
}

static bool stat_key(int key) {
	double n = REG.v[REG_SUM_N], m, b, r;
	switch (key) {
	case K_summ_plus: case K_summ_minus:
		return sum_key(engine_morph(key));
	case K_summ_plus_yx: case K_summ_plus_xy: case K_summ_plus_x:
	case K_summ_minus_yx: case K_summ_minus_xy: case K_summ_minus_x:
		return sum_key(key);
	case K_summ_x: case K_summ_x2: case K_summ_y: case K_summ_y2: case K_summ_xy: case K_summ_n:
		engine_push(REG.v[REG_SUM_X + key - K_summ_x], key == K_summ_n ? Q_SumN : Q_SumX + key - K_summ_x);
		return true;
	case K_x_mean:
		engine_push(n == 0 ? NAN : REG.v[REG_SUM_X] / n, Q_MeanX);
		return true;
	case K_y_mean:
		engine_push(n == 0 ? NAN : REG.v[REG_SUM_Y] / n, Q_MeanY);
		return true;
	case K_x_weighted_mean:
		engine_push(REG.v[REG_SUM_Y] == 0 ? NAN : REG.v[REG_SUM_XY] / REG.v[REG_SUM_Y], Q_MeanXw);
		return true;
	case K_samp_std_dev: case K_pop_std_dev: {
		bool sample = key == K_samp_std_dev;
		engine_push(deviation(REG_SUM_Y, REG_SUM_Y2, sample), sample ? Q_SDevY : Q_PSDevY);
		engine_push(deviation(REG_SUM_X, REG_SUM_X2, sample), sample ? Q_SDevX : Q_PSDevX);
		return true;
	}
	case K_approx_x: case K_approx_y: {
		double v = X()->v;
		engine_end_entry();
		regression(&m, &b, &r);
		VOL.lastx = *X();
		if (key == K_approx_x) {
			*X() = (Item) {r, Q_Corr, -1};
			stack_push((Item) {m == 0 ? NAN : (v - b) / m, Q_EstX, -1});
		} else {
			*X() = (Item) {m, Q_Slope, -1};
			stack_push((Item) {m * v + b, Q_EstY, -1});
		}
		VOL.lift = true;
		return true;
	}
	case K_clear_stat:
		for (int i = REG_SUM_X; i <= REG_SUM_N; i++) {
			REG.v[i] = 0;
		}
		return true;
	case K_stat_yx: case K_stat_xy: case K_stat_x:
		eng.stat_entry_mode = key - K_stat_yx;
		return true;
	default:
		return false;
	}
}

/* --- finance: time value of money in registers 100..106 --- */

static double periodic_rate(double annual) {
	return annual / 100 / REG.v[REG_P_YEAR];
}

/* the future value left by n, i, pv and pmt; zero when they balance */
static double tvm_balance(double n, double i, double pv, double pmt) {
	double b = MODES.begin_mode ? 1 : 0;
	if (i == 0) {
		return pv + pmt * n;
	}
	double g1 = expm1(n * log1p(i));
	return pv * (g1 + 1) + pmt * (1 + i * b) * g1 / i;
}

static double solve_rate(double n, double pv, double pmt, double fv) {
	double i = 0.01;
	/* a zero rate that balances the flows is the answer; Newton's slope is noise that close to 0 */
	if (fabs(pv + pmt * n + fv) <= 1e-12 * (fabs(pv) + fabs(pmt * n) + fabs(fv))) {
		return 0;
	}
	for (int k = 0; k < 100; k++) {
		double f = tvm_balance(n, i, pv, pmt) + fv, h = 1e-7 * (fabs(i) + 1e-7);
		double d = (tvm_balance(n, i + h, pv, pmt) + fv - f) / h;
		if (d == 0 || !isfinite(d)) {
			break;
		}
		double next = i - f / d;
		if (next <= -1) {
			next = (i - 1) / 2;
		}
		if (fabs(next - i) < 1e-14 * fabs(i)) {
			break;
		}
		i = next;
	}
	/* a rate of -100 % only empties every term: no solution */
	return fabs(tvm_balance(n, i, pv, pmt) + fv) < 1e-6 * (fabs(pv) + fabs(fv) + fabs(pmt) + 1) && i > -1 + 1e-9
		? i : NAN;
}

static double solve_tvm(int key) {
	double n = REG.v[REG_N], i = periodic_rate(REG.v[REG_I]), pv = REG.v[REG_PV], pmt = REG.v[REG_PMT];
	double fv = REG.v[REG_FV], b = MODES.begin_mode ? 1 : 0, g1 = expm1(n * log1p(i)), g = g1 + 1;
	switch (key) {
	case K_fv:
		return -tvm_balance(n, i, pv, pmt);
	case K_pv:
		return i == 0 ? -(fv + pmt * n) : -(fv + pmt * (1 + i * b) * g1 / i) / g;
	case K_pmt:
		if (n == 0) {
			return NAN;
		}
		return i == 0 ? -(pv + fv) / n : -(pv * g + fv) * i / ((1 + i * b) * g1);
	case K_n:
		if (i == 0) {
			return pmt == 0 ? NAN : -(pv + fv) / pmt;
		}
		return log1p(-(pv + fv) * i / (pmt * (1 + i * b) + pv * i)) / log1p(i);
	default:
		return solve_rate(n, pv, pmt, fv) * 100 * REG.v[REG_P_YEAR];
	}
}

static const int tvm_kinds[5] = {Q_Periods, Q_AnnualRate, Q_PresentValue, Q_Payment, Q_FutureValue};

/* cost, price and margin or markup: each from the other two */
static bool margin_key(int key) {
	double c = REG.v[REG_COST], p = REG.v[REG_PRICE], m = REG.v[REG_MARGIN], v;
	bool markup = REG.kind[REG_MARGIN] == Q_Markup;
	if (typed()) {
		int index = key == K_cost ? REG_COST : key == K_price ? REG_PRICE : REG_MARGIN;
		store(index, key == K_cost ? Q_Cost : key == K_price ? Q_Price : key == K_margin ? Q_Margin : Q_Markup);
		return true;
	}
	switch (key) {
	case K_cost: v = markup ? p / (1 + m / 100) : p * (1 - m / 100); break;
	case K_price: v = markup ? c * (1 + m / 100) : (m == 100 ? NAN : c / (1 - m / 100)); break;
	case K_margin: v = p == 0 ? NAN : (p - c) / p * 100; break;
	default: v = c == 0 ? NAN : (p - c) / c * 100; break;
	}
	engine_push(v, key == K_cost ? Q_Cost : key == K_price ? Q_Price : key == K_margin ? Q_Margin : Q_Markup);
	store(key == K_cost ? REG_COST : key == K_price ? REG_PRICE : REG_MARGIN, X()->kind);
	return true;
}

/* amortizes payments first..last: X interest, Y principal, Z balance */
static bool amortize(int first, int last) {
	double i = periodic_rate(REG.v[REG_I]), pmt = REG.v[REG_PMT], balance = REG.v[REG_PV];
	double interest = 0, paid = 0;
	if (first < 1 || last < first || last > 32767) {
		set_x(NAN, Q_None);
		return true;
	}
	for (int k = 1; k <= last; k++) {
		/* in BEGIN mode the first payment falls before any interest */
		double charge = MODES.begin_mode && k == 1 ? 0 : balance * i;
		balance += pmt + charge;
		if (k >= first) {
			interest -= charge;
			paid += pmt;
		}
	}
	engine_end_entry();
	VOL.amort_start = (short) first;
	VOL.amort_end = (short) last;
	VOL.lastx = *X();
	*X() = (Item) {balance, Q_Balance, -1};
	stack_push((Item) {paid - interest, Q_Principal, -1});
	stack_push((Item) {interest, Q_Interest, -1});
	VOL.lift = true;
	return true;
}

/* net present value of the cash flows at the periodic rate i */
static double npv(double i) {
	double total = 0, t = 0;
	for (int j = 0; j <= REG.j; j++) {
		for (int k = 0; k < (j == 0 ? 1 : REG.n[j]); k++, t++) {
			total += REG.v[j] / pow(1 + i, t);
		}
	}
	return total;
}

static double irr(void) {
	double low = -0.99, high = 10;
	if (REG.j < 1 || npv(low) * npv(high) > 0) {
		return NAN;
	}
	for (int k = 0; k < 200; k++) {
		double mid = (low + high) / 2;
		if ((npv(low) > 0) == (npv(mid) > 0)) {
			low = mid;
		} else {
			high = mid;
		}
	}
	/* 1 + i keeps too few digits of a smaller rate to tell it from 0 */
	double i = (low + high) / 2;
	return fabs(i) < 1e-12 ? 0 : i;
}

static bool cash_flow_key(int key) {
	int j = REG.j;
	if (key == K_cf_j) {
		if (j >= USER_REGS - 1) {
			return false;
		}
		engine_end_entry();
		REG.j = (short) ++j;
		REG.v[j] = X()->v;
		REG.kind[j] = Q_CashFlow;
		REG.n[j] = 1;
		*X() = (Item) {REG.v[j], Q_CashFlow, (short) j};
	} else {
		double count = X()->v;
		if (j < 0 || count < 1 || count != floor(count) || count > 9999) {
			return false;
		}
		engine_end_entry();
		REG.n[j] = (int) count;
		*X() = (Item) {count, Q_CashFlowRepeat, (short) j};
	}
	VOL.lift = true;
	return true;
}

/* depreciation of cost PV to salvage FV over life N, factor I/YR: X the year's amount, Y what remains */
static bool depreciation(int key) {
	double cost = REG.v[REG_PV], salvage = REG.v[REG_FV], life = REG.v[REG_N], year = X()->v;
	double book = cost, amount = NAN;
	if (life < 1 || year < 1 || year > life || year != floor(year)) {
		set_x(NAN, Q_None);
		return true;
	}
	for (int k = 1; k <= year; k++) {
		if (key == K_sl) {
			amount = (cost - salvage) / life;
		} else if (key == K_soyd) {
			amount = (cost - salvage) * (life - k + 1) / (life * (life + 1) / 2);
		} else {
			amount = fmin(book * REG.v[REG_I] / 100 / life, book - salvage);
		}
		book -= amount;
	}
	engine_end_entry();
	VOL.lastx = *X();
	*X() = (Item) {book, Q_None, -1};
	stack_push((Item) {amount, Q_None, -1});
	VOL.lift = true;
	return true;
}

static long days_from_civil(int year, int month, int day);

/* the coupon date k half-years before maturity, its day cut to the month's length */
static long coupon_date(long maturity, int k) {
	int y, m, d;
	engine_civil(maturity, &y, &m, &d);
	int months = y * 12 + m - 1 - 6 * k;
	long first = days_from_civil(months / 12, months % 12 + 1, 1);
	long length = days_from_civil((months + 1) / 12, (months + 1) % 12 + 1, 1) - first;
	return first + (d < length ? d : length) - 1;
}

/* a bond settled on date Y, maturing on date X, coupon PMT % a year paid twice a year, redemption FV:
 * the price less accrued interest, actual days between the coupon dates counted back from maturity */
static double bond_price(double yield, long settlement, long maturity) {
	double c = REG.v[REG_PMT] / 2, r = REG.v[REG_FV] != 0 ? REG.v[REG_FV] : 100, y = yield / 200;
	int n = 1;
	while (coupon_date(maturity, n) > settlement) {
		n++;
	}
	long previous = coupon_date(maturity, n), next = coupon_date(maturity, n - 1);
	double e = next - previous, t = (next - settlement) / e, price = r / pow(1 + y, n - 1 + t);
	for (int k = 1; k <= n; k++) {
		price += c / pow(1 + y, k - 1 + t);
	}
	return price - c * (settlement - previous) / e;
}

static bool bond_key(int key) {
	long settlement = (long) floor(Y()->v), maturity = (long) floor(X()->v);
	if (X()->kind != Q_Date || Y()->kind != Q_Date || maturity <= settlement) {
		return false;
	}
	engine_end_entry();
	if (key == K_bond_price) {
		set_x(bond_price(REG.v[REG_I], settlement, maturity), Q_Price);
		return true;
	}
	double low = -99, high = 1000, target = REG.v[REG_PV];
	for (int k = 0; k < 200; k++) {
		double mid = (low + high) / 2;
		if (bond_price(mid, settlement, maturity) > target) {
			low = mid;
		} else {
			high = mid;
		}
	}
	set_x(target > 0 ? (low + high) / 2 : NAN, Q_AnnualRate);
	return true;
}

static bool finance_key(int key) {
	double p = REG.v[REG_P_YEAR];
	switch (key) {
	case K_n: case K_i_year: case K_pv: case K_pmt: case K_fv: {
		int index = REG_N + key - K_n, kind = tvm_kinds[key - K_n];
		if (!typed()) {
			stack_enter(solve_tvm(key), kind);
		}
		store(index, kind);
		return true;
	}
	case K_pmt_year:
		if (typed()) {
			if (X()->v <= 0) {
				return false;
			}
			store(REG_P_YEAR, Q_PmtPerYear);
		} else {
			stack_enter(p, Q_PmtPerYear);
		}
		return true;
	case K_begin_mode:
		MODES.begin_mode = !MODES.begin_mode;
		return true;
	case K_nominal_rate:
		if (!typed()) {
			stack_enter(p * expm1(log1p(REG.v[REG_EFF] / 100) / p) * 100, Q_NominalRate);
		}
		store(REG_I, Q_NominalRate);
		return true;
	case K_effective_rate:
		if (!typed()) {
			stack_enter(expm1(p * log1p(REG.v[REG_I] / 100 / p)) * 100, Q_EffectiveRate);
		}
		store(REG_EFF, Q_EffectiveRate);
		return true;
	case K_p_multiply:
		engine_end_entry();
		set_x(X()->v * p, Q_Periods);
		store(REG_N, Q_Periods);
		return true;
	case K_p_divide:
		engine_end_entry();
		set_x(X()->v / p, Q_None);
		return true;
	case K_cost: case K_price: case K_margin: case K_markup:
		return margin_key(key);
	case K_amortize: {
		double count = X()->v;
		engine_end_entry();
		int first = VOL.amort_end + 1;
		return amortize(first, first + (int) count - 1);
	}
	case K_amortize_next: case K_amortize_previous: {
		int length = VOL.amort_end - VOL.amort_start + 1, first = VOL.amort_start;
		if (VOL.amort_end == 0) {
			return false;
		}
		first += key == K_amortize_next ? length : -length;
		return amortize(first, first + length - 1);
	}
	case K_cf_j: case K_n_j:
		return cash_flow_key(key);
	case K_npv:
		engine_push(npv(periodic_rate(REG.v[REG_I])), Q_NetPresentValue);
		return true;
	case K_irr:
		engine_push(irr() * p * 100, Q_InternalRateOfReturn);
		return true;
	case K_clear_fin:
		for (int i = REG_N; i <= REG_MARGIN; i++) {
			if (i != REG_P_YEAR) {
				REG.v[i] = 0;
				REG.kind[i] = 0;
			}
		}
		for (int j = 0; j <= REG.j; j++) {
			REG.v[j] = 0;
			REG.kind[j] = 0;
			REG.n[j] = 0;
		}
		REG.j = -1;
		VOL.amort_start = VOL.amort_end = 0;
		return true;
	case K_sl: case K_soyd: case K_db:
		return depreciation(key);
	case K_bond_price: case K_bond_ytm:
		return bond_key(key);
	default:
		return false;
	}
}

/* --- dates, times and durations: a Date counts days since 1970-01-01, a Time hours, a DateTime both --- */

/* year, month 1..12, day to days since 1970-01-01 */
static long days_from_civil(int year, int month, int day) {
	year -= month <= 2;
	long era = (year >= 0 ? year : year - 399) / 400;
	long yoe = year - era * 400;
	long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
	long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
	return era * 146097 + doe - 719468;
}

/* days a year, a month and a week, hours a day and frames a second, as they start */
void reset_date_constants(void) {
	REG.v[REG_DPY] = 365.25;
	REG.v[REG_DPM] = 30.4375;
	REG.v[REG_DPW] = 7;
	REG.v[REG_HPD] = 24;
	REG.v[REG_FPS] = 30;
}

void engine_push_date(int year, int month, int day) {
	engine_push_step((double) days_from_civil(year, month, day), Q_Date);
}

/* the typed number's whole part and its first fraction digits, as text shows them */
static void split_number(double v, long *whole, char *fraction) {
	char text[40], *point;
	snprintf(text, sizeof text, "%.8f", fabs(v));
	if (VOL.entering) {
		snprintf(text, sizeof text, "%.31s", VOL.entry[0] == '-' ? VOL.entry + 1 : VOL.entry);
	}
	*whole = atol(text);
	point = strchr(text, '.');
	snprintf(fraction, 9, "%s00000000", point != NULL ? point + 1 : "");
}

static bool date_key(int key) {
	long whole, y, m, d;
	char f[9];
	int mode = key == K_date ? eng.date_entry_mode : key - K_date_ymd;
	if (X()->kind == Q_Date && !VOL.entering) {
		return true;
	}
	split_number(X()->v, &whole, f);
	if (mode == 0) {
		y = whole;
		m = (f[0] - '0') * 10 + f[1] - '0';
		d = (f[2] - '0') * 10 + f[3] - '0';
	} else {
		long first = whole, second = (f[0] - '0') * 10 + f[1] - '0';
		y = atol(f + 2) / 100;
		m = mode == 1 ? second : first;
		d = mode == 1 ? first : second;
	}
	long days = days_from_civil((int) y, (int) m, (int) d);
	int year, month, day;
	engine_civil(days, &year, &month, &day);
	if (m < 1 || m > 12 || d < 1 || day != d) {
		return false;
	}
	engine_end_entry();
	set_x((double) days, Q_Date);
	return true;
}

static bool time_key(void) {
	long hours;
	char f[9];
	if (X()->kind == Q_Time && !VOL.entering) {
		return true;
	}
	split_number(X()->v, &hours, f);
	double minutes = (f[0] - '0') * 10 + f[1] - '0', seconds = (f[2] - '0') * 10 + f[3] - '0';
	if (minutes > 59 || seconds > 59) {
		return false;
	}
	engine_end_entry();
	set_x(hours + minutes / 60 + seconds / 3600, Q_Time);
	return true;
}

/* seconds in one of the duration units, years ... frames */
static double unit_seconds(int kind) {
	double day = REG.v[REG_HPD] * 3600;
	switch (kind) {
	case Q_Years: return REG.v[REG_DPY] * day;
	case Q_Months: return REG.v[REG_DPM] * day;
	case Q_Weeks: return REG.v[REG_DPW] * day;
	case Q_Days: return day;
	case Q_Hours: return 3600;
	case Q_Minutes: return 60;
	case Q_Seconds: return 1;
	default: return 1 / REG.v[REG_FPS];
	}
}

static bool duration_key(int kind) {
	Item x = *X();
	bool entering = VOL.entering;
	engine_end_entry();
	if (entering || x.kind == Q_None) {
		X()->kind = kind;
		VOL.lift = true;
	} else if (x.kind >= Q_Years && x.kind <= Q_Frames) {
		set_x(x.v * unit_seconds(x.kind) / unit_seconds(kind), kind);
	} else if (x.kind == Q_Time || x.kind == Q_HMS) {
		double hours = x.kind == Q_HMS ? from_hms(x.v) : x.v;
		set_x(hours * 3600 / unit_seconds(kind), kind);
	} else {
		return false;
	}
	return true;
}

/* a date constant: typed, it is stored; alone, it is recalled */
static bool date_constant(int key) {
	int index = key == K_frames_per_second ? REG_FPS : REG_DPY + key - K_days_per_year;
	int kind = key == K_frames_per_second ? Q_FramesPerSecond : Q_DaysPerYear + key - K_days_per_year;
	if (typed()) {
		if (X()->v <= 0) {
			return false;
		}
		store(index, kind);
	} else {
		stack_enter(REG.v[index], kind);
	}
	return true;
}

static bool moment_key(int key) {
	time_t now;
	struct tm local;
	switch (key) {
	case K_date: case K_date_ymd: case K_date_dmy: case K_date_mdy:
		return date_key(key);
	case K_time:
		return time_key();
	case K_now:
		now = time(NULL);
		localtime_r(&now, &local);
		engine_push(days_from_civil(local.tm_year + 1900, local.tm_mon + 1, local.tm_mday)
			+ (local.tm_hour * 60 + local.tm_min) / 1440.0, Q_DateTime);
		return true;
	case K_date_part: case K_time_part:
		if (X()->kind != Q_DateTime) {
			return false;
		}
		engine_end_entry();
		set_x(key == K_date_part ? floor(X()->v) : (X()->v - floor(X()->v)) * 24,
			key == K_date_part ? Q_Date : Q_Time);
		return true;
	case K_days_per_year: case K_days_per_month: case K_days_per_week: case K_hours_per_day: case K_frames_per_second:
		return date_constant(key);
	case K_convert_frames:
		return duration_key(Q_Frames);
	case K_clear_date:
		reset_date_constants();
		return true;
	case K_ymd: case K_dmy: case K_mdy:
		eng.date_entry_mode = key - K_ymd;
		return true;
	default:
		if (key >= K_years && key <= K_frames) {
			return duration_key(Q_Years + key - K_years);
		}
		return false;
	}
}

static double in_days(Item item) {
	return item.kind >= Q_Years && item.kind <= Q_Frames ? item.v * unit_seconds(item.kind) / unit_seconds(Q_Days)
		: item.kind == Q_Time ? item.v / 24 : item.v;
}

/* date arithmetic for + and -; false when neither operand is a date or time */
bool moment_result(int key, Item y, Item x, double *r, int *kind) {
	bool add = key == K_add, yd = y.kind == Q_Date || y.kind == Q_DateTime, xd = x.kind == Q_Date || x.kind == Q_DateTime;
	if (yd && xd && !add) {
		*r = y.v - x.v;
		*kind = Q_Days;
	} else if (yd && x.kind != Q_Date && x.kind != Q_DateTime) {
		*r = add ? y.v + in_days(x) : y.v - in_days(x);
		*kind = y.kind == Q_Date && x.kind == Q_Time ? Q_DateTime : y.kind;
	} else if (xd && add && y.kind != Q_Date && y.kind != Q_DateTime) {
		*r = x.v + in_days(y);
		*kind = x.kind == Q_Date && y.kind == Q_Time ? Q_DateTime : x.kind;
	} else if (y.kind == Q_Time && x.kind == Q_Time && !add) {
		*r = y.v - x.v;
		*kind = Q_Hours;
	} else if (y.kind == Q_Time && !xd) {
		*r = y.v + (add ? 24 : -24) * in_days(x) * (x.kind == Q_None ? 1 / 24.0 : 1);
		*kind = Q_Time;
	} else {
		return false;
	}
	return true;
}

/* --- programmer: integers of the word size set by u8 ... s32 --- */

/* word sizes in the order of the u8 ... s32 keys and of setIntegerType */
static const int word_bits[6] = {8, 8, 16, 16, 32, 32};

static long long wrap_integer(double v, int type) {
	int bits = word_bits[type];
	unsigned long long mask = (1ULL << bits) - 1, n = (unsigned long long) (long long) trunc(v) & mask;
	if (type % 2 == 1 && (n >> (bits - 1))) {
		return (long long) n - (long long) (1ULL << bits);
	}
	return (long long) n;
}

static int integer_kind(void) {
	return Q_Unsigned8 + eng.integer_type;
}

static double wrap(long long n) {
	return (double) wrap_integer((double) n, eng.integer_type);
}

char *engine_format_integer(double v, char *out, int size) {
	int base = engine_radix();
	long long n = wrap_integer(v, eng.integer_type);
	unsigned long long u = (unsigned long long) (n < 0 ? -n : n);
	char digits[72];
	int i = sizeof digits - 1;
	digits[i] = '\0';
	do {
		digits[--i] = "0123456789ABCDEF"[u % base];
		u /= base;
	} while (u > 0);
	if (n < 0) {
		digits[--i] = '-';
	}
	snprintf(out, size, "%s", &digits[i]);
	return out;
}

bool integer_digit(int digit) {
	int base = engine_radix();
	if (digit >= base) {
		return false;
	}
	if (!VOL.entering) {
		stack_enter(0, integer_kind());
		VOL.entering = true;
		VOL.entry[0] = '\0';
		VOL.after_op = false;
	}
	long long value = strtoll(VOL.entry[0] ? VOL.entry : "0", NULL, base) * base + digit;
	if (strlen(VOL.entry) + 1 >= ENTRY_MAX || wrap(value) != value) {
		return false;
	}
	size_t length = strlen(VOL.entry);
	VOL.entry[length] = "0123456789ABCDEF"[digit];
	VOL.entry[length + 1] = '\0';
	*X() = (Item) {(double) value, integer_kind(), -1};
	return true;
}

double integer_result(int key, Item y, Item x, int *kind) {
	long long a = wrap_integer(y.v, eng.integer_type), b = wrap_integer(x.v, eng.integer_type);
	*kind = integer_kind();
	switch (key) {
	case K_and: return wrap(a & b);
	case K_or: return wrap(a | b);
	case K_xor: return wrap(a ^ b);
	case K_add_integer: return wrap(a + b);
	case K_subtract_integer: return wrap(a - b);
	case K_multiply_integer: return wrap(a * b);
	case K_divide_integer: return b == 0 ? NAN : wrap(a / b);
	default:
		*kind = Q_None;
		return NAN;
	}
}

static bool integer_unary(int key) {
	int bits = word_bits[eng.integer_type];
	unsigned long long mask = (1ULL << bits) - 1;
	long long n = wrap_integer(X()->v, eng.integer_type);
	unsigned long long u = (unsigned long long) n & mask;
	double r;
	switch (key) {
	case K_not: r = wrap(~n); break;
	case K_shift_left: r = wrap(n << 1); break;
	case K_shift_right: r = wrap((long long) (u >> 1)); break;
	case K_asr: r = wrap(n >> 1); break;
	case K_rotate: r = wrap((long long) (((u >> 1) | (u << (bits - 1))) & mask)); break;
	case K_change_sign_integer: r = wrap(-n); break;
	default: r = wrap(llround(X()->v)); break;
	}
	engine_end_entry();
	set_x(r, integer_kind());
	return true;
}

static bool programmer_key(int key) {
	switch (key) {
	case K_bin_mode: MODES.integer_mode = BASE_BIN; break;
	case K_oct_mode: MODES.integer_mode = BASE_OCT; break;
	case K_dec_mode: MODES.integer_mode = BASE_DEC; break;
	case K_hex_mode: MODES.integer_mode = BASE_HEX; break;
	case K_u8: case K_s8: case K_u16: case K_s16: case K_u32: case K_s32:
		eng.integer_type = key - K_u8;
		engine_end_entry();
		set_x(wrap(llround(X()->v)), integer_kind());
		return true;
	case K_and: case K_or: case K_xor:
	case K_add_integer: case K_subtract_integer: case K_multiply_integer: case K_divide_integer:
		return binary_key(key);
	case K_not: case K_shift_left: case K_shift_right: case K_asr: case K_rotate:
	case K_change_sign_integer: case K_round_integer:
		return integer_unary(key);
	case K_m_add_integer: case K_m_subtract_integer: {
		long long m = wrap_integer(VOL.memory, eng.integer_type), x = wrap_integer(X()->v, eng.integer_type);
		engine_end_entry();
		VOL.memory = wrap(key == K_m_add_integer ? m + x : m - x);
		VOL.memory_set = true;
		VOL.lift = true;
		return true;
	}
	default:
		return false;
	}
	engine_end_entry();
	return true;
}

/* --- macros: the recorded keys, ended by stop --- */

static void end_recording(void) {
	eng.macro.codes[eng.macro.length++] = K_stop;
	eng.macro_state = MACRO_NONE;
}

/* records the key while recording; false, and recording ended, when the macro is full */
bool macro_before_key(int key) {
	if (eng.macro_state != MACRO_RECORD || key == K_record || key == K_stop || key == K_pause || key == K_play) {
		return true;
	}
	if (eng.macro.length >= MACRO_MAX - 1) {
		end_recording();
		return false;
	}
	eng.macro.codes[eng.macro.length++] = (short) key;
	return true;
}

static bool macro_key(int key) {
	int state = eng.macro_state;
	bool recording = state == MACRO_RECORD || state == MACRO_RECORD_PAUSE;
	switch (key) {
	case K_record:
		if (recording) {
			end_recording();
		} else {
			eng.macro.length = 0;
			eng.macro_state = MACRO_RECORD;
		}
		return true;
	case K_pause:
		if (!recording) {
			return false;
		}
		eng.macro_state = state == MACRO_RECORD ? MACRO_RECORD_PAUSE : MACRO_RECORD;
		return true;
	case K_stop:
		if (recording) {
			end_recording();
		}
		eng.macro_state = MACRO_NONE;
		return true;
	case K_play:
		if (recording) {
			return false;
		}
		engine_end_entry();
		VOL.lift = true;
		eng.macro_state = MACRO_PLAY;
		for (int i = 0; i < eng.macro.length && eng.macro.codes[i] != K_stop; i++) {
			engine_key(eng.macro.codes[i]);
		}
		eng.macro_state = MACRO_NONE;
		return true;
	default:
		return false;
	}
}

bool extended_key(int key) {
	return stat_key(key) || finance_key(key) || moment_key(key) || programmer_key(key) || macro_key(key);
}
