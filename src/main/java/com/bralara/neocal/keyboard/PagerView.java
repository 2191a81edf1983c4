package com.bralara.neocal.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.lite.R;

/**
 * Implements a custom view for selecting the page of a keyboard
 * definition.
 */
public class PagerView extends View
{
    /** The number of keyboard pages. */
    private int pageCount;

    /** The index of the currently-selected page. */
    private int page;

    /** The foreground color of inactive dots. */
    private int dotColor;

    /** The color of the active dot. */
    private int activeDotColor;

    /** The dot size of this view. */
    private float dotRadius;

    /** The maximum width of dots used by this view. */
    private float maxDotWidth;

    /** The paint used by this dot view. */
    private Paint paint;

    /** The calculator. */
    private CalcController calc;

    /** Discerns pager taps. */
    private final GestureDetector gestureDetector;

    /**
     * Creates a new pager view.
     *
     * @param context the view context.
     * @param attrs attributes applied to this view.
     */
    public PagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new TapListener());
        // With long press disabled, a held finger still ends in onSingleTapUp, so slow taps still
        // change pages.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.setOnDoubleTapListener(null);
    }

    /**
     * Reloads the page count and the colors of this pager.
     */
    public void updateColors()
    {
        // Allocate the colors for the dots.
        pageCount = calc.getKeypad().getLayout().pageCount();
        // The page count is reloaded here as well, so a layout change is picked up; calc must be
        // attached first.
        ColorScheme colors = calc.getTheme().getColors();
        setBackgroundColor(colors.getColor(ColorScheme.ColorRole.PAGER_BACK));
        dotColor = colors.getColor(ColorScheme.ColorRole.PAGER_FORE);
        activeDotColor = colors.getColor(ColorScheme.ColorRole.PAGER_HIGH);
        dotRadius = getResources().getDimension(R.dimen.pager_dot);
        maxDotWidth = getResources().getDimension(
                R.dimen.pager_dot_max_width);
        invalidate();
    }

    /**
     * Hooks up the pager view to the calculator and loads its
     * page details.
     *
     * @param calc the calculator context.
     */
    public void attachCalc(CalcController calc)
    {
        this.calc = calc;
        updateColors();
        // The paint is created after updateColors, whose invalidate only schedules the draw that
        // uses it.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Returns the active page.
     *
     * @return the current page selection.
     */
    public int getPage()
    {
        return page;
    }

    /**
     * Returns the size of the dot draw area.
     *
     * @return the spacing of the displayed dot.
     */
    private float dotSpacing()
    {
        // Each dot gets an equal slot, with two spare slots for the margins, capped at
        // maxDotWidth: width 600 with 4 pages gives 100.
        float spacing = (float)getWidth()/(pageCount + 2);
        return Math.min(spacing, maxDotWidth);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (pageCount > 0)
        {
            // Draw the dots that correspond to each of the pages.
            float spacing = dotSpacing();
            // Centers the row of slots and starts at the middle of the first: 600 wide, 4 pages
            // and spacing 100 put dots at 150, 250, 350 and 450.
            float dotX = (getWidth() - spacing*pageCount)/2f + spacing/2;
            float dotY = getHeight()/2f;
            for (int i = 0; i < pageCount; i++)
            {
                paint.setColor(i == page ? activeDotColor : dotColor);
                canvas.drawCircle(dotX, dotY, dotRadius, paint);
                dotX += spacing;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Sets the active keyboard page.
     *
     * @param page the new page index.
     */
    public void setPage(int page)
    {
        // Clamps to the valid range; with pageCount 0 the result is -1, so no dot is active.
        if (page < 0) page = 0;
        if (page >= pageCount) page = pageCount - 1;
        if (page != this.page)
        {
            this.page = page;
            invalidate();
        }
    }

    /** Implements a simple listener interface for button press. */
    private class TapListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true claims the gesture at ACTION_DOWN; otherwise no tap is reported.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Taps left or right of the dots page back or forward;
            // a tap on a dot selects that page.
            float spacing = dotSpacing();
            float leftMargin = (getWidth() - spacing*pageCount)/2;
            float x = e.getX();
            // Maps x to a 1-based slot: with margin 100 and spacing 100, x 260 gives slot 2, page
            // 1. Taps left of the dots step back and taps right of them step forward, each clamped
            // by setPage.
            int p = (int)((x - leftMargin)/spacing) + 1;
            if (x < leftMargin)
                setPage(page - 1);
            else if (p > pageCount)
                setPage(page + 1);
            else
                setPage(p - 1);
            // performClick also runs any click listener and sends the accessibility click event.
            performClick();
            return true;
        }
    }
}
