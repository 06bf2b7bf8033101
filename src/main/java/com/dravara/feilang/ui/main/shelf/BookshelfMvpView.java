package com.dravara.feilang.ui.main.shelf;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.bean.BookshelfData;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.BookDatas;

import java.util.List;

public interface BookshelfMvpView extends MvpView {

    void onRequestSignState(boolean isSigned);

    void onRequestBookShelfData(BookshelfData bookshelfData);

    /**
     * false when the server refuses the delete; a network failure goes to onError instead.
     */
    void onRequestDeleteBookshelf(boolean success);

    void onRequestRecommendBooks(BookDatas<List<Book>> bookDatas);
}
