/* libneocal: the calculator engine behind NeoCalEngine's native methods. */
#ifndef NEOCAL_H
#define NEOCAL_H

#include <stdbool.h>

#include "keys.h"

enum { INPUT_SIMPLE, INPUT_PRECEDENCE, INPUT_RPN };
enum { FORMAT_GEN, FORMAT_FIX, FORMAT_SCI, FORMAT_ENG };
enum { NUMBER_FLOAT, NUMBER_MIXED, NUMBER_FRAC };
enum { BASE_DEC, BASE_BIN, BASE_OCT, BASE_HEX };
enum { ANGLE_DEG, ANGLE_RAD, ANGLE_GRAD };
enum { MACRO_NONE, MACRO_RECORD, MACRO_RECORD_PAUSE, MACRO_PLAY, MACRO_PLAY_PAUSE };
enum { UNIT_NONE, UNIT_LENGTH, UNIT_AREA, UNIT_VOLUME, UNIT_SPEED, UNIT_WEIGHT, UNIT_TEMPERATURE,
	UNIT_INTEGER, UNIT_DURATION, UNIT_MOMENT };

#define STACK_MAX 100
#define ALGEBRAIC_DEPTH 20
#define USER_REGS 100
#define REG_COUNT 124
#define OPS_MAX 64
#define ENTRY_MAX 32
#define MANTISSA_DIGITS 12
#define EXPONENT_DIGITS 3
#define MACRO_MAX 200

/* special registers, as FieldId numbers them */
enum { REG_N = 100, REG_I, REG_PV, REG_PMT, REG_FV, REG_EFF, REG_P_YEAR, REG_COST, REG_PRICE, REG_MARGIN,
	REG_SUM_X, REG_SUM_X2, REG_SUM_Y, REG_SUM_Y2, REG_SUM_XY, REG_SUM_N,
	REG_DATE, REG_TIME, REG_NOW, REG_DPY, REG_DPM, REG_DPW, REG_HPD, REG_FPS };

typedef struct {
	double v;
	int kind;
	short cfj;
} Item;

/* a pending algebraic operation: a binary key, or K_open_paren for a parenthesis */
typedef struct {
	int key;
	int prio;
} Pending;

/* volatile calculator state: the "unsaved preferences" blob */
typedef struct {
	Item stack[STACK_MAX];
	Item lastx;
	bool lift;
	bool entering;
	char entry[ENTRY_MAX];
	Pending ops[OPS_MAX];
	int nops;
	int paren_level;
	bool after_op;
	double memory;
	bool memory_set;
	int memory_prefix;  /* store, recall or swap_reg (or their _20/_100 forms), else K_nop */
	int address_target; /* K_reg or K_stack once a qualifier was given */
	int address_op;     /* storage arithmetic: K_add ... K_divide, else K_nop */
	int address_digits;
	int address_value;
	bool address_point;
	int prefix;         /* gen, fix, sci or eng while waiting for the precision digit */
	bool hyperbolic;
	unsigned int seed;
	short amort_start, amort_end;
} Volatile;

/* registers: user registers 0..99 (cash flows CF0..CFj too) and the special ones, 100..123 */
typedef struct {
	double v[REG_COUNT];
	int kind[REG_COUNT];
	int n[USER_REGS];
	short j;
} Registers;

/* modes the keys change and no Java preference carries: the "saved preferences" blob */
typedef struct {
	int angular_mode;
	int integer_mode;
	bool begin_mode;
} Modes;

typedef struct {
	int length;
	short codes[MACRO_MAX];
} Macro;

typedef struct {
	Volatile vol;
	Registers reg;
	Modes modes;
} Snapshot;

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
	/* shift and macro state */
	int shift;
	bool shift_locked;
	int macro_state;
	Macro macro;
	/* the undoable calculator state */
	Snapshot s;
} Engine;

extern Engine eng;

#define VOL (eng.s.vol)
#define REG (eng.s.reg)
#define MODES (eng.s.modes)

/* engine.c */
void engine_init(void);
bool engine_key(int key);
int engine_morph(int key);
int engine_depth(void);
void engine_push(double v, int kind);
void engine_push_step(double v, int kind);
void engine_end_entry(void);
void engine_set_input_method(int method, bool reset);
int engine_unit_type(int kind);
bool engine_undo(bool redo);
bool engine_can_undo(bool redo);

/* format.c */
int engine_base(void);
int engine_radix(void);
char *engine_format(double v, int kind, char *out, int size);
char *engine_format_decimal(double v, char *out, int size);
double engine_round_to_format(double v);
void engine_civil(long days, int *year, int *month, int *day);

/* extended.c */
char *engine_format_integer(double v, char *out, int size);
void engine_push_date(int year, int month, int day);

#endif
