/*
 * Declares the four URL-driven requests a library presenter serves: load more, module data,
 * refresh and video module data.
 */
package com.dravara.feilang.ui.main.library.viewholder.contract;

import com.dravara.common.mvp.MvpPresenter;

public interface LibraryPresenter<V extends LibraryView> extends MvpPresenter<V> {
    void requestLoadMore(String url);

    void requestModuleData(String url);

    void requestRefresh(String url);

    void requestVideoModuleData(String url);
}
