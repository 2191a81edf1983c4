/*
 * Binds register_list_item rows for a register-style list. A subclass supplies the CalcItem for
 * each position; this class writes that item's display text and full label into the row and makes
 * the adapter handle the row's clicks.
 */
package com.bralara.neocal.forms;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.CalcItem;
import com.bralara.neocal.lite.R;

public abstract class RegisterListAdapter extends FormListAdapter {
    public RegisterListAdapter() {
        super(R.layout.register_list_item);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        CalcItem item = getRegisterItem(position);
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView valueView = view.findViewById(R.id.value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "view.findViewById<TextView>(R.id.value)");
        valueView.setText(item.getDisplayText());
        TextView labelView = view.findViewById(R.id.label);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "view.findViewById<TextView>(R.id.label)");
        labelView.setText(item.getFullLabel());
        view.setOnClickListener(this);
    }

    /**
     * Called on every bind with a position below getItemCount(); a null result fails at
     * getDisplayText.
     */
    public abstract CalcItem getRegisterItem(int position);
}
