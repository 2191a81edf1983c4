/*
 * Base RecyclerView adapter for form lists: it inflates one fixed row layout for each item and
 * turns row clicks into positions. Subclasses bind each row and set this adapter as the row's
 * click listener. onClick then asks the attached RecyclerView for the row's adapter position and
 * hands it first to the subclass's onItemClick, then to any external listener. refreshActivity is
 * the common step after a list changes calculator state.
 */
package com.bralara.neocal.forms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.UpdateListener;

public abstract class FormListAdapter extends RecyclerView.Adapter<ListViewHolder> implements View.OnClickListener, OnItemClickListener {
    private final int layoutId;
    private OnItemClickListener listener;
    private RecyclerView recyclerView;

    public FormListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * viewType is ignored, so every row shares the same layout; inflating with attachToRoot false
     * lets the RecyclerView add the view itself.
     */
    public ListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026(layoutId, parent, false)");
        return new ListViewHolder(view);
    }

    /**
     * Calls notifyDataSetChanged() and then notifies the activity, but only when it implements UpdateListener.
     */
    public final void refreshActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        notifyDataSetChanged();
        if (activity instanceof UpdateListener) {
            ((UpdateListener) activity).onUpdate();
        }
    }

    /**
     * The RecyclerView is held so onClick can map a view to its position. onDetachedFromRecyclerView clears it, and clicks
     * after that are dropped.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing by default; subclasses override it to act on a click before the external
     * listener runs.
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * Ids equal positions, so an id names a row slot rather than a particular item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        RecyclerView recyclerView = this.recyclerView;
        // getChildAdapterPosition can return RecyclerView.NO_POSITION for a view that the list no
        // longer maps, and that value is passed on unchanged.
        Integer position = recyclerView != null ? Integer.valueOf(recyclerView.getChildAdapterPosition(view)) : null;
        if (position != null) {
            onItemClick(position);
            OnItemClickListener onItemClickListener = this.listener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
}
