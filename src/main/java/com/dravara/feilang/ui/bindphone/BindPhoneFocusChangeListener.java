/*
 * Forwards every focus change on the bound view to BindPhoneActivity.onFocusChange, passing the
 * view and its new focus state through unchanged.
 */
package com.dravara.feilang.ui.bindphone;

import android.view.View;

class BindPhoneFocusChangeListener implements View.OnFocusChangeListener {
    final BindPhoneActivity_ViewBinding viewBinding;
    final BindPhoneActivity activity;

    /**
     * Keeps the generated binding and the activity that receives the focus callbacks.
     */
    BindPhoneFocusChangeListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity activity) {
        this.viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.onFocusChange(v, hasFocus);
    }
}
