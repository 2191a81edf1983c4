/* libneocal: number entry, the three input methods, the stack, shift, prefixes and undo. */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#include "neocal.h"
#include "ops.h"

#define UNDO_MAX 32

Engine eng;

static Snapshot undo_stack[UNDO_MAX], redo_stack[UNDO_MAX];
static int undo_count, redo_count;

void engine_init(void) {
	memset(&eng, 0, sizeof eng);
	eng.rpn_stack_size = 4;
	eng.decimal_separator = '.';
	VOL.memory_prefix = K_nop;
	VOL.address_target = K_nop;
	VOL.address_op = K_nop;
	VOL.prefix = K_nop;
	VOL.seed = 12345u;
	REG.j = -1;
	REG.v[REG_P_YEAR] = 12;
	REG.kind[REG_P_YEAR] = Q_PmtPerYear;
	reset_date_constants();
	undo_count = redo_count = 0;
}

int engine_depth(void) {
	return eng.input_method == INPUT_RPN ? eng.rpn_stack_size : ALGEBRAIC_DEPTH;
}

/* --- the stack --- */

Item *X(void) {
	return &VOL.stack[0];
}

Item *Y(void) {
	return &VOL.stack[1];
}

void stack_push(Item item) {
	memmove(&VOL.stack[1], &VOL.stack[0], (engine_depth() - 1) * sizeof(Item));
	VOL.stack[0] = item;
	/* right after an operator, a pushed value is the right operand */
	VOL.after_op = false;
}

/* after an operator with no new operand, the operand repeats: 2 + = gives 4,
 * and a function, +/− or CE right after an operator acts on a copy: the right operand */
static void complete_operand(void) {
	if (VOL.after_op) {
		stack_push(*X());
	}
}

/* removes X; the top level keeps its value */
void stack_drop(void) {
	memmove(&VOL.stack[0], &VOL.stack[1], (engine_depth() - 1) * sizeof(Item));
}

static Item item_of(double v, int kind) {
	Item item = {v, kind, -1};
	return item;
}

/* a new value for X: pushed when stack lift is on, else it replaces X */
void stack_enter(double v, int kind) {
	if (VOL.lift) {
		stack_push(item_of(v, kind));
	} else {
		*X() = item_of(v, kind);
	}
	VOL.lift = true;
}

/* a result replaces X and keeps the old X as last x */
void set_x(double v, int kind) {
	complete_operand();
	VOL.lastx = *X();
	*X() = (Item) {v, kind, VOL.lastx.cfj};
	VOL.lift = true;
}

/* a binary result of y and x replaces both */
void set_xy_result(double v, int kind) {
	VOL.lastx = *X();
	stack_drop();
	*X() = (Item) {v, kind, kind == X()->kind ? X()->cfj : VOL.lastx.cfj};
	VOL.lift = true;
}

/* --- number entry --- */

static void parse_entry(void) {
	const char *e = VOL.entry;
	if (engine_base() != BASE_DEC) {
		X()->v = (double) strtoll(e, NULL, engine_radix());
	} else {
		X()->v = strcmp(e, "-") == 0 ? 0.0 : strtod(e, NULL);
	}
}

void engine_end_entry(void) {
	VOL.entering = false;
}

static bool begin_entry(void) {
	if (!VOL.entering) {
		if (VOL.lift) {
			stack_push(item_of(0, Q_None));
		} else {
			*X() = item_of(0, Q_None);
		}
		VOL.entering = true;
		VOL.entry[0] = '\0';
		VOL.after_op = false;
		/* a completed number lifts the stack for the next value */
		VOL.lift = true;
	}
	return true;
}

static int mantissa_digits(void) {
	int count = 0;
	for (const char *p = VOL.entry; *p && *p != 'E'; p++) {
		if (*p >= '0' && *p <= '9') {
			count++;
		}
	}
	return count;
}

static bool entry_append(const char *text) {
	if (strlen(VOL.entry) + strlen(text) >= ENTRY_MAX) {
		return false;
	}
	strcat(VOL.entry, text);
	parse_entry();
	return true;
}

static bool enter_digit(int digit) {
	char *e;
	if (digit > 9 && engine_base() != BASE_HEX) {
		return false;
	}
	if (engine_base() != BASE_DEC) {
		return integer_digit(digit);
	}
	begin_entry();
	e = strchr(VOL.entry, 'E');
	if (e != NULL) {
		const char *digits = e[1] == '-' ? e + 2 : e + 1;
		if (strlen(digits) >= EXPONENT_DIGITS) {
			return false;
		}
	} else if (mantissa_digits() >= MANTISSA_DIGITS) {
		return false;
	}
	char text[2] = {(char) ('0' + digit), '\0'};
	return entry_append(text);
}

static bool enter_point(void) {
	if (engine_base() != BASE_DEC) {
		return false;
	}
	begin_entry();
	if (strchr(VOL.entry, '.') || strchr(VOL.entry, 'E')) {
		return false;
	}
	return entry_append(mantissa_digits() == 0 ? "0." : ".");
}

static bool enter_exponent(void) {
	if (engine_base() != BASE_DEC) {
		return false;
	}
	begin_entry();
	if (strchr(VOL.entry, 'E')) {
		return false;
	}
	if (mantissa_digits() == 0 && !entry_append("1")) {
		return false;
	}
	return entry_append("E");
}

static bool change_sign(void) {
	if (!VOL.entering) {
		complete_operand();
		X()->v = -X()->v;
		return true;
	}
	char *e = strchr(VOL.entry, 'E');
	char *at = e != NULL ? e + 1 : VOL.entry;
	if (*at == '-') {
		memmove(at, at + 1, strlen(at));
	} else if (strlen(VOL.entry) + 1 < ENTRY_MAX) {
		memmove(at + 1, at, strlen(at) + 1);
		*at = '-';
	}
	parse_entry();
	return true;
}

static bool backspace(void) {
	if (VOL.entering) {
		size_t length = strlen(VOL.entry);
		if (length > 0) {
			VOL.entry[length - 1] = '\0';
		}
		if (VOL.entry[0] == '\0' || strcmp(VOL.entry, "-") == 0) {
			VOL.entering = false;
			*X() = item_of(0, Q_None);
			VOL.lift = false;
		} else {
			parse_entry();
		}
		return true;
	}
	if (eng.backspace_drops && eng.input_method == INPUT_RPN) {
		stack_drop();
		VOL.lift = true;
	} else {
		*X() = item_of(0, Q_None);
		VOL.lift = false;
	}
	return true;
}

/* --- binary operations and the algebraic pending operations --- */

static int priority(int key) {
	switch (key) {
	case K_add: case K_subtract: case K_add_integer: case K_subtract_integer: case K_or: case K_xor:
		return 1;
	case K_multiply: case K_divide: case K_multiply_integer: case K_divide_integer: case K_remainder: case K_and:
		return 2;
	default:
		return 3;
	}
}

static void apply_binary(int key) {
	Item y = *Y(), x = *X();
	int kind;
	double r = binary_result(key, y, x, &kind);
	set_xy_result(r, kind);
}

/* evaluates pending operations down to the first parenthesis, or those of at least prio */
static void evaluate(int prio) {
	while (VOL.nops > 0) {
		Pending top = VOL.ops[VOL.nops - 1];
		if (top.key == K_open_paren || top.prio < prio) {
			break;
		}
		VOL.nops--;
		apply_binary(top.key);
	}
}

bool binary_key(int key) {
	engine_end_entry();
	if (eng.input_method == INPUT_RPN) {
		apply_binary(key);
		return true;
	}
	int prio = priority(key);
	if (VOL.after_op && VOL.nops > 0 && VOL.ops[VOL.nops - 1].key != K_open_paren) {
		VOL.ops[VOL.nops - 1].key = key;
		VOL.ops[VOL.nops - 1].prio = prio;
		return true;
	}
	if (VOL.nops >= OPS_MAX) {
		return false;
	}
	evaluate(eng.input_method == INPUT_SIMPLE ? 0 : prio);
	VOL.ops[VOL.nops].key = key;
	VOL.ops[VOL.nops].prio = prio;
	VOL.nops++;
	VOL.after_op = true;
	VOL.lift = true;
	return true;
}

static bool equals(void) {
	if (eng.input_method == INPUT_RPN) {
		return false;
	}
	engine_end_entry();
	if (VOL.nops > 0) {
		complete_operand();
		while (VOL.nops > 0) {
			if (VOL.ops[VOL.nops - 1].key == K_open_paren) {
				VOL.nops--;
			} else {
				evaluate(0);
			}
		}
	}
	VOL.paren_level = 0;
	VOL.after_op = false;
	VOL.lift = true;
	return true;
}

static bool open_paren(void) {
	if (eng.input_method == INPUT_RPN || VOL.nops >= OPS_MAX) {
		return false;
	}
	engine_end_entry();
	VOL.ops[VOL.nops].key = K_open_paren;
	VOL.ops[VOL.nops].prio = 0;
	VOL.nops++;
	VOL.paren_level++;
	VOL.after_op = false;
	VOL.lift = true;
	return true;
}

static bool close_paren(void) {
	if (eng.input_method == INPUT_RPN || VOL.paren_level == 0) {
		return false;
	}
	engine_end_entry();
	complete_operand();
	evaluate(0);
	if (VOL.nops > 0) {
		VOL.nops--;
	}
	VOL.paren_level--;
	VOL.lift = true;
	return true;
}

/* the pending operation whose right operand X is, or K_nop */
int pending_operation(void) {
	if (eng.input_method == INPUT_RPN || VOL.nops == 0) {
		return K_nop;
	}
	return VOL.ops[VOL.nops - 1].key;
}

static void clear_calculation(void) {
	VOL.entering = false;
	VOL.nops = 0;
	VOL.paren_level = 0;
	VOL.after_op = false;
	VOL.lift = false;
}

void engine_set_input_method(int method, bool reset) {
	if (method < INPUT_SIMPLE || method > INPUT_RPN) {
		method = INPUT_SIMPLE;
	}
	if (reset && method != eng.input_method) {
		engine_end_entry();
		VOL.nops = 0;
		VOL.paren_level = 0;
		VOL.after_op = false;
	}
	eng.input_method = method;
}

/* --- stack keys --- */

static bool stack_key(int key) {
	int depth = engine_depth();
	Item x;
	if (key != K_enter && (key < K_rotate_stack_down || key > K_swap_xy) && key != K_last_x && key != K_rot
			&& key != K_over) {
		return false;
	}
	engine_end_entry();
	switch (key) {
	case K_enter:
		if (eng.input_method != INPUT_RPN && VOL.nops > 0) {
			return equals();
		}
		stack_push(*X());
		VOL.lift = false;
		return true;
	case K_rotate_stack_down:
		x = VOL.stack[0];
		memmove(&VOL.stack[0], &VOL.stack[1], (depth - 1) * sizeof(Item));
		VOL.stack[depth - 1] = x;
		break;
	case K_rotate_stack_up:
		x = VOL.stack[depth - 1];
		memmove(&VOL.stack[1], &VOL.stack[0], (depth - 1) * sizeof(Item));
		VOL.stack[0] = x;
		break;
	case K_drop_stack:
		stack_drop();
		break;
	case K_fill_stack:
		for (int i = 1; i < depth; i++) {
			VOL.stack[i] = VOL.stack[0];
		}
		break;
	case K_swap_xy:
		x = VOL.stack[0];
		VOL.stack[0] = VOL.stack[1];
		VOL.stack[1] = x;
		break;
	case K_last_x:
		VOL.lift = true;
		stack_push(VOL.lastx);
		break;
	case K_rot:
		x = VOL.stack[2];
		VOL.stack[2] = VOL.stack[1];
		VOL.stack[1] = VOL.stack[0];
		VOL.stack[0] = x;
		break;
	case K_over:
		stack_push(VOL.stack[1]);
		break;
	default:
		return false;
	}
	VOL.lift = true;
	return true;
}

static bool clear_key(int key) {
	switch (key) {
	case K_clear_all: case K_clear_all_rpn:
		VOL.memory = 0;
		VOL.memory_set = false;
		/* fall through */
	case K_clear_stack: case K_clear_stack_rpn:
		memset(VOL.stack, 0, sizeof VOL.stack);
		VOL.lastx = item_of(0, Q_None);
		clear_calculation();
		return true;
	case K_clear_x: case K_clear_x_rpn:
		VOL.entering = false;
		complete_operand();
		*X() = item_of(0, Q_None);
		VOL.lift = false;
		return true;
	default:
		return false;
	}
}

/* --- shift --- */

static bool shift_key(int level) {
	if (eng.shift != level) {
		eng.shift = level;
		eng.shift_locked = eng.shift_behavior == 2;
	} else if (!eng.shift_locked && eng.shift_behavior == 1) {
		eng.shift_locked = true;
	} else {
		eng.shift = 0;
		eng.shift_locked = false;
	}
	return true;
}

/* --- display format prefixes --- */

static bool format_key(int key) {
	switch (key) {
	case K_gen: case K_fix: case K_sci: case K_eng:
		engine_end_entry();
		VOL.prefix = key;
		return true;
	case K_floating:
		eng.number_mode = NUMBER_FLOAT;
		return true;
	case K_mixed:
		eng.number_mode = NUMBER_MIXED;
		return true;
	case K_frac:
		eng.number_mode = NUMBER_FRAC;
		return true;
	case K_show_all:
		eng.show_all = true;
		return true;
	default:
		return false;
	}
}

static bool format_digit(int key) {
	int prefix = VOL.prefix;
	VOL.prefix = K_nop;
	if (key > K_num9) {
		return false;
	}
	eng.number_format = prefix == K_fix ? FORMAT_FIX : prefix == K_sci ? FORMAT_SCI
		: prefix == K_eng ? FORMAT_ENG : FORMAT_GEN;
	eng.precision = key - K_num0;
	return true;
}

/* --- morphKey --- */

int engine_morph(int key) {
	int stat = eng.stat_entry_mode, date = eng.date_entry_mode, regs = eng.double_regs;
	switch (key) {
	case K_store:
		return regs ? K_store_100 : K_store_20;
	case K_recall:
		return regs ? K_recall_100 : K_recall_20;
	case K_swap_reg:
		return regs ? K_swap_reg_100 : K_swap_reg_20;
	case K_summ_plus:
		return K_summ_plus_yx + stat;
	case K_summ_minus:
		return K_summ_minus_yx + stat;
	case K_date:
		return K_date_ymd + date;
	case K_decimal_place:
		if (engine_base() != BASE_DEC || (VOL.memory_prefix != K_nop && regs)) {
			return K_nop;
		}
		return key;
	case K_decimal_place_comma:
		return eng.decimal_separator == ',' ? K_decimal_place : K_nop;
	default:
		return key >= 0 && key <= K_nop ? key : K_nop;
	}
}

/* --- the key dispatcher --- */

static bool dispatch(int key) {
	if (VOL.prefix != K_nop) {
		return format_digit(key);
	}
	if (VOL.memory_prefix != K_nop && key != K_shift && key != K_shift1 && key != K_shift2) {
		return address_key(key);
	}
	if (key >= K_num0 && key <= K_numF) {
		return enter_digit(key);
	}
	switch (key) {
	case K_decimal_place:
		return enter_point();
	case K_exponent:
		return enter_exponent();
	case K_change_sign:
		return change_sign();
	case K_backspace:
		return backspace();
	case K_equals:
		return equals();
	case K_open_paren:
		return open_paren();
	case K_close_paren:
		return close_paren();
	case K_simple: case K_precedence: case K_rpn:
		/* the keys follow the input method codes: simple, precedence, rpn */
		engine_set_input_method(key - K_simple, true);
		return true;
	case K_shift: case K_shift1:
		return shift_key(1);
	case K_shift2:
		return shift_key(2);
	case K_add: case K_subtract: case K_multiply: case K_divide:
		return binary_key(key);
	default:
		break;
	}
	return stack_key(key) || clear_key(key) || format_key(key) || memory_key(key) || function_key(key)
		|| extended_key(key);
}

/* the state before a change is one undo step */
static void remember(const Snapshot *before) {
	if (memcmp(before, &eng.s, sizeof *before) != 0) {
		if (undo_count == UNDO_MAX) {
			memmove(&undo_stack[0], &undo_stack[1], (UNDO_MAX - 1) * sizeof(Snapshot));
			undo_count--;
		}
		undo_stack[undo_count++] = *before;
		redo_count = 0;
	}
}

bool engine_key(int key) {
	if (key < 0 || key > K_nop) {
		return false;
	}
	Snapshot before = eng.s;
	bool shift = key == K_shift || key == K_shift1 || key == K_shift2;
	bool handled = macro_before_key(key) && dispatch(key);
	if (handled && !shift && !eng.shift_locked) {
		eng.shift = 0;
	}
	/* a playback is one step: the keys it plays are not */
	if (handled && eng.macro_state != MACRO_PLAY) {
		remember(&before);
	}
	return handled;
}

bool engine_can_undo(bool redo) {
	return redo ? redo_count > 0 : undo_count > 0;
}

bool engine_undo(bool redo) {
	Snapshot *from = redo ? redo_stack : undo_stack, *to = redo ? undo_stack : redo_stack;
	int *from_count = redo ? &redo_count : &undo_count, *to_count = redo ? &undo_count : &redo_count;
	if (*from_count == 0) {
		return false;
	}
	if (*to_count < UNDO_MAX) {
		to[(*to_count)++] = eng.s;
	}
	eng.s = from[--(*from_count)];
	return true;
}

void engine_push(double v, int kind) {
	engine_end_entry();
	stack_enter(v, kind);
}

/* a value from outside the keys (paste, constants, pickers) is one undo step of its own */
void engine_push_step(double v, int kind) {
	Snapshot before = eng.s;
	engine_push(v, kind);
	remember(&before);
}
