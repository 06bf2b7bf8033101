/*
 * Callback through which SortDetailPresenterImpl hands a successful page of category books, with
 * its total page count, to SortDetailActivity.
 */
package com.dravara.feilang.ui.booksort;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;

import java.util.List;

public interface SortDetailView extends MvpView {

    /**
     * 获取请求到的书籍
     *
     * @param response response
     * @param pages    总页数
     */
    void onRequestSortBooks(BookDatas<List<Book>> response, int pages);
}
