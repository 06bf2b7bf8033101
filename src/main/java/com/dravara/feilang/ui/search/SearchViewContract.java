/*
 * Callbacks the search presenter calls on the ui scheduler once a response has status 1. They
 * deliver popular-search books, paged search results with the keyword searched, suggestion
 * entries, and popular books with their page count.
 */
package com.dravara.feilang.ui.search;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;
import com.dravara.feilang.data.network.model.SearchResultBean;

import java.util.List;

public interface SearchViewContract extends MvpView {

    void onRequestPopularSearchBooks(List<Book> list);

    void onRequestSearchBooks(BookDatas<List<Book>> listBookDatas, String keyword);

    void onRequestSearchContent(List<SearchResultBean> data);

    void onRequestPopularBooks(BookDatas<List<Book>> datas, int page);

}
