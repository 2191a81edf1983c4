/* libneocal: what the key handlers share. */
#ifndef NEOCAL_OPS_H
#define NEOCAL_OPS_H

#include "neocal.h"

/* engine.c */
Item *X(void);
Item *Y(void);
void stack_push(Item item);
void stack_drop(void);
void stack_enter(double v, int kind);
void set_x(double v, int kind);
void set_xy_result(double v, int kind);
bool binary_key(int key);
int pending_operation(void);

/* functions.c */
double from_hms(double hms);
double binary_result(int key, Item y, Item x, int *kind);
bool function_key(int key);
bool memory_key(int key);
bool address_key(int key);

/* extended.c */
void reset_date_constants(void);
bool integer_digit(int digit);
bool extended_key(int key);
bool macro_before_key(int key);
double integer_result(int key, Item y, Item x, int *kind);
bool moment_result(int key, Item y, Item x, double *r, int *kind);

#endif
