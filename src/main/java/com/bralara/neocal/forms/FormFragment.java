package com.bralara.neocal.forms;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.CalcKey;
import com.bralara.neocal.CalcState;
import com.bralara.neocal.Calculator;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.UpdateListener;
import com.bralara.neocal.lite.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment showing a form list with optional keys and menu items bound to calculator keys. View
 * clicks and menu selections both go through handleKey.
 */
public class FormFragment<A extends FormListAdapter> extends androidx.f.a.c implements View.OnClickListener, UpdateListener {
    protected A adapter;
    private FormType currentForm;
    private Integer menuResId;
    protected LinearLayoutManager layoutManager;
    /**
     * Keys are looked up by the view or menu item id.
     */
    private final Map<Integer, CalcKey> keyMap = new LinkedHashMap();
    private int layoutId = R.layout.form_fragment;
    private RecyclerView recyclerView;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        a.b.a.c.b(layoutInflater, "inflater");
        return layoutInflater.inflate(this.layoutId, viewGroup, false);
    }

    protected final void bindKey(int viewId, CalcKey key) {
        a.b.a.c.b(key, "key");
        // This check runs only for the first key bound. If the host is not a Calculator and the id
        // is missing from the root view, b(true) is called once.
        if (this.keyMap.isEmpty()) {
            View root = o();
            if (!(g() instanceof Calculator) && (root != null ? root.findViewById(viewId) : null) == null) {
                b(true);
            }
        }
        // Binding the same id again replaces the earlier key.
        this.keyMap.put(Integer.valueOf(viewId), key);
        View root = o();
        // Only views found under the root get this fragment as click listener. Ids missing there
        // are reached only through the menu path.
        if (root != null) {
            View findViewById = root.findViewById(viewId);
            if (findViewById != null) {
                findViewById.setOnClickListener(this);
            }
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        a.b.a.c.b(menu, "menu");
        a.b.a.c.b(inflater, "inflater");
        // A menu is inflated only when setup received a menu resource.
        Integer num = this.menuResId;
        if (num != null) {
            inflater.inflate(((Number) num).intValue(), menu);
        }
        super.a(menu, inflater);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        a.b.a.c.b(view, "view");
        super.a(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.recycler_view);
        RecyclerView list = (RecyclerView) findViewById;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            a.b.a.c.b("layoutManager");
        }
        list.setLayoutManager(linearLayoutManager);
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            a.b.a.c.b("adapter");
        }
        list.setAdapter(listAdapter);
        list.a(new androidx.recyclerview.widget.g(list.getContext(), 1));
        a.b.a.c.a((Object) findViewById, "view.findViewById<Recycl\u2026ion(decoration)\n        }");
        this.recyclerView = list;
        // Inside a Calculator the list is made non-focusable.
        if (g() instanceof Calculator) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                a.b.a.c.b("recyclerView");
            }
            recyclerView.setFocusable(false);
        }
    }

    public final void selectForm(FormType type) {
        a.b.a.c.b(type, "form");
        this.currentForm = type;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            a.b.a.c.b("layoutManager");
        }
        linearLayoutManager.b(CalcController.getInstance().getCalcState().getFormScroll(this.currentForm), 0);
    }

    /**
     * Bit 2 drops the layout id and bit 4 drops the menu id. A non-null last argument always
     * throws.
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
     * A null layoutId keeps form_fragment. menuResId is stored even when null, which clears an
     * earlier menu. Call this before the view is inflated, because the layout id is read there.
     */
    protected final void setup(A adapter, Integer layoutId, Integer menuResId) {
        a.b.a.c.b(adapter, "adapter");
        this.adapter = adapter;
        this.menuResId = menuResId;
        if (layoutId != null) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Menu items with a bound key are consumed here, and all others go to super.
     */
    @Override
    public boolean a(MenuItem item) {
        a.b.a.c.b(item, "item");
        return handleKey(item.getItemId()) || super.a(item);
    }

    protected final LinearLayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            a.b.a.c.b("layoutManager");
        }
        return linearLayoutManager;
    }

    protected final A getAdapter() {
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            a.b.a.c.b("adapter");
        }
        return listAdapter;
    }

    @Override
    public void onUpdate() {
        A listAdapter = this.adapter;
        if (listAdapter == null) {
            a.b.a.c.b("adapter");
        }
        listAdapter.e();
    }

    public boolean handleKey(int viewId) {
        CalcKey calcKey = (CalcKey) this.keyMap.get(Integer.valueOf(viewId));
        // Returns false for unbound ids and for keys CalcController rejects. Only an accepted key triggers
        // the refresh.
        if (calcKey == null || !CalcController.getInstance().pressKey(calcKey)) {
            return false;
        }
        FormListAdapter formListAdapter = this.adapter;
        if (formListAdapter == null) {
            a.b.a.c.b("adapter");
        }
        androidx.f.a.d activity = g();
        if (activity == null) {
            a.b.a.c.a();
        }
        formListAdapter.refreshActivity((Activity) activity);
        return true;
    }

    /**
     * The layout manager is created here, so the view setup and selectForm depend on this running
     * first.
     */
    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        this.layoutManager = new LinearLayoutManager(e());
    }

    @Override
    public void onClick(View view) {
        a.b.a.c.b(view, "view");
        handleKey(view.getId());
    }

    /**
     * Saves the scroll value for the selected form, just as FormListActivity does in onDestroy.
     */
    @Override
    public void u() {
        if (this.currentForm != null) {
            CalcState calcState = CalcController.getInstance().getCalcState();
            FormType formType = this.currentForm;
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager == null) {
                a.b.a.c.b("layoutManager");
            }
            calcState.setFormScroll(formType, linearLayoutManager.n());
        }
        super.u();
    }
}
