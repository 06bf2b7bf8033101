/*
 * The callback through which the presenter hands the fragment one page of books together with the
 * total page count.
 */
package com.dravara.feilang.ui.main.category;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;

import java.util.List;

public interface CategoryView extends MvpView {
    void onRequestBooksOfCategories(List<Book> data, int pages);
}
