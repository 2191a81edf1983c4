package com.bralara.neocal.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.keyrender.ZoomMode;
import com.bralara.neocal.layout.KeyMap;
import com.bralara.neocal.layout.LayoutConfig;

/**
 * Pager view implementation for rendering and handling keyboard pages.
 */
public class KeyboardView extends androidx.viewpager.widget.ViewPager
{
    /**
     * Adapter implementation for hooking up PageView instances to
     * the containing view pager.
     */
    class PageAdapter extends FragmentStatePagerAdapter
    {
        /** The current page count. */
        private int pageCount;

        /**
         * Creates a new page adapter.
         *
         * @param fm owning fragment manager.
         */
        PageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return PageFragment.newInstance(getContext(), position);
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        /**
         * Sets the page count of the view being served by this
         * view adapter.
         *
         * @param pageCount the new page count.
         */
        void setPageCount(int pageCount)
        {
            // Only a different count reaches notifyDataSetChanged, so reapplying an unchanged layout
            // costs no more than a layout request.
            if (pageCount != this.pageCount)
            {
                this.pageCount = pageCount;
                notifyDataSetChanged();
            }
        }
    }

    /** The calculator data model for this page. */
    private CalcController calc;

    /** Page adapter serving the keyboard pages. */
    private PageAdapter adapter;

    /** We track the last shift level so we know when to update. */
    private int lastShift = -1;

    /**
     * Creates a new keyboard view.
     *
     * @param context the view context.
     * @param attrs attributes applied to this view.
     */
    public KeyboardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHapticFeedbackEnabled(true);
    }

    /**
     * Adjusts the number of pages supported by the keyboard.
     *
     * @param pageCount the number of pages to display.
     */
    private void applyPageCount(int pageCount)
    {
        adapter.setPageCount(pageCount);
        requestLayout();
    }

    /**
     * Causes all attached views to be redrawn.
     */
    private void invalidateAllPages()
    {
        for (PageView page : PageFragment.getPageViews())
            page.invalidate();
    }

    /**
     * Sets up everything we need to have one or more keyboard pages.
     *
     * @param calc the calculator controller.
     * @param fragmentManager the fragment manager we are working with.
     */
    public void attachCalc(CalcController calc,
                           FragmentManager fragmentManager)
    {
        this.calc = calc;
        // The adapter must exist before applyPageCount, which dereferences it, and calc must be
        // set before updatePage reads it.
        this.adapter = new PageAdapter(fragmentManager);
        setAdapter(adapter);

        LayoutConfig layoutConfig = calc.getKeypad();
        applyPageCount(layoutConfig.getLayout().pageCount());
        updatePage();
        // pageListener is passed only after the initial page has been chosen by updatePage.
        addOnPageChangeListener(pageListener);
    }

    /**
     * Clears all pages and detaches the page listener.
     */
    public void resetPage()
    {
        // A count of 0 leaves the adapter with no pages.
        applyPageCount(0);
        removeOnPageChangeListener(pageListener);
    }

    /**
     * Updates the page definitions in the view using the loaded layout.
     */
    public void refreshPages()
    {
        LayoutConfig keys = calc.getKeypad();
        KeyMap pages = keys.getLayout();
        applyPageCount(keys.getLayout().pageCount());
        // Only views currently in the shared set are updated; a fragment created later takes its
        // page from the layout itself.
        for (PageView pageView : PageFragment.getPageViews())
        {
            // The page is set before loadFromCalc; neither call requests a layout, which is what
            // relayoutPages is for.
            pageView.setPage(pages.getPage(pageView.getIndex()));
            pageView.loadFromCalc(calc);
        }
    }

    /**
     * Forces a relayout of all the page views.
     */
    public void relayoutPages()
    {
        for (PageView pageView : PageFragment.getPageViews())
            pageView.requestLayout();
    }

    /**
     * Adjusts the current page in order to reflect the new shift
     * settings or the new orientation.
     */
    public void updatePage()
    {
        setPage(calc.getCalcState().getPageForOrientation());

        // Check to see whether we need to redraw all pages because
        // the shift state of the calculator has changed.
        LayoutConfig keys = calc.getKeypad();
        // With a STATIC shift keyboard the pages are not redrawn on shift changes and lastShift is
        // left untouched.
        if (keys.getShiftKeyboard() != ZoomMode.STATIC)
        {
            int newShift = calc.getCalcState().getEffectiveShift();
            // lastShift starts at -1, so the first check differs from any non-negative shift and
            // redraws all pages.
            if (newShift != lastShift)
            {
                invalidateAllPages();
                lastShift = newShift;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // With page scrolling off both touch handlers return false, so the pager neither
        // intercepts nor consumes touches and swiping does nothing.
        if (calc.getSettings().isPageScrolling())
            return super.onInterceptTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (calc.getSettings().isPageScrolling())
            return super.onTouchEvent(event);
        return false;
    }

    /**
     * Shows the specified page without animation.
     *
     * @param page the page to show.
     */
    public void setPage(int page)
    {
        setCurrentItem(page, false);
    }

    /**
     * Page change listener for handling changes to the page
     * selection from view pager actions.
     */
    class PageChangeListener extends androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    {
        /**
         * Invoked by the view pager when the page changes.
         *
         * @param page the new page selection.
         */
        @Override
        public void onPageSelected(int page)
        {
            Context parent = getContext();
            // A Calculator host handles the selection; any other context passes the page to
            // selectPage.
            if (parent instanceof Calculator)
                ((Calculator)parent).selectPage(page);
            else
                calc.selectPage(page);
        }
    }

    /** The page change listener for this screen layout. */
    private final PageChangeListener pageListener = new PageChangeListener();
}
