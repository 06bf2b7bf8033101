/*
 * A second debounced click listener that also routes every accepted click to
 * BookDetailActivity.onClick, where one switch on view id handles all of them.
 */
package com.dravara.feilang.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookDetailSecondClickListener extends DebouncingOnClickListener {
    final BookDetailActivity_ViewBinding viewBinding;
    final BookDetailActivity activity;

    BookDetailSecondClickListener(BookDetailActivity_ViewBinding binding, BookDetailActivity activity) {
        this.viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Same target as BookDetailClickListener, so both listeners share the single dispatch
        // switch in onClick.
        this.activity.onClick(view);
    }
}
