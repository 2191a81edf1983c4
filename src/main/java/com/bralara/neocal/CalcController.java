/*
 * Gives the views one shared controller. It forwards key presses, stack pushes and undo/redo to
 * static NeoCalEngine calls, and turns the engine's number strings into display text using
 * Settings and CalcState. Display text goes through formatNumber or formatOperand, then either to
 * date/time reformatting or to applyNumberStyle, which trims zeros, swaps separators, groups
 * digits and wraps negatives. Copy and paste pass values through the system clipboard as a content
 * URI that carries the exact double and its kind, with plain text parsed as a fallback. loadModes
 * must run before the mode queries, and applyPreferences before getKeypad or getTheme, because
 * those fields start null.
 */
package com.bralara.neocal;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Base64;

import com.bralara.neocal.keyrender.ThemeConfig;
import com.bralara.neocal.layout.Category;
import com.bralara.neocal.layout.KeyMap;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.layout.LayoutConfig;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This is the API to support the view components in the App.
 */
public final class CalcController {

    /**
     * Created once when the class loads, so every caller of getInstance shares the same state,
     * keypads and cached formatters.
     */
    private static final CalcController instance = new CalcController();
    
    public static CalcController getInstance() {
        return instance;
    }

    /**
     * theme and both keypads stay null until applyPreferences runs, and screenMode stays null
     * until setScreenMode runs.
     */
    private ThemeConfig theme;
    private DisplayMode screenMode;
    private LayoutConfig portraitKeypad;
    private LayoutConfig landscapeKeypad;
    
    private final Settings settings = new Settings();

    private AppEdition modeSet;
    
    private final CalcState calcState = new CalcState();
    
    /**
     * These parsers and formatters are created on first use and then kept. applyPreferences resets
     * only the two display formatters, so a changed date-length setting takes effect on the next
     * format.
     */
    private SimpleDateFormat dateParser;
    private SimpleDateFormat timeParser;
    private DateFormat dateFormatter;
    private DateFormat timeFormatter;
    private NumberFormat numberParser;

    /**
     * The three digit tables line up by index: normalizeDigits maps entry i of the superscript and
     * subscript tables back to asciiDigits[i].
     */
    private static final String[] asciiDigits = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };

    private static final String[] superscriptDigits = {
            "\u2070", "\u00b9", "\u00b2", "\u00b3", "\u2074",
            "\u2075", "\u2076", "\u2077", "\u2078", "\u2079"
    };

    private static final String[] subscriptDigits = {
            "\u2080", "\u2081", "\u2082", "\u2083", "\u2084",
            "\u2085", "\u2086", "\u2087", "\u2088", "\u2089"
    };

    void release() {
        NeoCalEngine.free();
    }

    /**
     * The engine may replace a key with a different code, so the key that reaches handleButton can
     * differ from the caller's key.
     */
    CalcKey translateKey(CalcKey key) {
        int keyCode = NeoCalEngine.morphKey(key.getCodeShort());
        return CalcKey.fromIndex(keyCode);
    }

    private void pushRaw(double value, int type) {
        NeoCalEngine.pushStack(value, type);
    }
    
    /**
     * Both landscape modes share the landscape keypad, and every other mode uses the portrait
     * keypad.
     */
    private LayoutConfig keypadFor(DisplayMode screenMode) {
        switch (screenMode) {
        case LANDSCAPE:
        case LANDSCAPE_SPLIT:
            return landscapeKeypad;
        default:
            return portraitKeypad;
        }
    }
    
    /**
     * Only the date, time and date-time codes are reformatted; any other code returns the engine
     * string unchanged. A date-time value must hold two whitespace-separated tokens, the date
     * first and then the time.
     */
    private String formatByType(String value, int quantity) {
        if (quantity == Quantity.Date.getCode()) {
            value = formatDate(value);            
        } else if (quantity == Quantity.Time.getCode()) {
            value = formatTime(value);
        } else if (quantity == Quantity.DateTime.getCode()) {
            StringTokenizer st = new StringTokenizer(value);
            value = formatDate(st.nextToken()) + " " + formatTime(st.nextToken());
        }
        return value;
    }
    
    /**
     * Turns an engine number string into display text. Styling applies only in decimal base and
     * for non-date quantities. In float mode with ',' grouping and '.' decimal, "-1234567.5" gets
     * s = 1 and end = 8. Commas go in at index 5, then at index 2, working right to left so
     * earlier indices stay valid. This gives "-1,234,567.5", or "(1,234,567.5)" when negative
     * parentheses are on.
     */
    private String applyNumberStyle(String value, int quantity) {
        
        boolean trimZeros = false;

        StringBuilder result = new StringBuilder(value);
        
        // A bare minus, as seen while typing a negative number, becomes "-0"; without it,
        // result.charAt(1) after the sign check would be out of range.
        if (result.charAt(0) == '-' && result.length() == 1) {
            result.append('0');
        }
        
        char groupSep = settings.getGroupingSeparator();
        char decSep = settings.getDecimalSeparator();
        
        // Non-decimal bases and date/time quantities skip all the styling below.
        if (calcState.getIntegerMode() == CalcState.NumberBase.DECIMAL &&
                UnitType.unitTypeOf(quantity) != UnitType.MOMENT) {
            
            if (calcState.getNumberMode() == CalcState.NumberMode.FLOAT) {

                // Trailing zeros are trimmed unless a fixed number of
                // decimal digits is being shown.
                // Values are not trimmed when interactively
                // editing a number entry.
                //
                if ((settings.getPrecision() == 0) || calcState.isShowAll() ||
                        UnitType.unitTypeOf(quantity) == UnitType.INTEGER)
                {
                    trimZeros = true;
                }
                
                if (trimZeros && !calcState.isEnteringNumber() && result.indexOf(".") >= 0) {
                    int last = result.indexOf("E");
                    if (last < 0) last = result.indexOf("e");
                    if (last < 0) last = result.length();
                    last--;
                    // This trims back from the exponent or the end, and only with a decimal point,
                    // so "100" keeps its zeros. Index 0 is never removed.
                    // Example: "1.2500E3" becomes "1.25E3".
                    while ((result.charAt(last) == '0') && (last > 0)) {
                        result.deleteCharAt(last--);
                    }
                }
                
                // Only the first '.' is swapped for the settings' decimal separator, so later
                // searches look for decSep instead.
                int radix = result.indexOf("."); //$NON-NLS-1$
                if (radix > -1) {
                    result.setCharAt(radix, decSep);
                }

                boolean negativeValue = false;         
                int s = 0;
                
                if (result.charAt(0) == '-') {
                    negativeValue = true;
                    // use parentheses around negative numbers
                    s = 1;
                    if (settings.isNegativeParen()) {
                        result.setCharAt(0, '(');
                    }
                }
                
                
                // see if there is a leading decimal separator
                if (result.charAt(s) == decSep) {
                    result.insert(s, '0');
                }
                
                // add digit separators
                int end = result.indexOf(String.valueOf(decSep));
                if (end < 0) end = result.indexOf("E"); //$NON-NLS-1$
                if (end < 0) end = result.indexOf("e"); //$NON-NLS-1$
                if (end < 0) end = result.length();
                // Separators are added only when more than three characters follow the sign
                // position s. The loop stops before s, so no separator lands right after the sign.
                if ((end -s) > 3) {
                    for (int i = end-3; i > s; i-=3) {
                        result.insert(i, groupSep);
                    }
                }
                // close negative number parentheses
                if (negativeValue && settings.isNegativeParen()) {
                    result.append(')');
                }
            } else if ((result.charAt(0) == '-') && settings.isNegativeParen())
            {
                result.setCharAt(0, '(');
                result.append(')');
            }                
        }
        return result.toString();
    }
    
    /**
     * Parses the fixed year-month-day form. It returns null for null input or a string that does
     * not parse, and formatDate then leaves the text unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    Date parseDate(String value) {
        Date date = null;
        if (value != null) {
            if (dateParser == null) {
                dateParser = new SimpleDateFormat("yyyy-MM-dd");
            }
            try {
                date = dateParser.parse(value);
            } catch (ParseException e) {
            }
        }
        return date;
    }
    
    /**
     * Works like parseDate but for the 24-hour "HH:mm" form; a failed parse gives null.
     */
    @SuppressLint("SimpleDateFormat")
    Date parseTime(String value) {
        Date date = null;
        if (value != null) {
            if (timeParser == null) {
                timeParser = new SimpleDateFormat("HH:mm");
            }
            try {
                date = timeParser.parse(value);
            } catch (ParseException e) {
            }
        }
        return date;

    }

    /**
     * Returns the input string itself when it cannot be parsed, so unexpected engine output is
     * still shown. The formatter uses MEDIUM or SHORT according to the long-date setting read when
     * it is first built.
     */
    private String formatDate(String date) {
        Date d = parseDate(date);
        if (d != null) {
            if (dateFormatter == null) {
                dateFormatter = DateFormat.getDateInstance(
                        settings.isLongDateFormat()
                                ? DateFormat.MEDIUM : DateFormat.SHORT);
            }
            date = dateFormatter.format(d);
        }
        return date;
    }
    
    /**
     * Time is always shown in the locale's SHORT style, and unparsable input is returned as is.
     */
    private String formatTime(String time) {
        Date d = parseTime(time);
        if (d != null) {
            if (timeFormatter == null) {
                timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT); 
            }
            time = timeFormatter.format(d);
        }
        return time;
    }
    
    /**
     * First maps the three single escapes to '/' or '-', then replaces each of the ten table
     * entries, so any mix of table digits and plain digits comes out as ASCII.
     */
    private String normalizeDigits(String base) {
        String decodedString = base.replace("\u2044", "/");
        decodedString = decodedString.replace("\u207b", "-");
        decodedString = decodedString.replace("\u208b", "-");
        for (int i = 0; i < asciiDigits.length; i++) {
            decodedString = decodedString.replace(superscriptDigits[i],
                                                  asciiDigits[i]);
            decodedString = decodedString.replace(subscriptDigits[i],
                                                  asciiDigits[i]);            
        }
        return decodedString;
    }
    
    /**
     * After digit normalization, reads "a/b" or "a b/c", splitting on runs of spaces and slashes.
     * "1 1/2" splits into 1, 1, 2 and gives 1 + 1/2 = 1.5, and "3/4" gives 0.75. Any other part
     * count, or any part that fails to parse, returns null so the caller can try a plain number
     * instead.
     */
    private Double parseFraction(String value) {
        double result = 0;
        String[] parts = normalizeDigits(value).split("[ /]+");
        double[] nums = new double[3];
        if (parts.length == 2 || parts.length == 3) {
            for (int i = 0; i < parts.length; i++) {
                try {
                    nums[i] = getNumberParser().parse(parts[i]).doubleValue();
                } catch (ParseException e) {
                    return null;
                }                
            }
            try {
                if (parts.length == 2) {
                    result = nums[0]/nums[1];
                } else {
                    result = nums[0] + nums[1]/nums[2];
                }
            } catch (ArithmeticException e) {
                return null;
            }
        } else {
            return null;
        }
        return result;
    }
    
    private NumberFormat getNumberParser() {
        if (numberParser == null) {
            numberParser = NumberFormat.getInstance();
        }
        return numberParser;
    }
    
    public CalcState getCalcState() {
        return calcState;
    }
    
    public Settings getSettings() {
        return settings;
    }
    
    public LayoutConfig getKeypad() {
        return keypadFor(screenMode);
    }
    
    public DisplayMode getScreenMode() {
        return screenMode;
    }

    /**
     * getKeypad and the page sync in selectPage read this field, so it must be set before they
     * run.
     */
    public void setScreenMode(DisplayMode mode) {
        screenMode = mode;
    }

    /**
     * Split landscape reports PORTRAIT here; only plain LANDSCAPE maps to LANDSCAPE.
     */
    public DisplayMode getBaseScreenMode() {
        DisplayMode result = DisplayMode.PORTRAIT;        
        if (screenMode == DisplayMode.LANDSCAPE) result = DisplayMode.LANDSCAPE;
        return result;
    }
    
    public boolean isSplitScreen() {
        return (screenMode == DisplayMode.LANDSCAPE_SPLIT);
    }

    public boolean isFormsDisplay() {
        return isSplitScreen() && settings.getLandscapeSplit() == Settings.SplitMode.FORMS_DISPLAY; 
    }
    
    
    /**
     * Sets the edition that the mode queries read, then starts the engine. Those queries
     * dereference modeSet, so they need this call first.
     */
    void loadModes(String modes) {
        modeSet = AppEdition.forPackage(modes);
        NeoCalEngine.init();
    }
    
    public AppEdition getModes() {
        return modeSet;
    }
    
    /**
     * Settings are applied first, then the cached date and time formatters are cleared so they are
     * rebuilt from the new settings on next use. An unknown stored theme name makes valueOf throw,
     * and the theme falls back to MODERN. Both keypads are rebuilt from prefs whatever the current
     * screen mode is.
     */
    void applyPreferences(Context context, SharedPreferences prefs, boolean immediateUpdate) {
        settings.apply(prefs, immediateUpdate);
        dateFormatter = null;
        timeFormatter = null;
        try {
            theme = ThemeConfig.create(ThemeConfig.Theme.valueOf(prefs.getString("theme", "MODERN")));
        } catch (IllegalArgumentException e) {
            theme = ThemeConfig.create(ThemeConfig.Theme.MODERN);
        }
        portraitKeypad = new LayoutConfig(DisplayMode.PORTRAIT, prefs);
        landscapeKeypad = new LayoutConfig(DisplayMode.LANDSCAPE, prefs);
        theme.loadTypefaces(context.getResources());
    }

    void saveSettings(SharedPreferences.Editor editor) {
        settings.saveFormats(editor);
    }


    void saveState(SharedPreferences.Editor editor) {
        settings.save(editor);
        calcState.save(editor);
    }
    
    void loadState(SharedPreferences prefs) {
        settings.load(prefs);
        calcState.load(prefs);
    }

    void upgradeSettings(SharedPreferences prefs, SharedPreferences.Editor editor, AppEdition edition, int version) {
        settings.upgrade(prefs, editor, edition, version);
    }

    /**
     * Acts only while a memory recall is pending: it sends the stack key, then the index as digit
     * keys. With double registers both digits are sent, so 12 gives 1 then 2. Otherwise an index
     * above 9 is sent as decimal_place followed by its last digit, so 12 gives decimal_place then
     * 2. When no recall is pending it returns false and sends nothing.
     */
    public boolean enterStackDigit(int digit) {
        boolean result = false;
        if (calcState.isRecallMemory()) {
            result = true;
            pressKey(CalcKey.stack);
            if (settings.isDoubleRegs()) {
                pressDigit(digit / 10);
            } else if (digit > 9) {
                pressKey(CalcKey.decimal_place);
            }
            pressDigit(digit % 10);
        }
        return result;
    }

    /**
     * Uses the same digit scheme as enterStackDigit, but behind the reg key and only while a
     * memory prefix other than nop is active.
     */
    public boolean enterRegisterDigit(int digit) {
        boolean result = false;
        CalcKey memoryPrefix = calcState.getMemoryPrefix();
        if (memoryPrefix != CalcKey.nop) {
            result = true;
            pressKey(CalcKey.reg);
            if (settings.isDoubleRegs()) {
                pressDigit(digit / 10);
            } else if (digit > 9) {
                pressKey(CalcKey.decimal_place);
            }
            pressDigit(digit % 10);
        }
        return result;
    }

    /**
     * Each key goes through translateKey first. If the engine changes the input method while
     * handling the key, the state is marked dirty. The return value is the engine's own result.
     */
    public boolean pressKey(CalcKey key) {
        EntryMode initialEntry = calcState.getInputMethod();
        boolean result = NeoCalEngine.handleButton(translateKey(key).getCodeShort());
        if (calcState.getInputMethod() != initialEntry) {
            calcState.setDirty();
        }
        return result;
    }

    /**
     * Adds the digit to num0's code to get the key index; digit%10 keeps the index within the ten
     * digit keys.
     */
    private boolean pressDigit(int digit) {
        return pressKey(CalcKey.fromIndex(CalcKey.num0.getCodeShort() + digit%10));
    }
    
    /**
     * Only decimal_place, store, recall and swap_reg go through the engine mapping; every other
     * key is returned as given.
     */
    public CalcKey remapStoreKey(CalcKey key) {
        if (key == CalcKey.decimal_place || key == CalcKey.store
                || key == CalcKey.recall || key == CalcKey.swap_reg) {
            key = translateKey(key);
        }
        return key;
    }
    
    public StackEntry operandAt(int index) {
        return createOperand(index, false);
    }
    
    public StackEntry createOperand(int index, boolean labelSuffix) {
        return new StackEntry(index, labelSuffix);
    }

    public RegisterEntry createRegister(int index) {
        return new RegisterEntry(index);
    }
    
    public Register createCashFlow(int index) {
        return new Register(index);
    }

    public RegisterEntry createStorage(FieldId editRegister) {
        return new RegisterEntry(editRegister);
    }
    
    /**
     * Formats a bare double as quantity 0 with full number styling; a null engine result is shown
     * as "error".
     */
    public String formatValue(double value) {
        String result = NeoCalEngine.formatDecimalNumber(value);
        if (result == null) {
            result = "error";
        } else {
            result = applyNumberStyle(result, 0);
        }
        return result;
    }
    
    /**
     * Date and time kinds go to formatByType and all other kinds to applyNumberStyle. A null
     * engine result becomes "error".
     */
    String formatNumber(CalcItem number) {
        int type = number.getKind();
        String result = NeoCalEngine.formatNumber(number.getValue(), type, false);
        if (result == null) {
            result = "error";
        } else if (UnitType.unitTypeOf(type) == UnitType.MOMENT) {
            result = formatByType(result, type);
        } else {
            result = applyNumberStyle(result, type);
        }
        return result;
    }
    
    /**
     * While a number is being typed, the entry with code 0 shows the live entry buffer.
     * applyNumberStyle leaves that buffer untrimmed because isEnteringNumber is set.
     */
    String formatOperand(StackEntry number) {
        if (number.getCode() == 0 && calcState.isEnteringNumber()) {
            return applyNumberStyle(NeoCalEngine.getEnterBuffer(), number.getKind());    
        } else {
            return formatNumber(number);
        }
    }
    
    /**
     * A pasted value together with its engine kind; values parsed from clipboard text always get
     * kind 0.
     */
    private static class ClipboardEntry {
        final double value;
        final int type;
        
        ClipboardEntry(double value) {
            this.value = value;
            type = 0;
        }
        
        ClipboardEntry(double value, int type) {
            this.value = value;
            this.type = type;
        }
    }


    /**
     * Reads only the first clip item. It first accepts this app's own URI, meaning the package
     * name plus ".clipboard" as authority and "stack" as the first segment. From it, the exact
     * double comes from the third segment and the kind from the second. A non-numeric kind throws
     * NumberFormatException, a subclass of IllegalArgumentException, and is ignored. Failing that,
     * plain text and then HTML coerced to text are tried. Returns null when nothing parses.
     */
    private ClipboardEntry readClipboardEntry() {
        ClipboardManager clipboard =
                (ClipboardManager) NeoCalApp.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence v = null;
        ClipboardEntry entry = null;
        if (clipboard != null) {
            ClipData clip = null;
            if (clipboard.hasPrimaryClip()) {
                clip = clipboard.getPrimaryClip();
            }
            if (clip != null && clip.getItemCount() > 0) {
                Uri uri = clip.getItemAt(0).getUri();
                if (uri != null &&
                        (NeoCalApp.getAppContext().getPackageName() + ".clipboard")
                                .equals(uri.getAuthority()))
                {
                    List<String> segs = uri.getPathSegments();
                    if (segs != null && segs.size() >= 3 && "stack".equals(segs.get(0))) {
                        // ByteBuffer is big-endian on both write and read, so the 8 bytes
                        // round-trip exactly. A path that does not decode leaves the entry to the
                        // text below.
                        try {
                            double value = ByteBuffer.wrap(
                                                Base64.decode(segs.get(2).getBytes(), Base64.URL_SAFE))
                                            .getDouble();
                            int type = Integer.valueOf(segs.get(1));
                            entry = new ClipboardEntry(value, type);
                        } catch (IllegalArgumentException | java.nio.BufferUnderflowException ignored) {
                        }
                    }
                }
                ClipDescription description = clipboard.getPrimaryClipDescription();
                if (description != null) {
                    if (entry == null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        v = clip.getItemAt(0).coerceToText(NeoCalApp.getAppContext());
                    }
                    if (entry == null && v == null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                        v = clip.getItemAt(0).coerceToText(NeoCalApp.getAppContext());
                    }
                }
            }
        }
        // Fractions are tried before the locale parser, because that parser stops at the slash and
        // would read "3/4" as 3.
        if (entry == null && v != null) {
            try {
                Double d = parseFraction(v.toString());
                if (d != null) {
                    entry = new ClipboardEntry(d);
                } else {
                    entry = new ClipboardEntry(getNumberParser().parse(v.toString()).doubleValue());
                }
            } catch (ParseException e) {
            }
        }
        return entry;
    }
    
    /**
     * Puts the value on the clipboard as both display text and a content URI. The URI holds the
     * kind, the eight bytes of the double in URL-safe Base64, and the text, which lets
     * readClipboardEntry restore the exact value. Returns false when no clipboard service is
     * available.
     */
    public boolean copyValue(int index) {
        boolean result = false;
        StackEntry number = operandAt(index);
        String stringValue = formatNumber(number);
        if (stringValue != null) {
            // A value in parentheses becomes one with a leading minus, so the copied text reads as
            // negative: "(1,234)" becomes "-1,234".
            if (stringValue.startsWith("(")) {
                stringValue = "-" + stringValue.substring(1, stringValue.length()-1);
            }
            byte[] bytes = new byte[Double.SIZE/Byte.SIZE];
            ByteBuffer.wrap(bytes).putDouble(number.getValue());
            byte[] coded = Base64.encode(bytes, Base64.URL_SAFE);
            Uri.Builder base = new Uri.Builder()
                .scheme("content")
                .authority(NeoCalApp.getAppContext().getPackageName() + ".clipboard")
                .appendPath("stack")
                .appendPath(String.valueOf(number.getKind()))
                .appendPath(new String(coded))
                .appendPath(stringValue);
            ClipboardManager clipboard =
                    (ClipboardManager) NeoCalApp.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipDescription description = new ClipDescription("number",
                        new String[] {
                                ClipDescription.MIMETYPE_TEXT_PLAIN,
                                ClipDescription.MIMETYPE_TEXT_URILIST
                        });
                ClipData.Item clipItem = new ClipData.Item(stringValue, null,
                        base.build());
                ClipData clip = new ClipData(description, clipItem);
                clipboard.setPrimaryClip(clip);
                result = true;
            }
        }
        return result;
    }

    /**
     * The top entry is dropped only after a successful copy, so nothing is lost when the clipboard
     * is unavailable.
     */
    public void copyTopAndDrop() {
        if (copyValue(0)) {
            pressKey(CalcKey.drop_stack);
        }
    }

    /**
     * Runs the full clipboard read and parse on every call.
     */
    public boolean clipboardHasValue() {
        return readClipboardEntry() != null;
    }
    
    /**
     * Pushes the decoded double with its kind. When the clipboard holds no usable value it returns
     * false and pushes nothing.
     */
    public boolean pasteValue() {
        boolean result = false;
        ClipboardEntry entry = readClipboardEntry();
        if (entry != null) {
            result = true;
            pushRaw(entry.value, entry.type);
        }
        return result;
    }

    /**
     * A null quantity pushes the value as kind 0, as for a plain number.
     */
    public void pushNumber(double value, Quantity type) {
        int kind = type != null ? type.getCode() : 0;
        NeoCalEngine.pushStack(value, kind);
    }

    /**
     * This query and the two below it read the edition set by loadModes.
     */
    public boolean isStatisticalMode() {
        return modeSet.hasFeature(CalcMode.STATISTICAL);
    }
    
    public boolean isProgrammerMode() {
        return modeSet.hasFeature(CalcMode.PROGRAMMER);
    }
    
    public boolean isDateMode() {
        return modeSet.hasFeature(CalcMode.DATE);
    }
    
    public boolean canUndo() {
        return NeoCalEngine.undoAvailable();
    }
    
    public void undo() {
        NeoCalEngine.performUndo();
    }

    public boolean canRedo() {
        return NeoCalEngine.redoAvailable();
    }
    
    public void redo() {
        NeoCalEngine.performRedo();
    }
    
    /**
     * This tells the engine whether the chosen page holds programmer functions. With SAME, every
     * display mode showing the same layout type gets the same page index. With ALWAYS, each mode
     * moves to its first page of the chosen page's category, and modes without one keep their
     * page.
     */
    public void selectPage(int page) {
        // The current page is recorded before any syncing. The loops below also visit the current
        // mode, which gets the page again when its layout or category matches.
        calcState.setCurrentPage(page);
        KeyMap keypad = getKeypad().getLayout();
        KeyPage keyPage = keypad.getPage(page);
        // A page index with no page leaves the engine's programmer-function flag as it was.
        if (keyPage != null) {
            NeoCalEngine.setShowingIntegerFunctions(keyPage.isProgrammer());
        }
        if (settings.getSyncLayouts() == Settings.SyncLayouts.SAME) {
            LayoutConfig.LayoutType layout = calcState.getLayout(getScreenMode());
            for (DisplayMode mode : DisplayMode.values()) {
                if (calcState.getLayout(mode) == layout) {
                    calcState.setPage(page, mode);
                }
            }
        } else if (settings.getSyncLayouts() == Settings.SyncLayouts.ALWAYS) {
            // The category is taken from the current mode's keypad, then looked up in each mode's
            // own keypad.
            Category category = getKeypad().categoryAt(page);
            for (DisplayMode mode : DisplayMode.values()) {
                KeyMap map = keypadFor(mode).getLayout();
                for (int i = 0; i < map.pageCount(); i++) {
                    KeyPage p = map.getPage(i);
                    if (p != null && p.getCategory() == category) {
                        calcState.setPage(i, mode);
                        break;
                    }
                }
            }
        }
    }
    
    public ThemeConfig getTheme() {
        return theme;
    }
    
    public Resources getAppResources() {
        return NeoCalApp.getAppContext().getResources();
    }

    /**
     * Both amortization accessors build a new CalcItem on each call, wrapping the engine value
     * tagged Start or End.
     */
    public CalcItem getAmortizationStart() {
        return new CalcItem(NeoCalEngine.getAmortizationStart(), Quantity.Start);
    }
    
    public CalcItem getAmortizationEnd() {
        return new CalcItem(NeoCalEngine.getAmortizationEnd(), Quantity.End);
    }
}
