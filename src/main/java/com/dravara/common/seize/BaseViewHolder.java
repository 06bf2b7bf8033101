/*
 * Base ViewHolder for sectioned lists: BaseRecyclerAdapter calls onBindViewHolder with the item's
 * position inside its section, and subclasses look up child views through findView, which caches
 * each id.
 */
package com.dravara.common.seize;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of a sectioned list; BaseRecyclerAdapter calls onBindViewHolder on it when binding.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to the View found under itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo);

    /**
     * The first call for an id searches itemView and later calls reuse the cached View; an id not
     * found gives null and is searched again each time.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public ImageView findImageView(int id) {
        return findView(id);
    }
}
