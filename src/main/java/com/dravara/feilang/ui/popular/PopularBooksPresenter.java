/*
 * Contract for loading one page of popular books, given a folder, a page, a page size and a list
 * type.
 */
package com.dravara.feilang.ui.popular;

import com.dravara.common.mvp.MvpPresenter;

public interface PopularBooksPresenter<V extends PopularBooksView> extends MvpPresenter<V> {
    void requestPopularBooks(int folderId, int page, int pageSize, int type);
}
