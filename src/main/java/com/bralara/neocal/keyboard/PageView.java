package com.bralara.neocal.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcKey;
import com.bralara.neocal.CalcState;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.EntryMode;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Settings;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.keyrender.KeyMetrics;
import com.bralara.neocal.keyrender.KeyRenderer;
import com.bralara.neocal.keyrender.ThemeConfig;
import com.bralara.neocal.layout.KeyEntry;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.layout.LayoutConfig;

/**
 * Implements the view for a single keyboard layout consisting of
 * possibly multiple keypad panels.
 */
public class PageView extends View implements KeyFilter
{
    /** The calculator controller. */
    private CalcController calc;

    /** The key renderer used by this view. */
    private KeyRenderer renderer;

    /** The keypad configuration for this page. */
    private LayoutConfig layoutConfig;

    /** The color theme for this view. */
    private ThemeConfig theme;

    /** Page definition for this keypad page. */
    private KeyPage page;

    /** Layout designs for this keyboard page. */
    private KeyEntry keys[][];

    /** The entry mode whose keys this view shows. */
    private EntryMode entryMode;

    /** The display orientation for this page. */
    private DisplayMode orientation;

    /** Bounding regions for each of the panels on this page. */
    private Rect panelBounds[];

    /** Key sizes (in pixels) for each of the panels on this page. */
    private PointF[] keySizes;

    /** Preference controlling the side-by-side panel order in landscape. */
    private boolean swapLeftRight;

    /** The index of this keypad page in the pager view. */
    private int index;

    /** A handler for running the delayed long-press actions. */
    private final Handler handler = new Handler();

    /** The boundaries of the pressed key. */
    private Rect pressedBounds;

    /** The panel of the pressed key. */
    private int pressedPanel;

    /** The row of the pressed key. */
    private int pressedRow;

    /** The column of the pressed key. */
    private int pressedCol;

    /** True while the pressed key is highlighted. */
    private boolean pressed;

    /** True when the long-press fired, set until the key is released. */
    private boolean longPressed;

    /**
     * Keeps the action waiting until the touch event is completed,
     * used for examining pointer slide variations.
     */
    private CalcKey pendingAction;

    /**
     * Constructs a new page view.
     *
     * @param context the layout context.
     * @param attrs the attribute set.
     */
    public PageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Changes the style of this page view.
     *
     * @param theme the key styling.
     */
    private void setTheme(ThemeConfig theme)
    {
        this.theme = theme;
        renderer = theme.createRenderer();
        setBackgroundColor(theme.getColors().getColor(
                ColorScheme.ColorRole.KEYBOARD_BACK));
    }

    /**
     * Returns the region corresponding to the key panel at the
     * specified page and key location.
     *
     * @param panel the panel slot number, 0 or 1.
     * @return the keyboard panel corresponding to the input panel slot.
     */
    public Rect getPanelBounds(int panel)
    {
        // Valid only after onLayout has run with a page assigned; panel must be below the panel
        // count of that layout.
        return panelBounds[panel];
    }

    /**
     * Returns the entry of the panel at the specified page and key location.
     *
     * @param panel the panel slot number, 0 or 1.
     * @param shift the shift number to select for rendering.
     * @return the key layout definition at this key position.
     */
    public KeyEntry getEntry(int panel, int shift)
    {
        // Resolve the shift to the best match defined for this entry.
        int actualShift = Math.min(shift, keys[panel].length - 1);
        // Walks down to the highest defined layer at or below the request: shift 2 on a panel
        // whose layer 2 is null yields layer 1. Returns null if layer 0 is reached and is null
        // too.
        while (keys[panel][actualShift] == null && actualShift > 0)
            --actualShift;
        return keys[panel][actualShift];
    }

    /**
     * Loads up the view style information contained in the calculator
     * represented by this page view.
     *
     * @param calc the calculator model for this keyboard.
     */
    public void loadFromCalc(CalcController calc)
    {
        // The theme must be set before onLayout, which reads its metrics; the key renderer is
        // rebuilt from it.
        setTheme(calc.getTheme());
        layoutConfig = calc.getKeypad();
        // entryMode and orientation choose the entries picked in onLayout, so changes here only
        // take effect at the next layout.
        entryMode = calc.getCalcState().getInputMethod();
        orientation = calc.getBaseScreenMode();
        swapLeftRight = calc.getSettings().isSwapLeftRight();

        // Drops any highlight left from the previous configuration.
        pressed = false;
        invalidate();
    }

    /**
     * Returns true if the specified key is highlighted so the
     * key will be outlined when drawn.
     *
     * @param panel the panel slot number, 0 or 1.
     * @param row the row for the key to check.
     * @param col the column for the key to check.
     * @return `true` if this key is highlighted.
     */
    @Override
    public boolean isHighlighted(int panel, int row, int col)
    {
        // The pressed key is always highlighted.
        if (pressed && panel == pressedPanel &&
                row == pressedRow && col == pressedCol)
            return true;

        // Shift keys are read from panel 0's base layer, and only panel 0 highlights them: shift
        // or shift1 at level 1, shift2 at level 2.
        CalcKey key = keys[0][0].keyAt(row, col);
        CalcState status = calc.getCalcState();
        return (panel == 0 && status.getEffectiveShift() == 1 &&
                (key == CalcKey.shift || key == CalcKey.shift1)) ||
                (panel == 0 && status.getEffectiveShift() == 2 &&
                        key == CalcKey.shift2);
    }

    /**
     * Returns the current index of this keypad page view.
     *
     * @return the page index, the keypad view represents.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Retrieves the desired minimum size of the keys on this page.
     *
     * @return a point containing the key sizes: x is width and
     *      y is height.
     */
    public PointF getMinKeySize()
    {
        float x, y;
        // Smallest usable key size across all panels; requires a completed layout.
        x = keySizes[0].x;
        y = keySizes[0].y;
        for (int i = 1; i < page.getPanelCount(); i++)
        {
            x = Math.min(x, keySizes[i].x);
            y = Math.min(y, keySizes[i].y);
        }
        return new PointF(x, y);
    }

    /**
     * Returns the display orientation supported by this keypad.
     *
     * @return the screen orientation.
     */
    public DisplayMode getOrientation()
    {
        return orientation;
    }

    /**
     * Returns the keypad page object this view renders to the user.
     *
     * @return the keypad page definition.
     */
    public KeyPage getPage()
    {
        return page;
    }

    /**
     * Sets the page definition displayed by this view.
     *
     * @param page the page layout to display on the keyboard.
     */
    public void setPage(KeyPage page)
    {
        this.page = page;
    }

    /**
     * Draws the keyboard pages using images shared by all pages.
     *
     * @param canvas the canvas to draw onto.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Skip if there is no page associated with this view.
        if (renderer != null && page != null && panelBounds != null)
        {
            renderer.drawKeys(canvas, this,
                    calc.getCalcState().getEffectiveShift(), this);
        }
    }

    /**
     * Applies the key styling to the laid out panels of this page.
     */
    private void applyStyle()
    {
        // Runs last in onLayout, after panelBounds and keySizes are filled for every panel.
        renderer.layoutKeys(this, theme, layoutConfig);
    }

    /**
     * Computes the panel bounds and key sizes for this page.
     *
     * @param changed true if the size has changed, false
     *      otherwise.
     * @param left the left screen coordinate.
     * @param top the top screen coordinate.
     * @param right the right screen coordinate.
     * @param bottom the bottom screen coordinate.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom)
    {
        // Nothing to lay out until a page is assigned.
        if (page == null)
            return;

        int width = right - left;
        int height = bottom - top;

        // Arrays are rebuilt on every layout: one bounds rectangle and size per panel, and shifts
        // + 1 entry layers per panel, any of which may be null. Layer 0 must be present, since
        // rows and columns are read from it.
        int panels = page.getPanelCount();
        int shifts = page.getShiftLevels();
        panelBounds = new Rect[panels];
        keySizes = new PointF[panels];
        keys = new KeyEntry[panels][shifts + 1];
        for (int i = 0; i < panels; ++i)
        {
            for (int j = 0; j <= shifts; ++j)
                keys[i][j] = page.findEntry(i, entryMode, orientation, j);
        }

        // Determine the rows and columns of the first panel.
        int numRows = keys[0][0].getRows();
        int numCols = keys[0][0].getCols();

        // The spacing around each key reduces its usable size.
        float spacingX = theme.getMetrics().getDimension(
                KeyMetrics.Dimension.KEYBOARD_SPACING_X)*2;
        float spacingY = theme.getMetrics().getDimension(
                KeyMetrics.Dimension.KEYBOARD_SPACING_Y)*2;

        // Single panel: integer cell sizes leave a remainder that is split on both sides. Width
        // 1000 with 6 columns gives 166-pixel keys, 996 used, offset 2.
        if (panels == 1)
        {
            int keyHeight = height/numRows;
            int keyWidth = width/numCols;

            // Center the keyboard on our page.
            int actualWidth = numCols*keyWidth;
            int horzOffset = (width - actualWidth)/2;
            int actualHeight = numRows*keyHeight;
            int vertOffset = (height - actualHeight)/2;
            panelBounds[0] = new Rect(horzOffset, vertOffset,
                    horzOffset + actualWidth,
                    vertOffset + actualHeight);
            // The usable key width and height are the cell minus twice the spacing.
            keySizes[0] = new PointF(keyWidth - spacingX,
                    keyHeight - spacingY);
        }
        else
        {
            int rightRows = keys[1][0].getRows();
            int rightCols = keys[1][0].getCols();

            // Portrait: both panels share one key height from the combined rows; each gets its own
            // key width and is centered horizontally, with panel 1 above panel 0.
            if (orientation == DisplayMode.PORTRAIT)
            {
                // Stack the panels vertically with the second panel on top.
                int leftWidth = width/numCols;
                int rightWidth = width/rightCols;
                int totalRows = numRows + rightRows;
                int keyHeight = height/totalRows;

                int leftActual = numCols*leftWidth;
                int leftOffset = (width - leftActual)/2;
                int rightActual = rightCols*rightWidth;
                int rightOffset = (width - rightActual)/2;

                // Spare height from integer division is split above and below: height 800 with 5 +
                // 4 rows gives 88-pixel rows, 8 spare, 4 on top.
                int vertical = (height - totalRows*keyHeight)/2;
                int rightHeight = rightRows*keyHeight + vertical;
                panelBounds[1] = new Rect(rightOffset, vertical,
                        rightActual + rightOffset, rightHeight);
                panelBounds[0] = new Rect(leftOffset, rightHeight,
                        leftActual + leftOffset,
                        numRows*keyHeight + rightHeight);
                float usableHeight = keyHeight - spacingY;
                keySizes[1] = new PointF(rightWidth - spacingX, usableHeight);
                keySizes[0] = new PointF(leftWidth - spacingX, usableHeight);
            }
            else
            {
                // Place the panels side by side.
                int totalCols = numCols + rightCols;
                // Side by side: both panels share one key width from the combined columns; each
                // gets its own key height and is centered vertically.
                int keyWidth = width/totalCols;
                int leftHeight = height/numRows;
                int rightHeight = height/rightRows;

                int horzOffset = (width - totalCols*keyWidth)/2;
                int leftActual = numRows*leftHeight;
                int leftOffset = (height - leftActual)/2;
                int rightActual = rightRows*rightHeight;
                int rightOffset = (height - rightActual)/2;

                // Panel 1 is on the left only in LANDSCAPE with the swap preference off; with it
                // on, or in any other orientation, panel 0 is on the left.
                if (orientation == DisplayMode.LANDSCAPE && !swapLeftRight)
                {
                    int split = rightCols*keyWidth + horzOffset;
                    panelBounds[1] = new Rect(horzOffset, rightOffset,
                            split, rightActual + rightOffset);
                    panelBounds[0] = new Rect(split, leftOffset,
                            numCols*keyWidth + split,
                            leftActual + leftOffset);
                    float usableWidth = keyWidth - spacingX;
                    keySizes[1] = new PointF(usableWidth,
                            rightHeight - spacingY);
                    keySizes[0] = new PointF(usableWidth,
                            leftHeight - spacingY);
                }
                else
                {
                    int split = numCols*keyWidth + horzOffset;
                    panelBounds[0] = new Rect(horzOffset, leftOffset,
                            split, leftActual + leftOffset);
                    panelBounds[1] = new Rect(split, rightOffset,
                            rightCols*keyWidth + split,
                            rightActual + rightOffset);
                    float usableWidth = keyWidth - spacingX;
                    keySizes[0] = new PointF(usableWidth,
                            leftHeight - spacingY);
                    keySizes[1] = new PointF(usableWidth,
                            rightHeight - spacingY);
                }
            }
        }

        // Send the positional information and styling to each of the keys.
        applyStyle();
    }

    /**
     * Returns the top layer calculator function associated with the
     * specified screen coordinate.
     *
     * @param x the horizontal coordinate.
     * @param y the vertical coordinate.
     * @param shift the shift level to use.
     * @param render true to add rendering information.
     * @return the key action, `nop` outside all panels, or `null`
     *      if no layout is defined.
     */
    private CalcKey findKeyAt(float x, float y, int shift, boolean render)
    {
        // Returns on the first panel containing the point. The shift is clamped to the panel's
        // layer count and walked down past null layers; if every layer down to 0 is null the
        // result is null rather than nop.
        for (int panel = 0; panel < page.getPanelCount(); ++panel)
        {
            int activeShift = shift;
            if (activeShift >= keys[panel].length)
                activeShift = keys[panel].length - 1;
        
            if (panelBounds[panel].contains((int)x, (int)y))
            {
                // Bounds were built as exact multiples of the cell size, and contains excludes the
                // right and bottom edges, so row and col stay inside the grid.
                int row = (int)(y - panelBounds[panel].top)/
                    (panelBounds[panel].height()/keys[panel][0].getRows());
                int col = (int)(x - panelBounds[panel].left)/
                  (panelBounds[panel].width()/keys[panel][0].getCols());
                KeyEntry lay = keys[panel][activeShift];
                while (lay == null && activeShift > 0)
                    lay = keys[panel][--activeShift];
                if (lay != null)
                {
                    CalcKey action = lay.keyAt(row, col);
                    if (render)
                        highlightKey(panel, row, col, activeShift, action);
                    return action;
                }
                else
                  return null;
            }
        }
        // Outside every panel the result is nop, so findKeyAtWithShift retries lower shifts before
        // returning it.
        return CalcKey.nop;
    }

    /**
     * Resolves the key at the given coordinate using the current
     * calculator shift state. If that shift level is undefined,
     * the fallback resolution falls back to the lesser shift definition.
     *
     * @param x the horizontal coordinate.
     * @param y the vertical coordinate.
     * @param render true to add key display style.
     * @return the key being pressed if any.
     */
    private CalcKey findKeyAtWithShift(float x, float y, boolean render)
    {
        // Test the keys at the current level and fall back to
        // lower shift levels.
        int shift = calc.getCalcState().getEffectiveShift();
        // Drops one shift level on each nop, so a nop key at a high shift falls back to the key
        // beneath it. Ends at shift 0 or on any non-nop result, including null. With render set,
        // every attempt that finds a layer highlights, and the last one wins.
        while (true)
        {
            CalcKey action = findKeyAt(x, y, shift, render);
            if (action == CalcKey.nop && shift > 0)
                shift--;
            else
                return action;
        }
    }

    /**
     * Highlight the bounding rectangle of the specified key.
     *
     * @param panel the panel slot.
     * @param row the key row to consider.
     * @param col the key column to consider.
     * @param shift the shift level to render.
     * @param action the calculator action to consider.
     */
    private void highlightKey(int panel, int row, int col, int shift,
                              CalcKey action)
    {
        int rows = keys[panel][0].getRows();
        int cols = keys[panel][0].getCols();

        // An ENTER key may span two rows; highlight both.
        int vertical = 1;
        // ENTER in rows 3 and 4 of a column: pressing either row highlights two cells starting at
        // row 3.
        if (action == CalcKey.enter)
        {
            if (row > 0 &&
                    keys[panel][shift].keyAt(row - 1, col) == CalcKey.enter)
            {
                row--;
                vertical = 2;
            }
            if (row < rows - 1 &&
                    keys[panel][shift].keyAt(row + 1, col) == CalcKey.enter)
                vertical = 2;
        }

        // Compute the bounds of the key cell.
        int keyWidth = panelBounds[panel].width()/cols;
        int keyHeight = panelBounds[panel].height()/rows;

        int x = panelBounds[panel].left + col*keyWidth;
        int y = panelBounds[panel].top + row*keyHeight;

        pressed = true;
        pressedPanel = panel;
        pressedRow = row;
        pressedCol = col;
        pressedBounds =
          new Rect(x, y, x + keyWidth, y + keyHeight*vertical);
        invalidate(pressedBounds);
    }

    /** Switches the pressed key to its alternate shift level on a long press. */
    private final Runnable longPressTask = new Runnable()
    {
        @Override
        public void run()
        {
            CalcState status = calc.getCalcState();
            // A touch outside every panel has no pressed key to shift.
            if (status != null && pressedBounds != null)
            {
                // A long press toggles between no shift and the first shift.
                int longShift;
                // Effective shift 0 maps to 1; any other level, including 2, maps to 0.
                if (status.getEffectiveShift() == 0)
                    longShift = 1;
                else
                    longShift = 0;
                // Does nothing when the panel has no such layer or the key there is nop, leaving
                // the normal press in place.
                if (keys[pressedPanel].length <= longShift || keys[pressedPanel][longShift] == null)
                    return;
                CalcKey action = keys[pressedPanel][longShift].keyAt(pressedRow,
                        pressedCol);
                if (action == CalcKey.nop)
                    return;

                // Override the shift level until the key is released.
                status.setShiftOverride(longShift);
                // The override lasts until clearPress sets it back to -1, and longPressed makes
                // clearPress redraw everything. pendingAction becomes the shifted key, so release
                // fires it only if the key found at release matches.
                longPressed = true;
                pendingAction = action;

                Context context = getContext();
                if (context instanceof Calculator)
                {
                    Calculator host = (Calculator)context;
                    host.playKeyFeedback();
                    host.refreshViews();
                }
            }
        }
    };

    /**
     * Activates a key when the coordinates fall under the boundary
     * of the keyboard.
     *
     * @param event the motion event.
     * @return true if the event was consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // Remember the pressed key; a long press may switch its
            // shift level.
            case MotionEvent.ACTION_DOWN: {
                pendingAction = findKeyAtWithShift(
                        event.getX(), event.getY(), true);
                // The long-press timer is armed only for the TOGGLE_SHIFT1 setting, using the
                // platform long-press timeout.
                if (calc.getSettings().getLongPress() ==
                        Settings.LongPressAction.TOGGLE_SHIFT1)
                {
                    handler.postDelayed(longPressTask,
                            ViewConfiguration.getLongPressTimeout());
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                CalcKey actual = findKeyAtWithShift(
                        event.getX(), event.getY(), false);
                // A key fires only when the key under the finger at release equals the one
                // recorded at press or by the long press. Sliding onto another key, or a null
                // lookup, fires nothing.
                if (actual != null && actual == pendingAction)
                {
                    Calculator host = (Calculator)getContext();
                    host.playKeyFeedback();
                    host.handleKey(actual);
                }
                // Fall through to reset the press state.
            }
            // ACTION_UP falls through to here, so every release, fired or not, clears the press
            // and the shift override.
            case MotionEvent.ACTION_CANCEL: {
                pendingAction = null;
                clearPress();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Toggle the highlight when the finger leaves or re-enters
                // the pressed key, and cancel any pending long press.
                if (pressedBounds != null)
                {
                    boolean pushed =
                            pressedBounds.contains((int)event.getX(),
                                    (int)event.getY());
                    // Any exit from or return to the key cancels the pending long press, even if
                    // the finger comes back.
                    if ((pressed && !pushed) || (!pressed && pushed))
                    {
                        pressed = !pressed;
                        invalidate(pressedBounds);
                        handler.removeCallbacks(longPressTask);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Always true so the view keeps receiving the rest of each gesture, including moves off
        // the pressed key.
        return true;
    }

    /** Clears the toggled key state when a touch event ends. */
    private void clearPress()
    {
        if (pressed)
        {
            pressed = false;
            invalidate(pressedBounds);
        }
        // The next touch may start outside every panel, where no key is recorded.
        pressedBounds = null;
        // Runs on every release or cancel, even when no long press happened.
        calc.getCalcState().setShiftOverride(-1);
        handler.removeCallbacks(longPressTask);
        if (longPressed)
        {
            // After a long press the keys were drawn at the overridden shift, so the whole page
            // and the host views are redrawn.
            invalidate();
            longPressed = false;
            ((Calculator)getContext()).refreshViews();
        }
    }

    @Override
    public String toString()
    {
        // The identity hash keeps instances apart; PageView keeps Object equality, so
        // PageFragment's shared HashSet holds views by identity.
        return "PageView{" +
                System.identityHashCode(this) +
                "}";
    }

    public void setCalc(CalcController calc)
    {
        this.calc = calc;
    }

    /**
     * Sets this page to use a specified index, which ranges from 0 up.
     *
     * @param index the page index.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }
}
