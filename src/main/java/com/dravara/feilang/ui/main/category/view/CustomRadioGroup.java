package com.dravara.feilang.ui.main.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that can check a button without telling its listener, so saved filters are restored
 * without being reported or saved again.
 */
public class CustomRadioGroup extends RadioGroup {

    private OnCheckedChangeListener listener;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Checks the button of id without notifying the listener
     */
    public void setCheckWithoutNotif(int id) {
        super.setOnCheckedChangeListener(null);
        check(id);
        super.setOnCheckedChangeListener(listener);
    }
}
