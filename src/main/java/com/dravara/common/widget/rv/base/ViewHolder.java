/*
 * Holds one inflated item view for RecyclerView and finds its children by id lazily. Found views
 * are kept in a SparseArray, so later lookups skip findViewById. Each setter helper fetches its
 * view through getView and returns this, so calls can be chained inside convert.
 */
package com.dravara.common.widget.rv.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * General ViewHolder that caches child Views found by id in the item.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the item itself; passing parent
        // still lets the root's LayoutParams be resolved.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Gets a view by id; null if not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, so the next call for that id misses the cache and
            // searches again.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type must match the real view class, or a
        // ClassCastException occurs at the caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }
}
