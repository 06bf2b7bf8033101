/*
 * Generic BaseAdapter for AdapterView lists that inflates one layout per row and leaves filling it
 * to subclasses through bindModel. getView reuses recycled views and then wires the optional
 * OnItemClickListener. CheckBox rows report check changes, and every other row gets a
 * CheckableClickListener that toggles PreferenceItem state before reporting the click. The
 * listener is attached only inside getView, so it has to be set before rows are built to reach
 * them.
 */
package com.dravara.feilang.ui.main.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    private @LayoutRes
    int      layoutResId;
    private Context context;
    private List<T> items;
    /**
     * Package-private so CheckableClickListener can reach it when a row is clicked.
     */
    OnItemClickListener listener;

    public ListAdapter(Context context, @LayoutRes int layoutResId, List<T> values) {
        this.context = context;
        this.items = values;
        this.layoutResId = layoutResId;
    }

    public abstract void bindModel(View view, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    public List<T> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = convertView;
        if (newView == null) {
            newView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        // No null check is needed here, because for a null list getCount returns 0 and no
        // positions are requested.
        final T item = items.get(position);
        // A recycled CheckBox gets a fresh listener on every bind, which replaces the one that
        // captured the previous row's item.
        if (newView instanceof CheckBox && listener != null) {
            ((CheckBox) newView).setOnCheckedChangeListener((buttonView, isChecked) -> {
                listener.onCheckedChanged(buttonView, isChecked, item);
            });
        } else if (listener != null) {
            newView.setOnClickListener(new CheckableClickListener(this, item));
        }
        // This runs after the listeners are attached, so a setChecked call inside bindModel on a
        // CheckBox row already fires onCheckedChanged for this item.
        bindModel(newView, item, position);
        return newView;
    }

    public void setList(List<T> values) {
        // Only the reference is swapped; nothing is notified here.
        this.items = values;
    }

    public void setOnItemClickedListenerAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks are empty by default, so a subclass overrides only the event that its row
     * type produces.
     */
    public static abstract class OnItemClickListener<T> {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, T item) {
        }

        public void onClick(View view, T item) {
        }
    }
}
