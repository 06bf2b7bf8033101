/*
 * Debounced click listener that routes clicks to BindPhoneActivity.onClick. ButterKnife's base
 * class filters repeated clicks before doClick runs.
 */
package com.dravara.feilang.ui.bindphone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetCodeClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding viewBinding;
    final BindPhoneActivity activity;

    GetCodeClickListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity activity) {
        this.viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Called only for clicks the debouncing base class lets through.
        this.activity.onClick(view);
    }
}
