package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.CalcState;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.lite.R;

/**
 * The layout manager is created in onCreate. setupList, selectForm and onDestroy must run after
 * it.
 */
public abstract class FormListActivity<A extends FormListAdapter> extends androidx.appcompat.app.e {
    protected A adapter;
    private FormType currentForm;
    protected LinearLayoutManager layoutManager;
    private Integer layoutId;
    private RecyclerView recyclerView;

    public final void selectForm(FormType type) {
        a.b.a.c.b(type, "form");
        this.currentForm = type;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            a.b.a.c.b("layoutManager");
        }
        // Takes the scroll value that CalcState holds for this form, with an offset of 0.
        linearLayoutManager.b(CalcController.getInstance().getCalcState().getFormScroll(this.currentForm), 0);
    }

    protected final void setupList(A adapter, int layoutId) {
        a.b.a.c.b(adapter, "adapter");
        this.adapter = adapter;
        this.layoutId = layoutId;
        // The layout must contain a RecyclerView with id recycler_view. Otherwise findViewById
        // gives null and setLayoutManager throws.
        setContentView(layoutId);
        View findViewById = findViewById(R.id.recycler_view);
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
        a.b.a.c.a((Object) findViewById, "findViewById<RecyclerVie\u2026ion(decoration)\n        }");
        this.recyclerView = list;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutManager = new LinearLayoutManager(this);
    }

    /**
     * Stores the scroll value back into CalcState only when a form was selected. This happens
     * before the superclass teardown.
     */
    protected void onDestroy() {
        if (this.currentForm != null) {
            CalcState calcState = CalcController.getInstance().getCalcState();
            FormType formType = this.currentForm;
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager == null) {
                a.b.a.c.b("layoutManager");
            }
            calcState.setFormScroll(formType, linearLayoutManager.n());
        }
        super.onDestroy();
    }
}
