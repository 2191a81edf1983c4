/*
 * Activity counterpart of FormFragment for a form shown as a full-screen list. onCreate creates
 * the layout manager. A subclass then calls setupList, which sets the content view and wires the
 * RecyclerView to the adapter. selectForm restores the form's saved scroll position from
 * CalcState, and onDestroy, not a pause, writes the first visible row back.
 */
package com.bralara.neocal.forms;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.CalcState;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.lite.R;

public abstract class FormListActivity<A extends FormListAdapter> extends androidx.appcompat.app.AppCompatActivity {
    protected A adapter;
    private FormType currentForm;
    protected LinearLayoutManager layoutManager;
    private Integer layoutId;
    private RecyclerView recyclerView;

    /**
     * Does the same scroll restore as FormFragment.selectForm: the saved row for this form is
     * scrolled to the top with no offset.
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
     * Must run after super.onCreate, because the layout manager it attaches is created there. The
     * layout needs a RecyclerView with id recycler_view and replaces any earlier content view.
     */
    protected final void setupList(A adapter, int layoutId) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.adapter = adapter;
        this.layoutId = layoutId;
        setContentView(layoutId);
        RecyclerView list = findViewById(R.id.recycler_view);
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
        Intrinsics.checkExpressionValueIsNotNull(list, "findViewById<RecyclerVie\u2026ion(decoration)\n        }");
        this.recyclerView = list;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutManager = new LinearLayoutManager(this);
    }

    protected void onDestroy() {
        // The position is saved only when selectForm was called, and it goes into CalcState before
        // the superclass tears the activity down.
        if (this.currentForm != null) {
            CalcState calcState = CalcController.getInstance().getCalcState();
            FormType formType = this.currentForm;
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            }
            calcState.setFormScroll(formType, linearLayoutManager.findFirstVisibleItemPosition());
        }
        super.onDestroy();
    }
}
