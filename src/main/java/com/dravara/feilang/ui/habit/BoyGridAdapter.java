/*
 * Draws each male PreferenceItem tile in ReadingHabitActivity, with the selected background and
 * primary text colour when checked and the normal background with black3 text otherwise.
 */
package com.dravara.feilang.ui.habit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

import java.util.List;

class BoyGridAdapter extends ListAdapter<PreferenceItem> {
    private final ReadingHabitActivity activity;

    BoyGridAdapter(ReadingHabitActivity activity, Context context, int layoutId, List<PreferenceItem> list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    public void bindModel(View view, PreferenceItem model, int position) {
        view.setBackground(view.getContext().getResources().
                getDrawable(model.isChecked() ? R.drawable.bg_preference_selected : R.drawable.bg_preference_normal));
        // The row layout's root must itself be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) view;
        textView.setTextColor(view.getContext().getResources().
                getColor(model.isChecked() ? R.color.colorPrimary : R.color.black3));
        textView.setText(model.getName());
    }
}
