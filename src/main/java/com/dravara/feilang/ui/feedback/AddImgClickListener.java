/*
 * Created by the feedback view binding for the add-image view; doClick passes the tapped view
 * itself on, so the activity receives the add-image view.
 */
package com.dravara.feilang.ui.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the add-image view to FeedbackActivity.onClick.
 */
class AddImgClickListener extends DebouncingOnClickListener {
    final FeedbackActivity_ViewBinding binding;
    final FeedbackActivity activity;

    AddImgClickListener(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
