/* libneocal: numbers to text. The decimal point is always '.', with no grouping (Java adds both);
 * the mantissa of a decimal number always holds a '.', so Java's trimming of trailing zeros stays safe. */
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "neocal.h"

#define GEN_DIGITS 12

int engine_base(void) {
	return eng.integer_functions ? MODES.integer_mode : BASE_DEC;
}

int engine_radix(void) {
	static const int radix[4] = {10, 2, 8, 16};
	return radix[engine_base()];
}

/* "1.5e+03" becomes "1.5E3", "1e-05" becomes "1.E-5"; plain "100" becomes "100." */
static char *normalize(char *s, int size) {
	char *e = strpbrk(s, "eE");
	char exponent[8] = "";
	if (e != NULL) {
		snprintf(exponent, sizeof exponent, "E%d", atoi(e + 1));
		*e = '\0';
	}
	if (strchr(s, '.') == NULL) {
		strncat(s, ".", size - strlen(s) - 1);
	}
	strncat(s, exponent, size - strlen(s) - 1);
	return s;
}

static char *format_sci(double v, int digits, char *out, int size) {
	snprintf(out, size, "%.*E", digits, v);
	return normalize(out, size);
}

static char *format_eng(double v, int digits, char *out, int size) {
	if (v == 0) {
		snprintf(out, size, "%.*f", digits, 0.0);
		return normalize(out, size);
	}
	int e = (int) floor(log10(fabs(v)));
	int e3 = (int) floor(e / 3.0) * 3;
	for (int pass = 0; pass < 2; pass++) {
		int decimals = digits - (e - e3);
		snprintf(out, size, "%.*f", decimals < 0 ? 0 : decimals, v / pow(10, e3));
		if (fabs(strtod(out, NULL)) < 1000) {
			break;
		}
		e += 1;
		e3 += 3;
	}
	normalize(out, size);
	snprintf(out + strlen(out), size - strlen(out), "E%d", e3);
	return out;
}

static char *format_fix(double v, int digits, char *out, int size) {
	if (fabs(v) >= 1e15 || (v != 0 && fabs(v) < 0.5 * pow(10, -digits))) {
		return format_sci(v, digits, out, size);
	}
	snprintf(out, size, "%.*f", digits, v);
	if (out[0] == '-' && strtod(out, NULL) == 0) {
		memmove(out, out + 1, strlen(out));
	}
	return normalize(out, size);
}

static char *format_gen(double v, int digits, char *out, int size) {
	snprintf(out, size, "%.*g", digits, v);
	return normalize(out, size);
}

static char *format_float(double v, char *out, int size) {
	int p = eng.precision;
	switch (eng.show_all ? FORMAT_GEN : eng.number_format) {
	case FORMAT_FIX:
		return format_fix(v, p, out, size);
	case FORMAT_SCI:
		return format_sci(v, p, out, size);
	case FORMAT_ENG:
		return format_eng(v, p, out, size);
	default:
		return format_gen(v, p == 0 || eng.show_all ? GEN_DIGITS : p, out, size);
	}
}

double engine_round_to_format(double v) {
	char text[64];
	if (!isfinite(v)) {
		return v;
	}
	if (eng.number_format == FORMAT_FIX) {
		format_fix(v, eng.precision, text, sizeof text);
	} else {
		format_float(v, text, sizeof text);
	}
	return strtod(text, NULL);
}

/* the nearest fraction n/d with d up to a bound, by continued fractions; false if none is close */
static bool fraction_of(double v, long long *n, long long *d) {
	double tolerance = fabs(v) * 1e-10 + 1e-12, x = fabs(v);
	long long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
	for (int i = 0; i < 40; i++) {
		double a = floor(x);
		long long h2 = (long long) a * h1 + h0, k2 = (long long) a * k1 + k0;
		if (k2 > 100000) {
			break;
		}
		h0 = h1; h1 = h2; k0 = k1; k1 = k2;
		if (fabs(fabs(v) - (double) h1 / k1) <= tolerance) {
			*n = v < 0 ? -h1 : h1;
			*d = k1;
			return true;
		}
		if (x - a < 1e-15) {
			break;
		}
		x = 1 / (x - a);
	}
	return false;
}

static char *format_fraction(double v, char *out, int size) {
	long long n, d;
	if (v == floor(v) || fabs(v) >= 1e12 || !fraction_of(v, &n, &d) || d == 1) {
		return format_float(v, out, size);
	}
	long long whole = llabs(n) / d;
	if (eng.number_mode == NUMBER_MIXED && whole > 0) {
		snprintf(out, size, "%s%lld %lld/%lld", n < 0 ? "-" : "", whole, llabs(n) % d, d);
	} else {
		snprintf(out, size, "%lld/%lld", n, d);
	}
	return out;
}

/* days since 1970-01-01 to year, month, day */
void engine_civil(long days, int *year, int *month, int *day) {
	days += 719468;
	long era = (days >= 0 ? days : days - 146096) / 146097;
	long doe = days - era * 146097;
	long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
	long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
	long mp = (5 * doy + 2) / 153;
	*day = (int) (doy - (153 * mp + 2) / 5 + 1);
	*month = (int) (mp < 10 ? mp + 3 : mp - 9);
	*year = (int) (yoe + era * 400 + (*month <= 2));
}

static char *format_moment(double v, int kind, char *out, int size) {
	double days = floor(v), fraction = v - days;
	int year, month, day;
	if (kind == Q_Time) {
		long minutes = lround(fmod(fmod(v, 24) + 24, 24) * 60);
		snprintf(out, size, "%02ld:%02ld", minutes / 60 % 24, minutes % 60);
		return out;
	}
	if (kind == Q_DateTime) {
		long minutes = lround(fraction * 1440);
		if (minutes == 1440) {
			days += 1;
			minutes = 0;
		}
		engine_civil((long) days, &year, &month, &day);
		snprintf(out, size, "%04d-%02d-%02d %02ld:%02ld", year, month, day, minutes / 60, minutes % 60);
		return out;
	}
	engine_civil((long) days, &year, &month, &day);
	snprintf(out, size, "%04d-%02d-%02d", year, month, day);
	return out;
}

char *engine_format_decimal(double v, char *out, int size) {
	return isfinite(v) ? format_float(v, out, size) : NULL;
}

char *engine_format(double v, int kind, char *out, int size) {
	if (!isfinite(v)) {
		return NULL;
	}
	if (kind >= Q_Date && kind <= Q_DateTime) {
		return format_moment(v, kind, out, size);
	}
	if (engine_base() != BASE_DEC) {
		return engine_format_integer(v, out, size);
	}
	if (eng.number_mode != NUMBER_FLOAT) {
		return format_fraction(v, out, size);
	}
	return format_float(v, out, size);
}
