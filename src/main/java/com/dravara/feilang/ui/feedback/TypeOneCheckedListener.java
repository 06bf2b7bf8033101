/*
 * Forwards check changes of the first feedback type radio button to the activity's
 * onRadioButtonChecked, passing the button as a RadioButton with the new checked state.
 */
package com.dravara.feilang.ui.feedback;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.internal.Utils;

class TypeOneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FeedbackActivity_ViewBinding binding;
    final FeedbackActivity activity;

    TypeOneCheckedListener(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton source, boolean checked) {
        // castParam casts the source to RadioButton and throws, naming both methods, if the view
        // is of another type.
        activity.onRadioButtonChecked(Utils.castParam(source, "onCheckedChanged", 0, "onRadioButtonChecked", 0, RadioButton.class), checked);
    }
}
