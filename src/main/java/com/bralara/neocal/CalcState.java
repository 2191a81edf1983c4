/*
 * Keeps the UI-side calculator state (pages per orientation, last and split forms, per-form scroll
 * positions, settings screen position, a shift override) and exposes engine state as enums. Most
 * engine getters index an enum's values() with an integer from NeoCalEngine, so the declaration
 * order of these enums must match the engine's numbering. save writes serialized registers and
 * macro only when the engine reports a change, always writes the unsaved preferences and the page
 * and form fields, then clears the dirty flag. load reads the same keys back into the engine and
 * the fields. LANDSCAPE and LANDSCAPE_SPLIT share a single page slot.
 */
package com.bralara.neocal;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.bralara.neocal.forms.FormType;
import com.bralara.neocal.layout.LayoutConfig;
import com.bralara.neocal.prefs.PrefKey;
import com.bralara.neocal.util.PrefsReader;

import java.util.HashMap;

/**
 * State of most current calculator state
 * <p>
 * This class only deals with state and has no control logic.
 */
public final class CalcState {
    /**
     * SharedPreferences keys for the serialized engine registers, macro and unsaved preferences.
     */
    private static final String REGISTER_STATE = "regs";
    private static final String MACRO_STATE = "macro";
    private static final String UNSAVED_PREFS_STATE = "unprefs";

    /**
     * Set by setDirty and cleared only at the end of save.
     */
    private boolean dirty;
    /**
     * -1 means no override, so getEffectiveShift and getShiftState fall back to the engine.
     */
    private int shiftOverride = -1;

    private FormType lastForm;
    private FormType splitForm;
    /**
     * Null until the first setFormScroll call creates it.
     */
    private HashMap<FormType, Integer> formScrolls;
    private int portraitPage;
    private int landscapePage;
    private int settingsHeader;
    private boolean resumeSettings;

    /**
     * Number base for integer mode
     */
    public enum NumberBase {
        DECIMAL,
        BINARY,
        OCTAL,
        HEXADECIMAL
    }

    /**
     * How numbers are shown
     */
    public enum NumberMode {
        FLOAT,
        MIXED,
        FRAC
    }

    /**
     * The date entry mode.
     */
    public enum DateEntryMode {
        YMD,
        DMY,
        MDY
    }

    /**
     * Statistics entry order
     */
    public enum StatEntryMode {
        NORMAL,
        REVERSED,
        SINGLE
    }

    /**
     * State of the shift keys
     */
    public enum ShiftState {
        NONE,
        LEFT,
        LEFT_LOCKED,
        RIGHT,
        RIGHT_LOCKED
    }

    /**
     * State of macro recording
     */
    public enum MacroState {
        NONE,
        RECORD,
        RECORD_PAUSE,
        PLAY,
        PLAY_PAUSE
    }

    /**
     * State of angular settings, for trig functions
     */
    public enum AngularMode {
        DEGREES,
        RADIANS,
        GRADIANS
    }

    /**
     * Initialize the object which represents the state of the calculator.
     */
    public CalcState() {}

    /**
     * Lets other components know that the state data have changed and need to be persisted.
     */
    void setDirty() {
        dirty = true;
    }

    /**
     * @return true when the state data have changed and need to be persisted.
     */
    boolean isDirty() {
        return dirty;
    }

    public boolean isRecordingMacro() {
        // A paused recording still counts as recording.
        return getMacroState() == MacroState.RECORD || getMacroState() == MacroState.RECORD_PAUSE;
    }

    /**
     * Save the calculator state data to persistent storage.
     *
     * @param editor shared preferences editor for state persistence
     */
    void save(@NonNull final SharedPreferences.Editor editor) {
        // Unchanged registers and macro are not rewritten, so the strings stored earlier stay in
        // place.
        if (NeoCalEngine.hasRegsChanged()) {
            editor.putString(REGISTER_STATE, Serializer.serialize(NeoCalEngine.getRegisters()));
        }
        if (NeoCalEngine.hasMacroChanged()) {
            editor.putString(MACRO_STATE, Serializer.serialize(NeoCalEngine.getMacro()));
        }
        editor.putString(UNSAVED_PREFS_STATE, Serializer.serialize(NeoCalEngine.getUnSavedPreferences()));

        // Page and form state
        editor.putInt(PrefKey.PORTRAIT_PAGE.keyName(), portraitPage);
        editor.putInt(PrefKey.LANDSCAPE_PAGE.keyName(), landscapePage);
        // A null form writes nothing, which leaves any name stored earlier under that key.
        if (lastForm != null) {
            editor.putString(PrefKey.LAST_FORM.keyName(), lastForm.name());
        }
        if (splitForm != null) {
            editor.putString(PrefKey.SPLIT_FORM.keyName(), splitForm.name());
        }
        // The state is persisted now, until the next change marks it dirty again.
        dirty = false;
    }

    /**
     * Load the calculator state data from persistent storage.
     *
     * @param preferences shared preferences object for state persistence
     */
    void load(@NonNull final SharedPreferences preferences) {
        // A missing key passes null to Serializer.deserialize.
        NeoCalEngine.setRegisters(Serializer.deserialize(preferences.getString(REGISTER_STATE, null)));
        NeoCalEngine.setMacro(Serializer.deserialize(preferences.getString(MACRO_STATE, null)));
        NeoCalEngine.setUnSavedPreferences(Serializer.deserialize(preferences.getString(UNSAVED_PREFS_STATE, null)));

        // Page and form state
        portraitPage = PrefsReader.getInt(preferences, PrefKey.PORTRAIT_PAGE);
        landscapePage = PrefsReader.getInt(preferences, PrefKey.LANDSCAPE_PAGE);
        final String lastFormName = PrefsReader.getStringOrNull(preferences, PrefKey.LAST_FORM);
        // FormType.valueOf throws IllegalArgumentException for a stored name that is not a
        // FormType constant.
        lastForm = lastFormName != null ? FormType.valueOf(lastFormName) : null;
        final String splitFormName = PrefsReader.getStringOrNull(preferences, PrefKey.SPLIT_FORM);
        // Unlike lastForm, which stays null, a missing split form falls back to REGISTERS.
        splitForm = splitFormName != null ? FormType.valueOf(splitFormName) : FormType.REGISTERS;
    }

    public void setShiftOverride(int overrideValue) {
        this.shiftOverride = overrideValue;
    }

    public EntryMode getInputMethod() {
        // The engine's integer is used as an ordinal; a value outside EntryMode's range throws
        // ArrayIndexOutOfBoundsException.
        return EntryMode.values()[NeoCalEngine.getInputMethod()];
    }

    public void setPage(int pageNumber, @NonNull DisplayMode orientation) {
        // Both landscape modes write landscapePage; any other mode except PORTRAIT changes
        // nothing.
        switch (orientation) {
            case PORTRAIT:
                portraitPage = pageNumber;
                break;
            case LANDSCAPE:
            case LANDSCAPE_SPLIT:
                landscapePage = pageNumber;
                break;
            default:
                break;
        }
    }

    public int getPageForOrientation() {
        final DisplayMode screenMode = CalcController.getInstance().getScreenMode();
        // Any mode that is not landscape reads portraitPage.
        switch(screenMode) {
            case LANDSCAPE:
            case LANDSCAPE_SPLIT:
                return landscapePage;
            default:
                return portraitPage;
        }
    }

    public LayoutConfig.LayoutType getLayout(@NonNull DisplayMode orientation) {
        final Settings settings = CalcController.getInstance().getSettings();
        // The layout comes from Settings, so both landscape modes share one layout.
        switch (orientation) {
            case LANDSCAPE:
            case LANDSCAPE_SPLIT:
                return settings.getLandscapeLayout();
            default:
                return settings.getPortraitLayout();
        }
    }

    public FormType getLastForm() {
        return lastForm;
    }

    public void setLastForm(FormType lastForm) {
        this.lastForm = lastForm;
    }

    FormType getSplitForm() {
        return splitForm;
    }

    void setSplitForm(FormType form) {
        this.splitForm = form;
    }

    public void setFormScroll(FormType form, int scroll) {
        // Lazily creates the map on first use.
        if (formScrolls == null) {
            formScrolls = new HashMap<>();
        }
        formScrolls.put(form, scroll);
    }

    public int getFormScroll(FormType form) {
        // The containsKey check returns 0 for a form with no stored scroll instead of unboxing a
        // null Integer.
        if (formScrolls != null && formScrolls.containsKey(form)) {
            return formScrolls.get(form);
        }
        return 0;
    }

    public int getSettingsHeader() {
        return settingsHeader;
    }

    public void setSettingsHeader(int settingsHeader) {
        this.settingsHeader = settingsHeader;
    }

    public boolean isResumeSettings() {
        return resumeSettings;
    }

    public void setResumeSettings(boolean resumeSettings) {
        this.resumeSettings = resumeSettings;
    }

    public int getStackDepth() {
        // In RPN the depth is the configured stack size; every other entry mode reports a fixed
        // 20.
        return getInputMethod() == EntryMode.RPN ? CalcController.getInstance().getSettings().getStackSize() : 20;
    }

    public  void setCurrentPage(int currentPage) {
        // Negative pages are stored as 0. The page is saved under the current screen mode, which
        // getPageForOrientation reads it by.
        setPage(currentPage >= 0 ? currentPage : 0, CalcController.getInstance().getScreenMode());
    }

    public boolean isMemorySet() {
        return NeoCalEngine.isMemorySet();
    }

    public boolean isRecallMemory() {
        final int memoryPrefixCode = NeoCalEngine.getMemoryPrefix();
        final CalcKey memoryPrefixKey = CalcKey.fromIndex(memoryPrefixCode);
        // Each of the three recall prefix keys counts as a recall prefix.
        return (memoryPrefixKey == CalcKey.recall || memoryPrefixKey == CalcKey.recall_20 ||
                memoryPrefixKey == CalcKey.recall_100);
    }

    public CalcKey getMemoryPrefix() {
        return CalcKey.fromIndex(NeoCalEngine.getMemoryPrefix());
    }

    public CalcKey getPrefix() {
        return CalcKey.fromIndex(NeoCalEngine.getPrefix());
    }

    public boolean isHyperbolic() {
        return NeoCalEngine.isHyperbolic();
    }

    public boolean hasPendingEntry() {
        return NeoCalEngine.hasPendingEntry();
    }

    public MacroState getMacroState() {
        // Like the other enum getters, this maps the engine integer through the ordinal, so
        // MacroState must list states in the engine's order.
        return MacroState.values()[NeoCalEngine.getMacroState()];
    }

    public int getEffectiveShift() {
        // An override of 0 or more replaces the engine's shift value.
        return shiftOverride > -1 ? shiftOverride : NeoCalEngine.getShift();
    }

    public ShiftState getShiftState() {
        // Only overrides 0, 1 and 2 are mapped here; the locked states and every other value,
        // including -1, come from the engine.
        switch (shiftOverride) {
            case 0: return ShiftState.NONE;
            case 1: return ShiftState.LEFT;
            case 2: return ShiftState.RIGHT;
            default: return ShiftState.values()[NeoCalEngine.getShiftState()];
        }
    }

    public int getParenLevel() {
        return NeoCalEngine.getParenLevel();
    }

    public AngularMode getAngularMode() {
        return AngularMode.values()[NeoCalEngine.getAngularMode()];
    }

    public boolean isBeginMode() {
        return NeoCalEngine.isBeginMode();
    }

    public StatEntryMode getStatEntryMode() {
        return StatEntryMode.values()[NeoCalEngine.getStatEntryMode()];
    }

    public DateEntryMode getDateEntryMode() {
        return DateEntryMode.values()[NeoCalEngine.getDateEntryMode()];
    }

    public NumberMode getNumberMode() {
        return NumberMode.values()[NeoCalEngine.getNumberMode()];
    }
    public NumberBase getIntegerMode() {
        return NumberBase.values()[NeoCalEngine.getIntegerMode()];
    }

    public boolean isShowAll() {
        return NeoCalEngine.isShowAll();
    }

    public boolean isEnteringNumber() {
        return NeoCalEngine.isEnteringNumber();
    }
}
