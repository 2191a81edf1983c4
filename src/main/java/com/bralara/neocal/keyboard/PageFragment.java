package com.bralara.neocal.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bralara.neocal.CalcController;
import com.bralara.neocal.layout.KeyMap;
import com.bralara.neocal.layout.KeyPage;
import com.bralara.neocal.lite.R;

import java.util.HashSet;

/**
 * Implements a keyboard page fragment that wraps a single page view.
 */
public class PageFragment extends Fragment
{
    /** The index of this page in the pager view. */
    private int pageIndex;

    /**
     * Creates a new page fragment for hosting the keypad elements.
     *
     * @param context the caller's context.
     * @param index the page index to consider.
     * @return the new fragment.
     */
    static PageFragment newInstance(Context context, int index)
    {
        String name = PageFragment.class.getName();
        PageFragment pageFragment = (PageFragment)instantiate(context, name);
        Bundle bundle = new Bundle();
        // The "index" key must match the one read back in onCreate(), which falls back to page 0.
        bundle.putInt("index", index);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /** Tracks all the page views currently attached. */
    private static final HashSet<PageView> pageViews =
            new HashSet<>();

    /** Returns the set of all active page views. */
    static HashSet<PageView> getPageViews()
    {
        // One set is shared by all fragments and returned directly, so callers iterate the live
        // set.
        return pageViews;
    }

    private PageView getPageView()
    {
        View view = getView();
        return view != null ? view.findViewById(R.id.page) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                            ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.page_fragment, container, false);
        PageView pageView = view.findViewById(R.id.page);
        pageView.setCalc(CalcController.getInstance());
        // Gives the view its index so refreshPages can fetch the matching page later.
        pageView.setIndex(pageIndex);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        CalcController calc = CalcController.getInstance();
        KeyMap keys = calc.getKeypad().getLayout();
        PageView pageView = getPageView();
        KeyPage page = keys.getPage(pageIndex);
        // When the layout has no such page the view gets none, so it draws nothing and skips
        // layout, but it is still registered.
        if (page != null)
        {
            pageView.setPage(page);
            pageView.loadFromCalc(calc);
        }

        // Register the view so it receives keyboard-wide updates.
        pageViews.add(pageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read the page index from the fragment arguments.
        Bundle bundle = getArguments();
        // Defaults to page 0 when there are no arguments or no "index" entry.
        if (bundle != null)
            pageIndex = bundle.getInt("index", 0);
        else
            pageIndex = 0;
    }

    @Override
    public void onDestroyView()
    {
        // Removes the view from the shared set so it stops receiving keyboard-wide updates.
        pageViews.remove(getPageView());
        super.onDestroyView();
    }
}
