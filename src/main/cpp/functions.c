/* libneocal: arithmetic, percent and one-number functions, scientific keys, units, memory and registers. */
#include <math.h>
#include <string.h>

#include "ops.h"

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

/* --- binary operations --- */

static double combinations(double y, double x, bool ordered) {
	if (x != floor(x) || y != floor(y) || x < 0 || y < x) {
		return NAN;
	}
	double r = 1;
	for (double i = 0; i < x; i++) {
		r *= (y - i);
		if (!ordered) {
			r /= (i + 1);
		}
	}
	return ordered ? r : round(r);
}

static int sum_kind(int y, int x) {
	return x == Q_None ? y : (y == Q_None || y == x) ? x : Q_None;
}

double binary_result(int key, Item y, Item x, int *kind) {
	double r;
	*kind = Q_None;
	if ((key == K_add || key == K_subtract) && moment_result(key, y, x, &r, kind)) {
		return r;
	}
	switch (key) {
	case K_add:
		*kind = sum_kind(y.kind, x.kind);
		return y.v + x.v;
	case K_subtract:
		*kind = sum_kind(y.kind, x.kind);
		return y.v - x.v;
	case K_multiply:
		*kind = y.kind == Q_None ? x.kind : x.kind == Q_None ? y.kind : Q_None;
		return y.v * x.v;
	case K_divide:
		*kind = x.kind == Q_None ? y.kind : Q_None;
		return x.v == 0 ? NAN : y.v / x.v;
	case K_power:
		return pow(y.v, x.v);
	case K_root:
		if (x.v == 0) {
			return NAN;
		}
		if (y.v < 0 && fmod(x.v, 2) == 1) {
			return -pow(-y.v, 1 / x.v);
		}
		return pow(y.v, 1 / x.v);
	case K_remainder:
		return x.v == 0 ? NAN : fmod(y.v, x.v);
	case K_comb:
		return combinations(y.v, x.v, false);
	case K_perm:
		return combinations(y.v, x.v, true);
	default:
		return integer_result(key, y, x, kind);
	}
}

/* --- one-number functions --- */

static double to_radians(double x) {
	int mode = MODES.angular_mode;
	return mode == ANGLE_DEG ? x * M_PI / 180 : mode == ANGLE_GRAD ? x * M_PI / 200 : x;
}

static double from_radians(double x) {
	int mode = MODES.angular_mode;
	return mode == ANGLE_DEG ? x * 180 / M_PI : mode == ANGLE_GRAD ? x * 200 / M_PI : x;
}

/* sin, cos and tan, exact at whole quarter turns of degrees and gradians */
static double trig(int key, double x) {
	int mode = MODES.angular_mode;
	double quarter = mode == ANGLE_DEG ? 90 : mode == ANGLE_GRAD ? 100 : 0;
	if (quarter > 0 && fmod(x, quarter) == 0) {
		static const double sines[4] = {0, 1, 0, -1};
		int q = (int) fmod(fmod(x / quarter, 4) + 4, 4);
		double s = sines[q], c = sines[(q + 1) % 4];
		return key == K_sin ? s : key == K_cos ? c : c == 0 ? NAN : s / c;
	}
	double r = to_radians(x);
	return key == K_sin ? sin(r) : key == K_cos ? cos(r) : tan(r);
}

static double to_hms(double hours) {
	double sign = hours < 0 ? -1 : 1, h = fabs(hours);
	double whole = floor(h), minutes = (h - whole) * 60, m = floor(minutes + 1e-9);
	double seconds = (minutes - m) * 60;
	return sign * (whole + m / 100 + seconds / 10000);
}

double from_hms(double hms) {
	double sign = hms < 0 ? -1 : 1, v = fabs(hms);
	double whole = floor(v), mm = floor((v - whole) * 100 + 1e-9);
	double ss = ((v - whole) * 100 - mm) * 100;
	return sign * (whole + mm / 60 + ss / 3600);
}

static double factorial(double x) {
	return x < 0 && x == floor(x) ? NAN : tgamma(x + 1);
}

static double gamma_of(double x) {
	return x <= 0 && x == floor(x) ? NAN : tgamma(x);
}

static bool unary(double (*f)(double), int kind) {
	engine_end_entry();
	set_x(f(X()->v), kind);
	return true;
}

static double squared(double x) { return x * x; }
static double cube(double x) { return x * x * x; }
static double inverse(double x) { return x == 0 ? NAN : 1 / x; }
static double integer_part(double x) { return trunc(x); }
static double fraction_part(double x) { return x - trunc(x); }
static double square_root(double x) { return x < 0 ? NAN : sqrt(x); }
static double natural_log(double x) { return x <= 0 ? NAN : log(x); }
static double common_log(double x) { return x <= 0 ? NAN : log10(x); }
static double ten_power(double x) { return pow(10, x); }
static double degrees(double x) { return x * 180 / M_PI; }
static double radians(double x) { return x * M_PI / 180; }

static bool trig_key(int key) {
	double x = X()->v, r;
	bool hyp = VOL.hyperbolic;
	engine_end_entry();
	VOL.hyperbolic = false;
	switch (key) {
	case K_sin: r = hyp ? sinh(x) : trig(key, x); break;
	case K_cos: r = hyp ? cosh(x) : trig(key, x); break;
	case K_tan: r = hyp ? tanh(x) : trig(key, x); break;
	case K_inverse_sin: r = hyp ? asinh(x) : fabs(x) > 1 ? NAN : from_radians(asin(x)); break;
	case K_inverse_cos: r = hyp ? (x < 1 ? NAN : acosh(x)) : fabs(x) > 1 ? NAN : from_radians(acos(x)); break;
	default: r = hyp ? (fabs(x) >= 1 ? NAN : atanh(x)) : from_radians(atan(x)); break;
	}
	set_x(r, Q_None);
	return true;
}

/* percent keys: y is the base, x the percentage */
static bool percent_key(int key) {
	double y = Y()->v, x = X()->v;
	engine_end_entry();
	switch (key) {
	case K_percent:
		if (eng.input_method != INPUT_RPN) {
			int op = pending_operation();
			/* a + b % adds b percent of a; a × b % multiplies by b percent */
			y = op == K_add || op == K_subtract ? y : 1;
		}
		set_x(y * x / 100, Q_None);
		return true;
	case K_percent_total:
		set_x(y == 0 ? NAN : 100 * x / y, Q_None);
		return true;
	default:
		set_x(y == 0 ? NAN : 100 * (x - y) / y, Q_None);
		return true;
	}
}

static bool polar_key(int key) {
	double x = X()->v, y = Y()->v, a, b;
	engine_end_entry();
	VOL.lastx = *X();
	if (key == K_convert_rect) {
		a = x * trig(K_cos, y);
		b = x * trig(K_sin, y);
	} else {
		a = hypot(x, y);
		b = from_radians(atan2(y, x));
	}
	X()->v = a;
	X()->kind = Q_None;
	Y()->v = b;
	Y()->kind = Q_None;
	VOL.lift = true;
	return true;
}

/* --- units --- */

typedef struct {
	int kind;
	int type;
	double factor; /* to metres, square metres, cubic metres, metres per second or kilograms */
} Unit;

static const Unit units[] = {
	{Q_Inches, UNIT_LENGTH, 0.0254}, {Q_Feet, UNIT_LENGTH, 0.3048}, {Q_Miles, UNIT_LENGTH, 1609.344},
	{Q_Meters, UNIT_LENGTH, 1}, {Q_Centimeters, UNIT_LENGTH, 0.01}, {Q_Millimeters, UNIT_LENGTH, 0.001},
	{Q_Yards, UNIT_LENGTH, 0.9144}, {Q_Kilometers, UNIT_LENGTH, 1000}, {Q_NauticalMiles, UNIT_LENGTH, 1852},
	{Q_SquareInches, UNIT_AREA, 0.00064516}, {Q_SquareFeet, UNIT_AREA, 0.09290304},
	{Q_SquareMiles, UNIT_AREA, 2589988.110336}, {Q_SquareMeters, UNIT_AREA, 1},
	{Q_SquareMillimeters, UNIT_AREA, 1e-6}, {Q_SquareCentimeters, UNIT_AREA, 1e-4},
	{Q_SquareKilometers, UNIT_AREA, 1e6}, {Q_SquareYards, UNIT_AREA, 0.83612736}, {Q_Acres, UNIT_AREA, 4046.8564224},
	{Q_Gallons, UNIT_VOLUME, 0.003785411784}, {Q_Milliliters, UNIT_VOLUME, 1e-6}, {Q_Liters, UNIT_VOLUME, 1e-3},
	{Q_FluidOunces, UNIT_VOLUME, 2.95735295625e-5}, {Q_CubicMeters, UNIT_VOLUME, 1},
	{Q_CubicCentimeters, UNIT_VOLUME, 1e-6}, {Q_CubicYards, UNIT_VOLUME, 0.764554857984},
	{Q_CubicFeet, UNIT_VOLUME, 0.028316846592}, {Q_CubicInches, UNIT_VOLUME, 1.6387064e-5},
	{Q_Quarts, UNIT_VOLUME, 9.46352946e-4}, {Q_Pints, UNIT_VOLUME, 4.73176473e-4},
	{Q_Cups, UNIT_VOLUME, 2.365882365e-4}, {Q_Tablespoons, UNIT_VOLUME, 1.478676478125e-5},
	{Q_Teaspoons, UNIT_VOLUME, 4.92892159375e-6}, {Q_GallonsUK, UNIT_VOLUME, 0.00454609},
	{Q_FluidOuncesUK, UNIT_VOLUME, 2.84130625e-5},
	{Q_InchesPerSecond, UNIT_SPEED, 0.0254}, {Q_FeetPerSecond, UNIT_SPEED, 0.3048}, {Q_MetersPerSecond, UNIT_SPEED, 1},
	{Q_MilesPerHour, UNIT_SPEED, 0.44704}, {Q_KilometersPerHour, UNIT_SPEED, 1 / 3.6},
	{Q_CentimetersPerSecond, UNIT_SPEED, 0.01}, {Q_Knots, UNIT_SPEED, 1852.0 / 3600},
	{Q_Pounds, UNIT_WEIGHT, 0.45359237}, {Q_Ounces, UNIT_WEIGHT, 0.028349523125}, {Q_Kilograms, UNIT_WEIGHT, 1},
	{Q_Grams, UNIT_WEIGHT, 0.001}, {Q_Tons, UNIT_WEIGHT, 907.18474}, {Q_Milligrams, UNIT_WEIGHT, 1e-6},
	{Q_Celsius, UNIT_TEMPERATURE, 1}, {Q_Fahrenheit, UNIT_TEMPERATURE, 1},
};

static const Unit *unit_of(int kind) {
	for (size_t i = 0; i < sizeof units / sizeof units[0]; i++) {
		if (units[i].kind == kind) {
			return &units[i];
		}
	}
	return NULL;
}

int engine_unit_type(int kind) {
	const Unit *unit = unit_of(kind);
	if (unit != NULL) {
		return unit->type;
	}
	if (kind >= Q_Unsigned8 && kind <= Q_Signed32) {
		return UNIT_INTEGER;
	}
	if (kind >= Q_Date && kind <= Q_DateTime) {
		return UNIT_MOMENT;
	}
	return kind >= Q_Years && kind <= Q_Frames ? UNIT_DURATION : UNIT_NONE;
}

/* the kind a unit key gives: key codes follow the kind codes in blocks */
static int unit_kind_of_key(int key) {
	if (key >= K_inches && key <= K_meters) return Q_Inches + key - K_inches;
	if (key >= K_square_inches && key <= K_square_meters) return Q_SquareInches + key - K_square_inches;
	if (key >= K_pounds && key <= K_grams) return Q_Pounds + key - K_pounds;
	if (key >= K_inches_per_second && key <= K_centimeters_per_second) return Q_InchesPerSecond + key - K_inches_per_second;
	if (key >= K_gallons && key <= K_fahrenheit) return Q_Gallons + key - K_gallons;
	if (key >= K_centimeters && key <= K_fluid_ounces_uk) return Q_Centimeters + key - K_centimeters;
	return Q_None;
}

static bool unit_key(int kind) {
	const Unit *to = unit_of(kind), *from = unit_of(X()->kind);
	bool entering = VOL.entering;
	engine_end_entry();
	if (entering || from == NULL || from->type != to->type) {
		X()->kind = kind;
		VOL.lift = true;
		return true;
	}
	double v = X()->v;
	if (to->type == UNIT_TEMPERATURE) {
		v = kind == from->kind ? v : kind == Q_Celsius ? (v - 32) * 5 / 9 : v * 9 / 5 + 32;
	} else {
		v = v * from->factor / to->factor;
	}
	set_x(v, kind);
	return true;
}

bool function_key(int key) {
	int kind = unit_kind_of_key(key);
	if (kind != Q_None) {
		return unit_key(kind);
	}
	switch (key) {
	case K_power: case K_root: case K_remainder: case K_comb: case K_perm:
		return binary_key(key);
	case K_percent: case K_percent_total: case K_precent_change:
		return percent_key(key);
	case K_round:
		engine_end_entry();
		set_x(engine_round_to_format(X()->v), X()->kind);
		return true;
	case K_integer: return unary(integer_part, X()->kind);
	case K_fraction: return unary(fraction_part, X()->kind);
	case K_absolute_value: return unary(fabs, X()->kind);
	case K_floor: return unary(floor, X()->kind);
	case K_ceiling: return unary(ceil, X()->kind);
	case K_square_root: return unary(square_root, Q_None);
	case K_square: return unary(squared, Q_None);
	case K_cube_root: return unary(cbrt, Q_None);
	case K_cube: return unary(cube, Q_None);
	case K_inverse: return unary(inverse, Q_None);
	case K_ln: return unary(natural_log, Q_None);
	case K_log: return unary(common_log, Q_None);
	case K_inverse_ln: return unary(exp, Q_None);
	case K_inverse_log: return unary(ten_power, Q_None);
	case K_factorial: return unary(factorial, Q_None);
	case K_gamma: return unary(gamma_of, Q_None);
	case K_convert_deg: return unary(degrees, Q_None);
	case K_convert_rad: return unary(radians, Q_None);
	case K_convert_hms: return unary(to_hms, Q_HMS);
	case K_convert_hr: return unary(from_hms, Q_None);
	case K_sin: case K_cos: case K_tan: case K_inverse_sin: case K_inverse_cos: case K_inverse_tan:
		return trig_key(key);
	case K_hyperbolic:
		VOL.hyperbolic = !VOL.hyperbolic;
		return true;
	case K_deg_mode: case K_rad_mode: case K_grad_mode:
		MODES.angular_mode = key - K_deg_mode;
		return true;
	case K_convert_rect: case K_convert_polar:
		return polar_key(key);
	case K_pi:
		engine_end_entry();
		stack_enter(M_PI, Q_None);
		return true;
	case K_random:
		engine_end_entry();
		VOL.seed = VOL.seed * 1103515245u + 12345u;
		stack_enter((VOL.seed >> 8) / 16777216.0, Q_None);
		return true;
	default:
		return false;
	}
}

/* --- memory M and the registers --- */

static void clear_address(void) {
	VOL.memory_prefix = K_nop;
	VOL.address_target = K_nop;
	VOL.address_op = K_nop;
	VOL.address_digits = 0;
	VOL.address_value = 0;
	VOL.address_point = false;
}

static int prefix_kind(void) {
	int p = VOL.memory_prefix;
	return p == K_store || p == K_store_20 || p == K_store_100 ? K_store
		: p == K_recall || p == K_recall_20 || p == K_recall_100 ? K_recall : K_swap_reg;
}

static void complete_address(int index) {
	int operation = prefix_kind(), op = VOL.address_op;
	bool stack = VOL.address_target == K_stack;
	clear_address();
	engine_end_entry();
	if (stack) {
		if (index < engine_depth()) {
			Item item = VOL.stack[index];
			VOL.lift = true;
			stack_push(item);
		}
		return;
	}
	if (index < REG_N && index >= (eng.double_regs ? USER_REGS : 20)) {
		return;
	}
	Item x = *X(), r = {REG.v[index], REG.kind[index], (short) (index < USER_REGS ? index : -1)};
	if (operation == K_store) {
		if (op != K_nop) {
			int kind;
			REG.v[index] = binary_result(op, r, x, &kind);
			REG.kind[index] = kind;
		} else {
			REG.v[index] = x.v;
			REG.kind[index] = x.kind;
		}
		VOL.lift = true;
	} else if (operation == K_recall) {
		stack_enter(r.v, r.kind);
		X()->cfj = r.cfj;
	} else {
		REG.v[index] = x.v;
		REG.kind[index] = x.kind;
		*X() = r;
		VOL.lift = true;
	}
}

/* the special register a function key names after a register prefix, or -1 */
static int special_register(int key) {
	switch (key) {
	case K_n: return REG_N;
	case K_i_year: case K_nominal_rate: return REG_I;
	case K_pv: return REG_PV;
	case K_pmt: return REG_PMT;
	case K_fv: return REG_FV;
	case K_effective_rate: return REG_EFF;
	case K_pmt_year: return REG_P_YEAR;
	case K_cost: return REG_COST;
	case K_price: return REG_PRICE;
	case K_margin: case K_markup: return REG_MARGIN;
	case K_summ_x: return REG_SUM_X;
	case K_summ_x2: return REG_SUM_X2;
	case K_summ_y: return REG_SUM_Y;
	case K_summ_y2: return REG_SUM_Y2;
	case K_summ_xy: return REG_SUM_XY;
	case K_summ_n: return REG_SUM_N;
	case K_date: case K_date_ymd: case K_date_dmy: case K_date_mdy: return REG_DATE;
	case K_time: return REG_TIME;
	case K_now: return REG_NOW;
	case K_days_per_year: return REG_DPY;
	case K_days_per_month: return REG_DPM;
	case K_days_per_week: return REG_DPW;
	case K_hours_per_day: return REG_HPD;
	case K_frames_per_second: return REG_FPS;
	default: return -1;
	}
}

bool address_key(int key) {
	bool started = VOL.address_digits > 0 || VOL.address_point;
	if (key == K_reg || (key == K_stack && prefix_kind() == K_recall)) {
		VOL.address_target = key;
		return true;
	}
	if (key >= K_add && key <= K_divide && prefix_kind() == K_store && !started) {
		VOL.address_op = key;
		return true;
	}
	if (key == K_decimal_place && !eng.double_regs && !started) {
		VOL.address_point = true;
		return true;
	}
	if (key >= K_num0 && key <= K_num9) {
		int digit = key - K_num0;
		if (!eng.double_regs) {
			complete_address((VOL.address_point ? 10 : 0) + digit);
		} else if (VOL.address_digits == 0) {
			VOL.address_value = digit;
			VOL.address_digits = 1;
		} else {
			complete_address(VOL.address_value * 10 + digit);
		}
		return true;
	}
	int special = special_register(key);
	if (special >= 0 && VOL.address_target != K_stack) {
		complete_address(special);
		return true;
	}
	/* any other key cancels the pending register operation */
	clear_address();
	return true;
}

bool memory_key(int key) {
	double x = X()->v;
	switch (key) {
	case K_store: case K_store_20: case K_store_100:
	case K_recall: case K_recall_20: case K_recall_100:
	case K_swap_reg: case K_swap_reg_20: case K_swap_reg_100:
		engine_end_entry();
		clear_address();
		VOL.memory_prefix = key;
		return true;
	case K_clear_regs:
		memset(REG.v, 0, USER_REGS * sizeof(double));
		memset(REG.kind, 0, USER_REGS * sizeof(int));
		memset(REG.n, 0, sizeof REG.n);
		REG.j = -1;
		return true;
	case K_m_clear:
		VOL.memory = 0;
		VOL.memory_set = false;
		return true;
	case K_m_add:
		VOL.memory += x;
		break;
	case K_m_subtract:
		VOL.memory -= x;
		break;
	case K_m_store:
		VOL.memory = x;
		break;
	case K_m_recall:
		engine_end_entry();
		stack_enter(VOL.memory, Q_None);
		return true;
	default:
		return false;
	}
	engine_end_entry();
	VOL.memory_set = true;
	VOL.lift = true;
	return true;
}
