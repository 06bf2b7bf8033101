/*
 * Forwards view clicks to SearchActivity.onClick through ButterKnife's DebouncingOnClickListener,
 * which ignores further clicks until it re-enables itself on a later main-thread pass.
 */
package com.dravara.feilang.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchViewClickListener extends DebouncingOnClickListener {

    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    SearchViewClickListener(SearchActivity_ViewBinding binding, SearchActivity a) {
        this.binding = binding;
        activity = a;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
