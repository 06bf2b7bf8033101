/*
 * Declares the weekly read record requests: loading the week's books and adding one book to the
 * bookshelf.
 */
package com.dravara.feilang.ui.readrecord;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.feilang.data.network.model.WeeklyReadBook;

/**
 * Weekly read record presenter
 */
public interface WeeklyReadPresenter<V extends WeeklyReadView> extends MvpPresenter<V> {

    void requestWeeklyReadBooks();

    void requestAddToShelf(WeeklyReadBook item, int position);
}
