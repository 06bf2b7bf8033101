/*
 * Click handler that ListAdapter attaches to rows that are not CheckBoxes. It flips the checked
 * state of a PreferenceItem before forwarding the view and item, so the adapter's listener already
 * sees the new state.
 */
package com.dravara.feilang.ui.main.library.adapter;

import android.view.View;

import com.dravara.feilang.ui.habit.PreferenceItem;

class CheckableClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final Object item;

    CheckableClickListener(ListAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item instanceof PreferenceItem) {
            ((PreferenceItem) item).setChecked(!((PreferenceItem) item).isChecked());
        }
        // The listener is read from the adapter when the click happens, not when this handler is
        // built, so replacing it affects rows that are already bound.
        adapter.listener.onClick(v, item);
    }
}
