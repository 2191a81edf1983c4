/*
 * Hosts a form's RecyclerView and maps view or menu ids to calculator keys. onCreate must run
 * first because it creates the layout manager. setup must run before onCreateView, which reads the
 * layout id, and before onViewCreated, which throws if no adapter is set. Taps on bound views and
 * options-menu items both go through handleKey, which presses the key on CalcController and, if
 * the key is accepted, refreshes the list and the host activity. selectForm restores a per-form
 * scroll position from CalcState, and onPause writes it back.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.CalcKey;
import com.bralara.neocal.CalcState;
import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.UpdateListener;
import com.bralara.neocal.lite.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class FormFragment<A extends FormListAdapter> extends androidx.fragment.app.Fragment implements View.OnClickListener, UpdateListener {
    /**
     * Set only by setup; getAdapter, onViewCreated, onUpdate and handleKey throw while it is still
     * null.
     */
    protected A adapter;
    /**
     * Stays null until selectForm is called, and while it is null onPause saves no scroll
     * position.
     */
    private FormType currentForm;
    /**
     * Menu resource inflated into the options menu; null means no items are added.
     */
    private Integer menuResId;
    protected LinearLayoutManager layoutManager;
    /**
     * Maps a view or menu item id to a calculator key; LinkedHashMap keeps bind order, and binding
     * the same id again replaces its key.
     */
    private final Map<Integer, CalcKey> keyMap = new LinkedHashMap();
    private int layoutId = R.layout.form_fragment;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(this.layoutId, viewGroup, false);
    }

    protected final void bindKey(int viewId, CalcKey key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // This check runs only for the first key bound. If the host is not a Calculator and the id
        // is missing from the root view, setHasOptionsMenu(true) is called once.
        if (this.keyMap.isEmpty()) {
            View root = getView();
            if (!(getActivity() instanceof Calculator) && (root != null ? root.findViewById(viewId) : null) == null) {
                setHasOptionsMenu(true);
            }
        }
        // The key is stored even when the view is missing, so a menu item with the same id still
        // reaches it through onOptionsItemSelected; the click listener below is attached only when
        // both the root view and the id exist.
        this.keyMap.put(viewId, key);
        View root = getView();
        if (root != null) {
            View findViewById = root.findViewById(viewId);
            if (findViewById != null) {
                findViewById.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        if (this.menuResId != null) {
            inflater.inflate(this.menuResId, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a RecyclerView with id recycler_view; the shared layout manager
        // and the adapter are attached here, and a vertical divider is drawn between rows.
        RecyclerView list = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
        }
        list.setLayoutManager(linearLayoutManager);
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        list.setAdapter(listAdapter);
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
        Intrinsics.checkExpressionValueIsNotNull(list, "view.findViewById<Recycl\u2026ion(decoration)\n        }");
        this.recyclerView = list;
        if (getActivity() instanceof Calculator) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.setFocusable(false);
        }
    }

    /**
     * Remembers the form and jumps to its saved first-visible row from CalcState, placing that row
     * at the top with zero offset; it needs onCreate to have run.
     */
    public final void selectForm(FormType type) {
        Intrinsics.checkParameterIsNotNull(type, "form");
        this.currentForm = type;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
        }
        linearLayoutManager.scrollToPositionWithOffset(CalcController.getInstance().getCalcState().getFormScroll(this.currentForm), 0);
    }

    /**
     * Fills in defaults for setup: bit 2 of the mask nulls layoutId and bit 4 nulls menuResId, so
     * mask 6 with only an adapter keeps the default layout and adds no menu. A non-null last
     * argument throws UnsupportedOperationException.
     */
    public static void setup$default(FormFragment formFragment, FormListAdapter formListAdapter, Integer num, Integer num2, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setup");
        }
        if ((i & 2) != 0) {
            num = null;
        }
        if ((i & 4) != 0) {
            num2 = null;
        }
        formFragment.setup(formListAdapter, num, num2);
    }

    /**
     * Only stores the values and never touches the view, so it has effect only if called before
     * onCreateView and onViewCreated; a null menuResId clears any menu set earlier.
     */
    protected final void setup(A adapter, Integer layoutId, Integer menuResId) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.adapter = adapter;
        this.menuResId = menuResId;
        if (layoutId != null) {
            this.layoutId = layoutId;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // A menu item whose id was bound with bindKey is consumed here; otherwise the superclass
        // decides.
        return handleKey(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    protected final LinearLayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
        }
        return linearLayoutManager;
    }

    protected final A getAdapter() {
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return listAdapter;
    }

    @Override
    public void onUpdate() {
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        listAdapter.notifyDataSetChanged();
    }

    public boolean handleKey(int viewId) {
        CalcKey calcKey = this.keyMap.get(viewId);
        // Returns false for unbound ids and for keys CalcController rejects. Only an accepted key triggers
        // the refresh.
        if (calcKey == null || !CalcController.getInstance().pressKey(calcKey)) {
            return false;
        }
        FormListAdapter formListAdapter = this.adapter;
        if (formListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // getActivity returns null once the fragment is detached, and then this throws, so keys
        // are handled only while the fragment is attached.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        formListAdapter.refreshActivity(activity);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutManager = new LinearLayoutManager(getContext());
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Every bound view routes its clicks here, and the view's id selects the key; the boolean
        // result is discarded.
        handleKey(view.getId());
    }

    @Override
    public void onPause() {
        if (this.currentForm != null) {
            CalcState calcState = CalcController.getInstance().getCalcState();
            FormType formType = this.currentForm;
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            }
            // Saving in onPause keeps the position for selectForm to restore later;
            // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION when no row is visible,
            // and that value is stored as it is.
            calcState.setFormScroll(formType, linearLayoutManager.findFirstVisibleItemPosition());
        }
        super.onPause();
    }
}
