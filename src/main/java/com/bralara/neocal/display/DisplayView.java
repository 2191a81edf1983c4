/*
 * Shows the calculator's register stack as up to four stacked NumberDisplay cells beside a
 * StatusBar, and turns touches on it into calculator commands. init must run first: it stores the
 * controller, builds the cells and status bar, picks the layout and then calls refreshTheme, which
 * supplies the renderer onDraw needs. bindRegisters then fills the visible cells with operands
 * from the controller. A layout listener on the bottom cell keeps the status bar sized to match
 * the cell area. Gestures are detected only when the hosting context is a Calculator, whose undo,
 * redo, display-line and dialog methods they call.
 */
package com.bralara.neocal.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.DisplayMode;
import com.bralara.neocal.StackEntry;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.keyrender.KeyRenderer;

public final class DisplayView extends LinearLayout implements View.OnLayoutChangeListener {
    private static final String TAG = "DisplayView";

    private CalcController model;
    /**
     * cells[0] holds register 0 and sits at the bottom, because init adds the cells from index 3
     * down.
     */
    private final NumberDisplay[] cells = new NumberDisplay[4];  // 4 is the max visible registers
    private StatusBar statusBar;
    /**
     * Number of cells shown, counted from cells[0]; it should not exceed four, since bindRegisters
     * indexes cells up to one below it.
     */
    private int visibleCount = 1;
    private GestureDetector gestures;
    private KeyRenderer renderer;
    /**
     * Built during construction, before layout, so width and height are still zero here; onDraw
     * sets right and bottom on each draw and reuses this rectangle instead of allocating one.
     */
    private final RectF bounds = new RectF(0, 0, getWidth(), getHeight());

    public DisplayView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    private void updateChildVisibility() {
        for (int i = 0; i < 4; i++) {
            // GONE rather than INVISIBLE, so hidden cells take no room in the vertical cell area.
            cells[i].setVisibility(i < visibleCount ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs init to have set the model and built the cells; styles all four cells, hidden ones
     * included, so they already match the theme when setVisibleCount shows them.
     */
    public void refreshTheme() {
        renderer = model.getTheme().createRenderer();
        setBackgroundColor(model.getTheme().getColors().getColor(ColorScheme.ColorRole.DISPLAY_BACK));
        for (int i = 0; i < 4; i++) {
            cells[i].applyStyle(model.getSettings(), model.getTheme(), model.getKeypad());
        }
        statusBar.applyStyle(model.getTheme());
        // Asks for a new measure pass so the restyled cells and status bar are laid out again.
        requestLayout();
    }

    /**
     * Only toggles visibility and redraws; it binds no registers, so bindRegisters must run for
     * newly shown cells to get content.
     */
    public void setVisibleCount(int n) {
        visibleCount = n;
        updateChildVisibility();
        invalidate();
    }

    public void init(CalcController model, int n) {
        this.model = model;
        visibleCount = n;

        // Weight 1 lets the cell area take whatever space the status bar leaves along this
        // layout's orientation.
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        LinearLayout cellArea = new LinearLayout(getContext());
        cellArea.setOrientation(LinearLayout.VERTICAL);
        cellArea.setLayoutParams(lParams);
        // Added from 3 down to 0, so cells[3] goes on top and cells[0], register 0, ends up at the
        // bottom.
        for (int i = 3; i >= 0; i--) {
            cells[i] = new NumberDisplay(getContext());
            cellArea.addView(cells[i]);
        }
        // Only the bottom cell is watched; onLayoutChange treats its size as the size of every
        // cell.
        cells[0].addOnLayoutChangeListener(this);

        statusBar = new StatusBar(getContext(), model.getCalcState(), model.getBaseScreenMode(), model.isFormsDisplay());
        // Portrait or forms display stacks the cells above the status bar; otherwise the status
        // bar sits to the left at full height.
        if (model.getBaseScreenMode() == DisplayMode.PORTRAIT || model.isFormsDisplay()) {
            setOrientation(LinearLayout.VERTICAL);
            addView(cellArea);
            addView(statusBar);
        } else {
            lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            statusBar.setLayoutParams(lParams);
            setOrientation(LinearLayout.HORIZONTAL);
            addView(statusBar);
            addView(cellArea);
        }
        requestLayout();
        // The detector exists only when a Calculator hosts the view, which is what makes the casts
        // to Calculator in GestureListener hold.
        if (getContext() instanceof Calculator) {
            gestures = new GestureDetector(getContext(), new GestureListener());
            gestures.setIsLongpressEnabled(true);
        }
        // refreshTheme sets renderer, which onDraw uses, and needs the cells and statusBar built
        // above.
        refreshTheme();
        setVisibleCount(n);
    }

    public void bindRegisters() {
        for (int i = 0; i < visibleCount; i++) {
            // Register i goes to cells[i], so register 0 appears in the bottom cell.
            StackEntry register = model.createOperand(i, true);
            // Marked hidden only when a single cell is shown.
            if (visibleCount < 2)
                register.setHidden(true);
            cells[i].setRegister(register);
        }
        statusBar.refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height are read on each draw so the background follows the view's current
        // size.
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        renderer.drawDisplayBackground(canvas, bounds);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width follows the bottom cell, and height is the cell height times the visible count;
        // three cells of 100 px ask for a 300 px status bar.
        statusBar.setDesiredWidth(right - left);
        statusBar.setDesiredHeight(visibleCount * (bottom - top));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without the calculator there is no detector, and the view handles the touch as any other.
        return gestures != null ? gestures.onTouchEvent(e) : super.onTouchEvent(e);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector receives the later move and up
            // events that flings, taps and long presses need.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Calculator calculator = (Calculator) getContext();
            // The larger axis wins. A left fling undoes and a right one redoes; up picks the
            // previous line count and down the next.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX < 0)
                    calculator.undo();
                else
                    calculator.redo();
            } else {
                // Passes the line count one lower or higher; no bound is checked here.
                calculator.changeDisplayLines(velocityY < 0 ? calculator.getDisplayLines() - 1 : calculator.getDisplayLines() + 1);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Calculator calc = (Calculator) getContext();
            // Integer division splits the width; at 900 px, the left region is x below 300.
            if (e.getX() < getWidth() / 3) {
                calc.openFormsActivity();
            } else {
                float y = e.getY();
                // Finds the row from the top and flips it to a register index: with 3 cells of 100
                // px, y = 250 gives row 2 and register 0, and y = 30 gives register 2. Math.max
                // turns touches below the last cell into 0.
                int r = Math.max(0, visibleCount - 1 - (int) (y / cells[0].getHeight()));
                calc.showContextMenu(r);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Calculator c = (Calculator) getContext();
            float x = e.getX();
            // Thirds of the width: at 900 px, x below 300 opens the selected form, x below 600
            // shows pages, and anything further right opens settings.
            if (x < getWidth() / 3) {
                c.openSelectedForm();
            } else if (x < getWidth() * 2 / 3) {
                c.showPagesDialog();
            } else {
                c.openSettings(true);
            }
            return true;
        }
    }
}
