/*
 * View callback that receives one page of popular books along with the total page count the server
 * reported.
 */
package com.dravara.feilang.ui.popular;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;

import java.util.List;

public interface PopularBooksView extends MvpView {
    void onRequestPopularBooks(BookDatas<List<Book>> bookDatas, int totalPages);
}
