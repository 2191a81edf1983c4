package com.bralara.neocal.forms;

import android.view.View;
import android.widget.TextView;

import com.bralara.neocal.CalcItem;
import com.bralara.neocal.lite.R;

/**
 * Rows come from register_list_item and show the item's display text and full label. Subclasses
 * supply the item per position and the row count.
 */
public abstract class RegisterListAdapter extends FormListAdapter {
    public RegisterListAdapter() {
        super(R.layout.register_list_item);
    }

    @Override
    public void a(ListViewHolder holder, int position) {
        a.b.a.c.b(holder, "holder");
        CalcItem item = getRegisterItem(position);
        View view = holder.a_5;
        a.b.a.c.a(view, "holder.itemView");
        View textView = view.findViewById(R.id.value);
        a.b.a.c.a(textView, "view.findViewById<TextView>(R.id.value)");
        ((TextView) textView).setText((CharSequence) item.getDisplayText());
        View textView2 = view.findViewById(R.id.label);
        a.b.a.c.a(textView2, "view.findViewById<TextView>(R.id.label)");
        ((TextView) textView2).setText((CharSequence) item.getFullLabel());
        view.setOnClickListener(this);
    }

    /**
     * Must return a non-null item for every position in range.
     */
    public abstract CalcItem getRegisterItem(int position);
}
