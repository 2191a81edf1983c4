/*
 * Plain RecyclerView view holder that only requires a non-null row view; adapters find its child
 * views through itemView.
 */
package com.bralara.neocal.forms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ListViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
