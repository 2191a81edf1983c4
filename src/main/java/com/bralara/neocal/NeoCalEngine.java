/*
 * Declares static native bindings to the neocal library, which is loaded the first time this class
 * is used. The methods cover several jobs: reading stack entries and registers by index, and
 * querying modes, flags and the entry buffer. Others send key codes to handleButton and get or set
 * preferences, registers and macros as byte arrays. The rest push values, dates and times, format
 * numbers, undo and redo, and call init and free. The only Java-side state is the library load;
 * all other state lives in the native code.
 */
package com.bralara.neocal;

/**
 * The Java API for the JNI methods of libneocal.so.
 */
public final class NeoCalEngine {
	static {
		// Runs once, when the class initializes. If the library cannot be found, it throws
		// UnsatisfiedLinkError at that point, whether or not the earlier ReLinker load in
		// NeoCalApp succeeded.
		System.loadLibrary("neocal");
	}

	public static native short stackCfJ(int index);
	public static native int stackLabel(int index);
	public static native double stackValue(int index);

	public static native boolean redoAvailable();

	public static native boolean undoAvailable();

	public static native int getParenLevel();

	public static native int getDateEntryMode();
	public static native int getInputMethod();
	public static native int getIntegerMode();
	public static native int getLongSize();
	public static native int getMacroLength();
	public static native int getMacroState();
	public static native int getMemoryPrefix();
	public static native int getNumberFormat();
	public static native int getNumberMode();
	public static native int getPrecision();
	public static native int getPrefix();
	public static native int getRpnStackSize();
	public static native int getShift();
	public static native int getShiftState();
	public static native int getStatEntryMode();

	public static native short getAmortizationEnd();
	public static native short getAmortizationStart();

	public static native boolean handleButton(int code);
	public static native boolean hasPendingEntry();
	public static native boolean hasPrefsChanged();
	public static native boolean hasRegsChanged();
	public static native boolean hasMacroChanged();
	public static native boolean isBeginMode();
	public static native boolean isDoubleRegs();
	public static native boolean isEnteringNumber();
	public static native boolean isMemorySet();
	public static native boolean isShowAll();
	public static native boolean isHyperbolic();

	public static native short registerJ();

	public static native String getEnterBuffer();
	/**
	 * Each of these byte-array getters has a setter below with the same stem that takes a byte[],
	 * so the state can be read out as bytes and later passed back.
	 */
	public static native byte[] getMacro();
	public static native byte[] getRegisters();
	public static native byte[] getSavedPreferences();
	public static native byte[] getUnSavedPreferences();

	public static native int morphKey(int code);
	public static native int getUnitType(int unitNumber);
	public static native int getAngularMode();

	/**
	 * Register's constructor calls these three with the same index to build one entry.
	 */
	public static native double registerValue(int registerIdx);
	public static native int registerN(int registerIdx);
	public static native int registerLabel(int registerIdx);

	public static native void pushDate(int year, int month, int day);
	public static native void setIntegerType(int integerType);
	public static native void setLongDateFormat(boolean enabled);
	public static native void pushTime(int hours, int minutes);
	public static native void setInputMethod(int inputMethod, boolean reset);
	public static native void setDecimalSeparator(char separator);
	public static native void setDateEntryMode(int dateEntryMode, boolean reset);
	public static native void setMacro(byte[] bytes);
	public static native boolean clearShiftState();
	public static native void setPrecision(int precision);
	public static native void setNumberMode(int mode);
	public static native void setStatEntryMode(int entryModes, boolean reset);
	public static native void setNumberFormat(int format);
	public static native void setBackspaceDrops(boolean enableFlag);
	public static native void setShiftBehavior(int behavior);
	public static native void setDoubleRegs(boolean enableFlag);
	public static native void setRegisters(byte[] byteArray);
	public static native void setRpnStackSize(int stackSize);
	public static native void setSavedPreferences(byte[] byteArray);
	public static native void setShowAll(boolean enableFlag);
	public static native void setShowingIntegerFunctions(boolean enableFlag);
	public static native void setUnSavedPreferences(byte[] byteArray);

	public static native String formatDecimalNumber(double value);
	/**
	 * Unlike formatDecimalNumber, this overload also takes a kind code and a flag, both passed
	 * straight to the native side.
	 */
	public static native String formatNumber(double value, int kind, boolean holdStatEntryMode);

	/**
	 * init and free take no arguments and return nothing, so the calls give Java code no signal of
	 * success or failure.
	 */
	public static native void init();
	public static native void pushStack(double value, int kind);
	public static native void performRedo();
	public static native void performUndo();
	public static native void free();
}
