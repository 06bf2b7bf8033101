/*
 * MVP presenter contract for fetching a page of books from a URL.
 */
package com.dravara.feilang.ui.display;

import com.dravara.common.mvp.MvpPresenter;

public interface BookPresenter<V extends BookView> extends MvpPresenter<V> {

    void requestBooks(String url);

}
