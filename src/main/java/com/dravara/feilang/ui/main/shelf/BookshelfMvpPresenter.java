/*
 * Declares the bookshelf requests a presenter serves for view V: sign state, shelf contents,
 * deletion by book id and paged recommendations.
 */
package com.dravara.feilang.ui.main.shelf;

import com.dravara.common.mvp.MvpPresenter;

import java.util.List;

public interface BookshelfMvpPresenter<V extends BookshelfMvpView> extends MvpPresenter<V> {

    void requestSignState();

    void requestBookShelfData();

    void requestDeleteBookshelf(List<Integer> bookIds);

    void requestRecommendBooks(int type, int currentPage, int pageSize, int categoryId);
}
