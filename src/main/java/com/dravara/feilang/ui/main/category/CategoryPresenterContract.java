/*
 * The contract for a presenter bound to a CategoryView: request one page of books of a given size
 * for a search parameter.
 */
package com.dravara.feilang.ui.main.category;

import com.dravara.common.bean.CategorySearchParam;
import com.dravara.common.mvp.MvpPresenter;

public interface CategoryPresenterContract<V extends CategoryView> extends MvpPresenter<V> {
    void requestBooksOfCategories(CategorySearchParam searchParam, int page, int pageSize);
}
