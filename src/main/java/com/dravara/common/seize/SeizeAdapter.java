package com.dravara.common.seize;

import android.view.View;
import android.view.ViewGroup;

/**
 * One section of a sectioned list: an optional header View plus getSourceItemCount() data items.
 * Attached to a RecyclerView through BaseRecyclerAdapter.setSeizeAdapters.
 */
public abstract class SeizeAdapter {

    private View header;
    private BaseRecyclerAdapter parent;

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public View getHeader() {
        return header;
    }

    void attach(BaseRecyclerAdapter parent) {
        this.parent = parent;
    }

    /**
     * Number of list items this section takes: the header (if any) plus data items.
     */
    int getItemCount() {
        return (header != null ? 1 : 0) + getSourceItemCount();
    }

    public abstract Object getItem(int position);

    public abstract int getSourceItemCount();

    public int getSourceItemViewType(int position) {
        return 0;
    }

    public abstract BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType);

    /**
     * Refreshes the whole list after the data changed.
     */
    public void notifyDataSetChanged() {
        if (parent != null) {
            parent.notifyDataSetChanged();
        }
    }
}
