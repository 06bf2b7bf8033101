/*
 * Handles load-more for the category list; refresh is a no-op because the fragment disables
 * pull-to-refresh.
 */
package com.dravara.feilang.ui.main.category;

import com.dravara.common.widget.PullLoadRecyclerView;

class CategoryLoadListener implements PullLoadRecyclerView.OnPullLoadListener {

    final CategoryFragment fragment;

    CategoryLoadListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so a retry asks for the same page. For example, with
        // page 3 and totalPages 3, no request is made and loading ends; with page 1 and totalPages
        // 3, page 2 is requested.
        if (fragment.page >= fragment.totalPages) {
            fragment.pullLoadRecyclerView.loadCompleted(false);
        } else {
            fragment.page = fragment.page + 1;
            fragment.presenter.requestBooksOfCategories(fragment.searchParam, fragment.page, 20);
            fragment.eventReporter.reportClickEvent("分类页加载", fragment.categoryTitle.getText().toString(), "");
        }
    }
}
