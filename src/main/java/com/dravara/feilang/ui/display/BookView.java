/*
 * View contract that receives a page of books with the server's page count.
 */
package com.dravara.feilang.ui.display;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;

import java.util.List;

public interface BookView extends MvpView {

    void onRequestBooks(List<Book> books, int pages);

}
