/*
 * Contract for requesting a book's chapter catalog.
 */
package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.mvp.MvpPresenter;

public interface CatalogPresenter<V extends CatalogView> extends MvpPresenter<V> {

    void requestCatalogInfo(int bookId);
}
