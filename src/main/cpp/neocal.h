/* libneocal: the calculator engine behind NeoCalEngine's native methods. */
#ifndef NEOCAL_H
#define NEOCAL_H

#include <stdbool.h>

enum { INPUT_SIMPLE, INPUT_PRECEDENCE, INPUT_RPN };

typedef struct {
	/* settings pushed by Settings.apply */
	int input_method;
	int rpn_stack_size;
	int stat_entry_mode;
	int date_entry_mode;
	int integer_type;
	bool double_regs;
	bool backspace_drops;
	int number_mode;
	int number_format;
	int precision;
	bool long_date;
	int shift_behavior;
	char decimal_separator;
	bool show_all;
	bool integer_functions;
	/* modes the keys change */
	int integer_mode;
	int angular_mode;
	int shift;
	bool shift_locked;
	bool hyperbolic;
	bool begin_mode;
	int macro_state;
	int memory_prefix;
	int prefix;
	int paren_level;
	bool memory_set;
	short amort_start, amort_end;
	short register_j;
	/* change flags of the blobs */
	bool prefs_changed, regs_changed, macro_changed;
} Engine;

extern Engine eng;

void engine_init(void);

#endif
