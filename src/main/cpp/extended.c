/* libneocal: statistics, finance, dates, programmer keys and macros. */
#include <math.h>
#include <stdio.h>

#include "ops.h"

bool integer_digit(int digit) {
	return false;
}

double integer_result(int key, Item y, Item x, int *kind) {
	*kind = Q_None;
	return NAN;
}

bool extended_key(int key) {
	return false;
}

bool macro_before_key(int key) {
	return true;
}

/* word sizes in the order of the u8 ... s32 keys and of setIntegerType */
static const int word_bits[6] = {8, 8, 16, 16, 32, 32};

static long long wrap_integer(double v, int type) {
	int bits = word_bits[type];
	unsigned long long mask = (1ULL << bits) - 1, n = (unsigned long long) (long long) trunc(v) & mask;
	bool is_signed = type % 2 == 1;
	if (is_signed && (n >> (bits - 1))) {
		return (long long) n - (long long) (1ULL << bits);
	}
	return (long long) n;
}

char *engine_format_integer(double v, char *out, int size) {
	static const int radix[4] = {10, 2, 8, 16};
	int base = radix[engine_base()];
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

/* year, month 1..12, day to days since 1970-01-01 */
static long days_from_civil(int year, int month, int day) {
	year -= month <= 2;
	long era = (year >= 0 ? year : year - 399) / 400;
	long yoe = year - era * 400;
	long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
	long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
	return era * 146097 + doe - 719468;
}

void engine_push_date(int year, int month, int day) {
	engine_push((double) days_from_civil(year, month, day), Q_Date);
}
