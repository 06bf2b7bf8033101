package com.dravara.feilang.ui.main.category;

import com.dravara.common.model.SearchParam;
import com.dravara.common.mvp.MvpPresenter;

public interface CategoryPresenterContract<V extends CategoryView> extends MvpPresenter<V> {
    /**
     * The page number starts at 1. pageSize is the number of books per page, 20 at every call
     * site.
     */
    void requestBooksOfCategories(SearchParam searchParam, int page, int pageSize);
}
