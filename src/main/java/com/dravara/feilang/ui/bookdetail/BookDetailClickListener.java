/*
 * Debounced click listener that passes every accepted click to BookDetailActivity.onClick, which
 * branches on the clicked view's id.
 */
package com.dravara.feilang.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookDetailClickListener extends DebouncingOnClickListener {
    final BookDetailActivity_ViewBinding viewBinding;
    final BookDetailActivity activity;

    BookDetailClickListener(BookDetailActivity_ViewBinding binding, BookDetailActivity activity) {
        this.viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only for clicks that ButterKnife's debouncing base class lets through.
        this.activity.onClick(view);
    }
}
