package com.bralara.neocal.forms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralara.neocal.UpdateListener;

/**
 * Every row uses the same layout. A row click reaches the subclass's onItemClick first, then the
 * optional listener.
 */
public abstract class FormListAdapter extends RecyclerView.a_2<ListViewHolder> implements View.OnClickListener, OnItemClickListener {
    private final int layoutId;
    private OnItemClickListener listener;
    private RecyclerView recyclerView;

    public FormListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public ListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        a.b.a.c.b(parent, "parent");
        // Passing false for attachToRoot uses the parent only for layout params. The RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        a.b.a.c.a(view, "LayoutInflater.from(pare\u2026(layoutId, parent, false)");
        return new ListViewHolder(view);
    }

    /**
     * Calls e() and then notifies the activity, but only when it implements UpdateListener.
     */
    public final void refreshActivity(Activity activity) {
        a.b.a.c.b(activity, "activity");
        e();
        if (activity instanceof UpdateListener) {
            ((UpdateListener) activity).onUpdate();
        }
    }

    /**
     * The RecyclerView is held so onClick can map a view to its position. b clears it, and clicks
     * after that are dropped.
     */
    @Override
    public void a(RecyclerView recyclerView) {
        a.b.a.c.b(recyclerView, "recyclerView");
        super.a(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * The row id is the position itself, so ids shift whenever rows move.
     */
    @Override
    public long b(int position) {
        return position;
    }

    @Override
    public ListViewHolder b(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void b(RecyclerView recyclerView) {
        a.b.a.c.b(recyclerView, "recyclerView");
        this.recyclerView = null;
        super.b(recyclerView);
    }

    @Override
    public void onClick(View view) {
        a.b.a.c.b(view, "view");
        RecyclerView recyclerView = this.recyclerView;
        // With no RecyclerView held, the position stays null and neither callback runs.
        Integer position = recyclerView != null ? Integer.valueOf(recyclerView.g(view)) : null;
        if (position != null) {
            int position2 = position.intValue();
            onItemClick(position.intValue());
            OnItemClickListener onItemClickListener = this.listener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position2);
            }
        }
    }
}
