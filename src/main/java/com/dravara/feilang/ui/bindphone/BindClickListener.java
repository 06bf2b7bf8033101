/*
 * Debounced click listener for the bind phone page that forwards each tap passing the debounce to
 * BindPhoneActivity.onClick, which applies its own fast-click check.
 */
package com.dravara.feilang.ui.bindphone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as GetCodeClickListener: debounced taps go to the activity's onClick.
 */
class BindClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding viewBinding;
    final BindPhoneActivity activity;

    BindClickListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity activity) {
        this.viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
