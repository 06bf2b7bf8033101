/*
 * Declares what the search presenter offers: reading saved history and popular names, replacing
 * the stored history list, and four requests whose successful results come back through
 * SearchViewContract callbacks.
 */
package com.dravara.feilang.ui.search;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;

import java.util.List;
import java.util.Set;

public interface SearchPresenterContract<V extends SearchViewContract> extends MvpPresenter<V> {

    Set<String> getPopularSearchNames();

    List<LocalSearchHistoryItemBean> getHistorySearchNames();

    void putHistorySearchName(List<LocalSearchHistoryItemBean> list);

    void requestPopularSearchBooks(int pageNo, int pageSize, int categoryId, int sortType);

    void requestPopularBooks(int pageNo, int pageSize);

    void requestSearchBooks(int pageNo, int pageSize, String name);

    void requestSearchContent(String name);
}
