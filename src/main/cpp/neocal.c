/* libneocal: engine state and the JNI entry points of NeoCalEngine. */
#include <jni.h>
#include <string.h>

#include "neocal.h"

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_bralara_neocal_NeoCalEngine_##name
#define NOP_KEY 296

Engine eng;

void engine_init(void) {
	memset(&eng, 0, sizeof eng);
	eng.rpn_stack_size = 4;
	eng.decimal_separator = '.';
	eng.memory_prefix = NOP_KEY;
	eng.prefix = NOP_KEY;
	eng.register_j = -1;
}

JNI(void, init)(JNIEnv *env, jclass cls) { engine_init(); }
JNI(void, free)(JNIEnv *env, jclass cls) { engine_init(); }

/* getters */
JNI(jint, getInputMethod)(JNIEnv *env, jclass cls) { return eng.input_method; }
JNI(jint, getRpnStackSize)(JNIEnv *env, jclass cls) { return eng.rpn_stack_size; }
JNI(jint, getStatEntryMode)(JNIEnv *env, jclass cls) { return eng.stat_entry_mode; }
JNI(jint, getDateEntryMode)(JNIEnv *env, jclass cls) { return eng.date_entry_mode; }
JNI(jboolean, isDoubleRegs)(JNIEnv *env, jclass cls) { return eng.double_regs; }
JNI(jint, getNumberMode)(JNIEnv *env, jclass cls) { return eng.number_mode; }
JNI(jint, getNumberFormat)(JNIEnv *env, jclass cls) { return eng.number_format; }
JNI(jint, getPrecision)(JNIEnv *env, jclass cls) { return eng.precision; }
JNI(jboolean, isShowAll)(JNIEnv *env, jclass cls) { return eng.show_all; }
JNI(jint, getIntegerMode)(JNIEnv *env, jclass cls) { return eng.integer_mode; }
JNI(jint, getAngularMode)(JNIEnv *env, jclass cls) { return eng.angular_mode; }
JNI(jint, getShift)(JNIEnv *env, jclass cls) { return eng.shift; }
JNI(jint, getShiftState)(JNIEnv *env, jclass cls) {
	return eng.shift == 0 ? 0 : (eng.shift == 1 ? 1 : 3) + eng.shift_locked;
}
JNI(jboolean, isHyperbolic)(JNIEnv *env, jclass cls) { return eng.hyperbolic; }
JNI(jboolean, isBeginMode)(JNIEnv *env, jclass cls) { return eng.begin_mode; }
JNI(jint, getMacroState)(JNIEnv *env, jclass cls) { return eng.macro_state; }
JNI(jint, getMemoryPrefix)(JNIEnv *env, jclass cls) { return eng.memory_prefix; }
JNI(jint, getPrefix)(JNIEnv *env, jclass cls) { return eng.prefix; }
JNI(jint, getParenLevel)(JNIEnv *env, jclass cls) { return eng.paren_level; }
JNI(jboolean, isMemorySet)(JNIEnv *env, jclass cls) { return eng.memory_set; }
JNI(jshort, getAmortizationStart)(JNIEnv *env, jclass cls) { return eng.amort_start; }
JNI(jshort, getAmortizationEnd)(JNIEnv *env, jclass cls) { return eng.amort_end; }
JNI(jshort, registerJ)(JNIEnv *env, jclass cls) { return eng.register_j; }
JNI(jint, getLongSize)(JNIEnv *env, jclass cls) { return (jint) sizeof(long); }
JNI(jboolean, hasPrefsChanged)(JNIEnv *env, jclass cls) { return eng.prefs_changed; }
JNI(jboolean, hasRegsChanged)(JNIEnv *env, jclass cls) { return eng.regs_changed; }
JNI(jboolean, hasMacroChanged)(JNIEnv *env, jclass cls) { return eng.macro_changed; }

/* setters; 0, a missing preference, is a valid value of each */
JNI(void, setInputMethod)(JNIEnv *env, jclass cls, jint method, jboolean reset) {
	eng.input_method = method >= INPUT_SIMPLE && method <= INPUT_RPN ? method : INPUT_SIMPLE;
}
JNI(void, setRpnStackSize)(JNIEnv *env, jclass cls, jint size) { eng.rpn_stack_size = size < 4 ? 4 : size; }
JNI(void, setStatEntryMode)(JNIEnv *env, jclass cls, jint mode, jboolean reset) {
	eng.stat_entry_mode = mode >= 0 && mode <= 2 ? mode : 0;
}
JNI(void, setDateEntryMode)(JNIEnv *env, jclass cls, jint mode, jboolean reset) {
	eng.date_entry_mode = mode >= 0 && mode <= 2 ? mode : 0;
}
JNI(void, setIntegerType)(JNIEnv *env, jclass cls, jint type) { eng.integer_type = type >= 0 && type <= 5 ? type : 0; }
JNI(void, setDoubleRegs)(JNIEnv *env, jclass cls, jboolean on) { eng.double_regs = on; }
JNI(void, setBackspaceDrops)(JNIEnv *env, jclass cls, jboolean on) { eng.backspace_drops = on; }
JNI(void, setNumberMode)(JNIEnv *env, jclass cls, jint mode) { eng.number_mode = mode >= 0 && mode <= 2 ? mode : 0; }
JNI(void, setNumberFormat)(JNIEnv *env, jclass cls, jint format) { eng.number_format = format >= 0 && format <= 3 ? format : 0; }
JNI(void, setPrecision)(JNIEnv *env, jclass cls, jint precision) {
	eng.precision = precision >= 0 && precision <= 9 ? precision : 0;
}
JNI(void, setLongDateFormat)(JNIEnv *env, jclass cls, jboolean on) { eng.long_date = on; }
JNI(void, setShiftBehavior)(JNIEnv *env, jclass cls, jint behavior) { eng.shift_behavior = behavior; }
JNI(void, setDecimalSeparator)(JNIEnv *env, jclass cls, jchar separator) { eng.decimal_separator = (char) separator; }
JNI(void, setShowAll)(JNIEnv *env, jclass cls, jboolean on) { eng.show_all = on; }
JNI(void, setShowingIntegerFunctions)(JNIEnv *env, jclass cls, jboolean on) { eng.integer_functions = on; }
