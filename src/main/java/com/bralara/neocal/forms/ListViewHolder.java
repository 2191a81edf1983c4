package com.bralara.neocal.forms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one inflated row view and adds no state of its own.
 */
public class ListViewHolder extends RecyclerView.x {
    public ListViewHolder(View itemView) {
        super(itemView);
        a.b.a.c.b(itemView, "itemView");
    }
}
