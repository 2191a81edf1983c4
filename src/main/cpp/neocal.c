/* libneocal: the JNI entry points of NeoCalEngine, and the four saved blobs. */
#include <jni.h>
#include <string.h>

#include "neocal.h"

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_bralara_neocal_NeoCalEngine_##name
#define ENV JNIEnv *env, jclass cls

/* --- life cycle; the synced copies hold what was last set or fetched, to tell whether a blob changed --- */

static Modes synced_modes;
static Registers synced_regs;
static Macro synced_macro;

static void engine_start(void) {
	engine_init();
	synced_modes = MODES;
	synced_regs = REG;
	synced_macro = eng.macro;
}

JNI(void, init)(ENV) { engine_start(); }
JNI(void, free)(ENV) { engine_start(); }

/* --- keys --- */

JNI(jboolean, handleButton)(ENV, jint key) { return engine_key(key); }
JNI(jint, morphKey)(ENV, jint key) { return engine_morph(key); }
JNI(jboolean, clearShiftState)(ENV) {
	bool was = eng.shift != 0;
	eng.shift = 0;
	eng.shift_locked = false;
	return was;
}

/* --- the stack and registers --- */

static bool in_stack(int index) {
	return index >= 0 && index < engine_depth();
}

JNI(jdouble, stackValue)(ENV, jint index) { return in_stack(index) ? VOL.stack[index].v : 0; }
JNI(jint, stackLabel)(ENV, jint index) { return in_stack(index) ? VOL.stack[index].kind : 0; }
JNI(jshort, stackCfJ)(ENV, jint index) { return in_stack(index) ? VOL.stack[index].cfj : -1; }
JNI(void, pushStack)(ENV, jdouble value, jint kind) { engine_push_step(value, kind); }

static bool in_registers(int index) {
	return index >= 0 && index < REG_COUNT;
}

JNI(jdouble, registerValue)(ENV, jint index) { return in_registers(index) ? REG.v[index] : 0; }
JNI(jint, registerLabel)(ENV, jint index) { return in_registers(index) ? REG.kind[index] : 0; }
JNI(jint, registerN)(ENV, jint index) {
	return index >= 0 && index < USER_REGS && REG.kind[index] == Q_CashFlow ? REG.n[index] : 1;
}
JNI(jshort, registerJ)(ENV) { return REG.j; }
JNI(jshort, getAmortizationStart)(ENV) { return VOL.amort_start; }
JNI(jshort, getAmortizationEnd)(ENV) { return VOL.amort_end; }

/* --- status --- */

JNI(jint, getInputMethod)(ENV) { return eng.input_method; }
JNI(jint, getRpnStackSize)(ENV) { return eng.rpn_stack_size; }
JNI(jint, getStatEntryMode)(ENV) { return eng.stat_entry_mode; }
JNI(jint, getDateEntryMode)(ENV) { return eng.date_entry_mode; }
JNI(jboolean, isDoubleRegs)(ENV) { return eng.double_regs; }
JNI(jint, getNumberMode)(ENV) { return eng.number_mode; }
JNI(jint, getNumberFormat)(ENV) { return eng.number_format; }
JNI(jint, getPrecision)(ENV) { return eng.precision; }
JNI(jboolean, isShowAll)(ENV) { return eng.show_all; }
JNI(jint, getIntegerMode)(ENV) { return engine_base(); }
JNI(jint, getAngularMode)(ENV) { return MODES.angular_mode; }
JNI(jint, getShift)(ENV) { return eng.shift; }
JNI(jint, getShiftState)(ENV) { return eng.shift == 0 ? 0 : (eng.shift == 1 ? 1 : 3) + eng.shift_locked; }
JNI(jboolean, isHyperbolic)(ENV) { return VOL.hyperbolic; }
JNI(jboolean, isBeginMode)(ENV) { return MODES.begin_mode; }
JNI(jint, getMacroState)(ENV) { return eng.macro_state; }
JNI(jint, getMacroLength)(ENV) { return eng.macro.length * 2; }
JNI(jint, getMemoryPrefix)(ENV) { return VOL.memory_prefix; }
JNI(jint, getPrefix)(ENV) { return VOL.prefix; }
JNI(jint, getParenLevel)(ENV) { return VOL.paren_level; }
JNI(jboolean, isMemorySet)(ENV) { return VOL.memory_set; }
JNI(jboolean, hasPendingEntry)(ENV) { return eng.input_method != INPUT_RPN && VOL.nops > 0; }
JNI(jboolean, isEnteringNumber)(ENV) { return VOL.entering; }
JNI(jstring, getEnterBuffer)(ENV) {
	return (*env)->NewStringUTF(env, VOL.entering && VOL.entry[0] ? VOL.entry : "0");
}
JNI(jint, getLongSize)(ENV) { return (jint) sizeof(long); }
JNI(jint, getUnitType)(ENV, jint kind) { return engine_unit_type(kind); }

/* --- settings; 0, a missing preference, is a valid value of each --- */

static int in_range(int value, int low, int high, int otherwise) {
	return value >= low && value <= high ? value : otherwise;
}

JNI(void, setInputMethod)(ENV, jint method, jboolean reset) { engine_set_input_method(method, reset); }
JNI(void, setRpnStackSize)(ENV, jint size) { eng.rpn_stack_size = in_range(size, 4, STACK_MAX, 4); }
JNI(void, setStatEntryMode)(ENV, jint mode, jboolean reset) { eng.stat_entry_mode = in_range(mode, 0, 2, 0); }
JNI(void, setDateEntryMode)(ENV, jint mode, jboolean reset) { eng.date_entry_mode = in_range(mode, 0, 2, 0); }
JNI(void, setIntegerType)(ENV, jint type) { eng.integer_type = in_range(type, 0, 5, 0); }
JNI(void, setDoubleRegs)(ENV, jboolean on) { eng.double_regs = on; }
JNI(void, setBackspaceDrops)(ENV, jboolean on) { eng.backspace_drops = on; }
JNI(void, setNumberMode)(ENV, jint mode) { eng.number_mode = in_range(mode, 0, 2, 0); }
JNI(void, setNumberFormat)(ENV, jint format) { eng.number_format = in_range(format, 0, 3, 0); }
JNI(void, setPrecision)(ENV, jint precision) { eng.precision = in_range(precision, 0, 9, 0); }
JNI(void, setLongDateFormat)(ENV, jboolean on) { eng.long_date = on; }
JNI(void, setShiftBehavior)(ENV, jint behavior) { eng.shift_behavior = in_range(behavior, 0, 2, 0); }
JNI(void, setDecimalSeparator)(ENV, jchar separator) { eng.decimal_separator = (char) separator; }
JNI(void, setShowAll)(ENV, jboolean on) { eng.show_all = on; }
JNI(void, setShowingIntegerFunctions)(ENV, jboolean on) { eng.integer_functions = on; }

/* --- formatting --- */

JNI(jstring, formatNumber)(ENV, jdouble value, jint kind, jboolean hold) {
	char text[80];
	return engine_format(value, kind, text, sizeof text) ? (*env)->NewStringUTF(env, text) : NULL;
}

JNI(jstring, formatDecimalNumber)(ENV, jdouble value) {
	char text[80];
	return engine_format_decimal(value, text, sizeof text) ? (*env)->NewStringUTF(env, text) : NULL;
}

/* --- undo and redo --- */

JNI(jboolean, undoAvailable)(ENV) { return engine_can_undo(false); }
JNI(jboolean, redoAvailable)(ENV) { return engine_can_undo(true); }
JNI(void, performUndo)(ENV) { engine_undo(false); }
JNI(void, performRedo)(ENV) { engine_undo(true); }

/* --- the four blobs: a header of magic, blob type and payload size, then the payload --- */

enum { BLOB_PREFS = 'P', BLOB_UNSAVED = 'U', BLOB_REGS = 'R', BLOB_MACRO = 'M' };
#define HEADER 8

static jbyteArray blob_get(JNIEnv *env, char type, const void *data, int size) {
	unsigned char header[HEADER] = {'N', 'C', 'L', (unsigned char) type,
		(unsigned char) (size >> 24), (unsigned char) (size >> 16), (unsigned char) (size >> 8), (unsigned char) size};
	jbyteArray array = (*env)->NewByteArray(env, HEADER + size);
	(*env)->SetByteArrayRegion(env, array, 0, HEADER, (const jbyte *) header);
	(*env)->SetByteArrayRegion(env, array, HEADER, size, (const jbyte *) data);
	return array;
}

/* copies a valid blob of this type into data; null or anything else leaves data as it is */
static bool blob_set(JNIEnv *env, jbyteArray array, char type, void *data, int size) {
	unsigned char header[HEADER];
	if (array == NULL || (*env)->GetArrayLength(env, array) != HEADER + size) {
		return false;
	}
	(*env)->GetByteArrayRegion(env, array, 0, HEADER, (jbyte *) header);
	int stored = header[4] << 24 | header[5] << 16 | header[6] << 8 | header[7];
	if (memcmp(header, "NCL", 3) != 0 || header[3] != (unsigned char) type || stored != size) {
		return false;
	}
	(*env)->GetByteArrayRegion(env, array, HEADER, size, (jbyte *) data);
	return true;
}

JNI(jbyteArray, getSavedPreferences)(ENV) {
	synced_modes = MODES;
	return blob_get(env, BLOB_PREFS, &MODES, sizeof MODES);
}
JNI(void, setSavedPreferences)(ENV, jbyteArray bytes) {
	if (blob_set(env, bytes, BLOB_PREFS, &MODES, sizeof MODES)) {
		synced_modes = MODES;
	}
}
JNI(jbyteArray, getUnSavedPreferences)(ENV) { return blob_get(env, BLOB_UNSAVED, &VOL, sizeof VOL); }
JNI(void, setUnSavedPreferences)(ENV, jbyteArray bytes) { blob_set(env, bytes, BLOB_UNSAVED, &VOL, sizeof VOL); }
JNI(jbyteArray, getRegisters)(ENV) {
	synced_regs = REG;
	return blob_get(env, BLOB_REGS, &REG, sizeof REG);
}
JNI(void, setRegisters)(ENV, jbyteArray bytes) {
	if (blob_set(env, bytes, BLOB_REGS, &REG, sizeof REG)) {
		synced_regs = REG;
	}
}
JNI(jbyteArray, getMacro)(ENV) {
	synced_macro = eng.macro;
	return blob_get(env, BLOB_MACRO, &eng.macro, sizeof eng.macro);
}
JNI(void, setMacro)(ENV, jbyteArray bytes) {
	Macro macro;
	if (blob_set(env, bytes, BLOB_MACRO, &macro, sizeof macro) && macro.length >= 0 && macro.length <= MACRO_MAX) {
		eng.macro = macro;
		synced_macro = macro;
	}
}
JNI(jboolean, hasPrefsChanged)(ENV) { return memcmp(&synced_modes, &MODES, sizeof MODES) != 0; }
JNI(jboolean, hasRegsChanged)(ENV) { return memcmp(&synced_regs, &REG, sizeof REG) != 0; }
JNI(jboolean, hasMacroChanged)(ENV) { return memcmp(&synced_macro, &eng.macro, sizeof eng.macro) != 0; }

/* --- dates and times from the pickers --- */

JNI(void, pushDate)(ENV, jint year, jint month, jint day) { engine_push_date(year, month, day); }
JNI(void, pushTime)(ENV, jint hours, jint minutes) { engine_push_step(hours + minutes / 60.0, Q_Time); }
