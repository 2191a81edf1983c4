/*
 * Reads display, input and layout preferences from SharedPreferences into fields and pushes the
 * engine settings into NeoCalEngine. upgrade handles first-run defaults, preference migrations and
 * run counters through the editor, and apply reads the preferences into the fields and the engine.
 * load and save move the engine's serialized saved preferences. Dialogs already shown are loaded
 * from boolean preferences, while dialogs queued with addPendingDialog are written and merged into
 * that set by saveFormats. isDialogShown treats both groups as shown.
 */
package com.bralara.neocal;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bralara.neocal.layout.LayoutConfig;
import com.bralara.neocal.prefs.PrefKey;
import com.bralara.neocal.util.PrefsReader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Accessors for Preference data
 */
public final class Settings {
    /**
     * SharedPreferences key for the engine's serialized saved preferences.
     */
    private static final String PREFS_STATE = "prefs";

    /**
     * Entries are only ever added, from loadDialogs or saveFormats; none are removed.
     */
    @NonNull private final HashSet<PrefKey> dialogsShown = new HashSet<>();

    private char groupingSeparator;
    private char decimalSeparator;
    private boolean negativeParen;
    private boolean swapLeftRight;
    private boolean pageScrolling;
    private boolean integerColor;
    private boolean negativeColor;
    private SyncLayouts syncLayouts;
    private boolean longDateFormat;
    private SplitMode landscapeSplit;
    private LayoutConfig.LayoutType portraitLayout;
    private LayoutConfig.LayoutType landscapeLayout;
    private boolean hapticFeedback;
    private boolean keyClicks;
    private boolean keepScreenOn;
    private LongPressAction longPress;

    /**
     * Null until the first addPendingDialog; saveFormats moves its entries into dialogsShown and
     * resets it to null.
     */
    private HashSet<PrefKey> pendingDialogs;

    private boolean firstRun;
    private boolean updated;
    /**
     * Both run counters include the current run.
     */
    private long runsSinceUpdate;
    private long runsForever;
    /**
     * A "yyyy-MM-dd" string read from FIRST_DATE, or null.
     */
    private String firstDate;

    /**
     * Prefs: Whether to sync the layouts
     */
    public enum SyncLayouts {
        NEVER,
        SAME,
        ALWAYS
    }

    /**
     * Prefs: Which action to use for long press
     */
    public enum LongPressAction {
        DO_NOTHING,
        TOGGLE_SHIFT1,
    }

    /**
     * Prefs: Whether to split the screen
     */
    public enum SplitMode {
        NONE,
        FORMS,
        FORMS_DISPLAY,
    }

    /**
     * Prefs: Which decimal and grouping separators to use
     */
    public enum RadixMode {
        SYSTEM,
        PERIOD,
        COMMA
    }

    /**
     * Initialize a new <tt>Settings</tt> object.
     */
    public Settings() {}

    private void loadDialogs(@NonNull SharedPreferences preferences) {
        for (final PrefKey key : PrefKey.values()) {
            // The enum constant's name is matched against "DIALOG", not the stored key name, and
            // only keys whose flag is true are added.
            if (key.name().startsWith("DIALOG") && preferences.getBoolean(key.keyName(), false)) {
                dialogsShown.add(key);
            }
        }
    }

    /**
     * Save the engine preferences to persistent storage.
     *
     * @param editor shared preferences editor for state persistence
     */
    void save(@NonNull final SharedPreferences.Editor editor) {
        // Nothing is written when the engine reports no change.
        if (NeoCalEngine.hasPrefsChanged()) {
            editor.putString(PREFS_STATE, Serializer.serialize(NeoCalEngine.getSavedPreferences()));
        }
    }

    /**
     * Load the engine preferences from persistent storage.
     *
     * @param preferences shared preferences object for state persistence
     */
    void load(@NonNull final SharedPreferences preferences) {
        // A missing key passes null to Serializer.deserialize.
        NeoCalEngine.setSavedPreferences(Serializer.deserialize(preferences.getString(PREFS_STATE, null)));
    }

    /**
     * Sets first run defaults, upgrades older preferences and counts the runs.
     *
     * @param preferences Shared preference to read from
     */
    @SuppressLint("SimpleDateFormat")
    void upgrade(@NonNull final SharedPreferences preferences,
                 @NonNull final SharedPreferences.Editor editor,
                 @NonNull final AppEdition edition, final int version) {
        final int prefsVersion = preferences.getInt(PrefKey.PREFS_VERSION.keyName(), 0);
        // A stored INPUT_METHOD key without a version means this is not a first run, so no
        // defaults are written.
        firstRun = prefsVersion == 0 && !preferences.contains(PrefKey.INPUT_METHOD.keyName());
        if (firstRun) {
            // Phones get LANDSCAPE_SYSTEM_UI set to NONE; large phones and tablets get the PLUS
            // layouts for their edition, and the switch leaves any other edition unchanged.
            if (ScreenSize.isPhone()) {
                editor.putString(PrefKey.LANDSCAPE_SYSTEM_UI.keyName(), "NONE");
            }
            if (ScreenSize.isLargePhone() || ScreenSize.isTablet()) {
                switch(edition) {
                    case FINANCIAL:
                        editor.putString(PrefKey.PORTRAIT_LAYOUT.keyName(), LayoutConfig.LayoutType.FINANCIAL_PLUS.name());
                        editor.putString(PrefKey.LANDSCAPE_LAYOUT.keyName(), LayoutConfig.LayoutType.FINANCIAL_PLUS.name());
                        break;
                    case SCIENTIFIC:
                        editor.putString(PrefKey.PORTRAIT_LAYOUT.keyName(), LayoutConfig.LayoutType.SCIENTIFIC_PLUS.name());
                        editor.putString(PrefKey.LANDSCAPE_LAYOUT.keyName(), LayoutConfig.LayoutType.SCIENTIFIC_PLUS.name());
                        break;
                    case ADVANCED:
                        editor.putString(PrefKey.PORTRAIT_LAYOUT.keyName(), LayoutConfig.LayoutType.ADVANCED_PLUS.name());
                        editor.putString(PrefKey.LANDSCAPE_LAYOUT.keyName(), LayoutConfig.LayoutType.ADVANCED_PLUS.name());
                        break;
                }
            }
        }

        // Upgrade
        if (prefsVersion < version) {
            updated = true;
            // This also runs on a fresh install (version 0), so FIRST_VERSION and FIRST_DATE
            // record the current version and today.
            if (prefsVersion < 7) {
                editor.putString(PrefKey.RADIX.keyName(), RadixMode.SYSTEM.name());
                editor.putString(PrefKey.LANDSCAPE_SCREEN_SPLIT.keyName(), SplitMode.NONE.name());
                editor.putInt(PrefKey.FIRST_VERSION.keyName(), version);
                editor.putString(PrefKey.FIRST_DATE.keyName(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            // Versions 1 to 11 stored these as strings; only "ALWAYS" becomes true. Version 0 is
            // skipped because nothing was stored.
            if (prefsVersion < 12 && prefsVersion > 0) {
                editor.putBoolean(PrefKey.KEY_CLICKS.keyName(), "ALWAYS".equals(
                        preferences.getString(PrefKey.KEY_CLICKS.keyName(), "NONE")));
                editor.putBoolean(PrefKey.HAPTIC_FEEDBACK.keyName(), "ALWAYS".equals(
                        preferences.getString(PrefKey.HAPTIC_FEEDBACK.keyName(), "NONE")));
            }
            editor.putInt(PrefKey.PREFS_VERSION.keyName(), version);
            editor.putLong(PrefKey.RUNS_SINCE_UPDATE.keyName(), 0);
        } else {
            updated = false;
        }
        // Both counters include the current run: with nothing stored, each becomes 1, and after an
        // upgrade the runs since the update start again at 1. The values are read from preferences,
        // which do not see edits still pending in the editor.
        runsSinceUpdate = (updated ? 0 : preferences.getLong(PrefKey.RUNS_SINCE_UPDATE.keyName(), 0)) + 1;
        runsForever = preferences.getLong(PrefKey.RUNS_FOREVER.keyName(), 0) + 1;
        editor.putLong(PrefKey.RUNS_SINCE_UPDATE.keyName(), runsSinceUpdate);
        editor.putLong(PrefKey.RUNS_FOREVER.keyName(), runsForever);
        // This reads the committed preferences, so on the run that first writes FIRST_DATE,
        // firstDate stays null and getDaysUsed returns 0.
        firstDate = preferences.getString(PrefKey.FIRST_DATE.keyName(), null);
    }

    /**
     * prefStateChanged reaches only the input method, stat entry and date entry setters.
     */
    void apply(@NonNull SharedPreferences preferences, boolean prefStateChanged) {
        // Settings
        negativeParen = PrefsReader.getBoolean(preferences, PrefKey.NEGATIVE_PAREN);
        longDateFormat = PrefsReader.getBoolean(preferences, PrefKey.LONG_DATE_FORMAT);
        // Missing values use the given defaults, and an unknown stored name makes valueOf throw
        // IllegalArgumentException.
        syncLayouts = SyncLayouts.valueOf(PrefsReader.getString(preferences, PrefKey.SYNC_LAYOUTS, SyncLayouts.SAME.name()));
        longPress = LongPressAction.valueOf(PrefsReader.getString(preferences, PrefKey.LONG_PRESS, LongPressAction.DO_NOTHING.name()));
        pageScrolling = PrefsReader.getBoolean(preferences, PrefKey.PAGE_SCROLLING);
        keyClicks = PrefsReader.getBoolean(preferences, PrefKey.KEY_CLICKS);
        hapticFeedback = PrefsReader.getBoolean(preferences, PrefKey.HAPTIC_FEEDBACK);
        keepScreenOn = PrefsReader.getBoolean(preferences, PrefKey.KEEP_SCREEN_ON);
        negativeColor = PrefsReader.getBoolean(preferences, PrefKey.NEGATIVE_COLOR);
        integerColor = PrefsReader.getBoolean(preferences, PrefKey.INTEGER_COLOR);
        // Read straight from preferences with LITE as the default, not through PrefsReader.
        portraitLayout = LayoutConfig.LayoutType.valueOf(preferences.getString(PrefKey.PORTRAIT_LAYOUT.keyName(),
                LayoutConfig.LayoutType.LITE.name()));
        landscapeLayout = LayoutConfig.LayoutType.valueOf(preferences.getString(PrefKey.LANDSCAPE_LAYOUT.keyName(),
                LayoutConfig.LayoutType.LITE.name()));
        landscapeSplit = SplitMode.valueOf(preferences.getString(PrefKey.LANDSCAPE_SCREEN_SPLIT.keyName(), SplitMode.NONE.name()));
        swapLeftRight = PrefsReader.getBoolean(preferences, PrefKey.SWAP_LEFT_RIGHT);

        // Engine settings
        NeoCalEngine.setInputMethod(PrefsReader.getInt(preferences, PrefKey.INPUT_METHOD), prefStateChanged);
        NeoCalEngine.setRpnStackSize(PrefsReader.getInt(preferences, PrefKey.STACK_SIZE));
        NeoCalEngine.setStatEntryMode(PrefsReader.getInt(preferences, PrefKey.STAT_ENTRY), prefStateChanged);

        NeoCalEngine.setDateEntryMode(PrefsReader.getInt(preferences, PrefKey.DATE_ENTRY), prefStateChanged);
        NeoCalEngine.setIntegerType(PrefsReader.getInt(preferences, PrefKey.INTEGER_TYPE));
        NeoCalEngine.setDoubleRegs(PrefsReader.getBoolean(preferences, PrefKey.DOUBLE_REGS));
        NeoCalEngine.setBackspaceDrops(PrefsReader.getBoolean(preferences, PrefKey.BACKSPACE_DROPS));

        NeoCalEngine.setNumberMode(PrefsReader.getInt(preferences, PrefKey.NUMBER_MODE));
        NeoCalEngine.setNumberFormat(PrefsReader.getInt(preferences, PrefKey.NUMBER_FORMAT));
        NeoCalEngine.setPrecision(PrefsReader.getInt(preferences, PrefKey.PRECISION));
        NeoCalEngine.setLongDateFormat(PrefsReader.getBoolean(preferences, PrefKey.LONG_DATE_FORMAT));
        NeoCalEngine.setShiftBehavior(PrefsReader.getInt(preferences, PrefKey.SHIFT_BEHAVIOR));

        // PERIOD and COMMA set both separators to fixed, opposite characters; SYSTEM takes both
        // from the default locale.
        switch(RadixMode.valueOf(PrefsReader.getString(preferences, PrefKey.RADIX, RadixMode.SYSTEM.name()))) {
            case PERIOD:
                decimalSeparator = '.';
                groupingSeparator = ',';
                break;
            case COMMA:
                decimalSeparator = ',';
                groupingSeparator = '.';
                break;
            default:
                final NumberFormat format = DecimalFormat.getInstance();
                final DecimalFormatSymbols dfs;
                // If the default NumberFormat is not a DecimalFormat, a new DecimalFormatSymbols
                // instance supplies the symbols.
                if (format instanceof DecimalFormat) {
                    dfs = ((DecimalFormat) format).getDecimalFormatSymbols();
                } else {
                    dfs = new DecimalFormatSymbols();
                }
                decimalSeparator = dfs.getDecimalSeparator();
                groupingSeparator = dfs.getGroupingSeparator();
                break;
        }
        // The decimal key label and the engine get the same separator, so the key shown matches
        // what the engine reads.
        CalcKey.decimal_place.setLabel(String.valueOf(decimalSeparator));
        NeoCalEngine.setDecimalSeparator(decimalSeparator);

        // Only adds keys to dialogsShown, so repeated apply calls never clear shown flags.
        loadDialogs(preferences);
    }

    public boolean isNegativeColor() {
        return negativeColor;
    }

    boolean isDialogShown(@NonNull PrefKey key) {
        // A queued dialog counts as shown before saveFormats has written it.
        return dialogsShown.contains(key) || (pendingDialogs != null && pendingDialogs.contains(key));
    }

    void saveFormats(@NonNull SharedPreferences.Editor editor) {
        // The engine's current format and precision are written back as strings.
        editor.putString(PrefKey.NUMBER_FORMAT.keyName(), String.valueOf(NeoCalEngine.getNumberFormat()));
        editor.putString(PrefKey.PRECISION.keyName(), String.valueOf(NeoCalEngine.getPrecision()));
        if (pendingDialogs != null) {
            // Each queued dialog is saved as true and moved into dialogsShown.
            for (PrefKey d : pendingDialogs) {
                editor.putBoolean(d.keyName(), true);
                dialogsShown.add(d);
            }
            pendingDialogs = null;
        }
    }

    void switchToRpn(@NonNull SharedPreferences preferences) {
        final SharedPreferences.Editor editor = preferences.edit();
        // editor.apply() stores the value asynchronously, while the engine switches to RPN at once
        // with the changed flag set.
        editor.putString(PrefKey.INPUT_METHOD.keyName(), String.valueOf(EntryMode.RPN.getCode()));
        editor.apply();
        NeoCalEngine.setInputMethod(EntryMode.RPN.getCode(), true);
    }

    public void addPendingDialogByName(@NonNull String name) {
        try {
            // An unknown name is logged and ignored.
            addPendingDialog(PrefKey.valueOf(name));
        } catch (IllegalArgumentException e) {
            Log.d("NeoCalPrefs", "Invalid dialog string: " + name);
        }
    }

    public void addPendingDialog(PrefKey key) {
        if (pendingDialogs == null) {
            pendingDialogs = new HashSet<>();
        }
        pendingDialogs.add(key);
    }

    public boolean isIntegerColor() {
        return integerColor;
    }

    public boolean isNegativeParen() {
        return negativeParen;
    }

    public boolean isSwapLeftRight() {
        return swapLeftRight;
    }

    public boolean isPageScrolling() {
        return pageScrolling;
    }

    public boolean isKeyClicks() {
        return keyClicks;
    }

    public boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public SyncLayouts getSyncLayouts() {
        return syncLayouts;
    }

    public LongPressAction getLongPress() {
        return longPress;
    }

    public int getStackSize() {
        return NeoCalEngine.getRpnStackSize();
    }

    public boolean isDoubleRegs() {
        return NeoCalEngine.isDoubleRegs();
    }

    public char getGroupingSeparator() {
        return groupingSeparator;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getPrecision() {
        return NeoCalEngine.getPrecision();
    }

    public LayoutConfig.LayoutType getPortraitLayout() {
        return portraitLayout;
    }

    public LayoutConfig.LayoutType getLandscapeLayout() {
        return landscapeLayout;
    }

    public SplitMode getLandscapeSplit() {
        return landscapeSplit;
    }

    public boolean isLongDateFormat() {
        return longDateFormat;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public boolean isUpdated() {
        return updated;
    }

    public long getRunsSinceUpdate() {
        return runsSinceUpdate;
    }

    public long getRunsForever() {
        return runsForever;
    }

    /**
     * Whole days from FIRST_DATE to today; 0 while no first date is stored.
     */
    @SuppressLint("SimpleDateFormat")
    public long getDaysUsed() {
        if (firstDate == null) {
            return 0;
        }
        try {
            // toDays truncates, so 36 hours elapsed gives 1; FIRST_DATE is parsed as local
            // midnight, and a parse failure returns 0.
            return TimeUnit.MILLISECONDS.toDays(new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(firstDate).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }
}
