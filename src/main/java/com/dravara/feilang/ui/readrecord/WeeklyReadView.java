/*
 * Callbacks for the weekly read record page: the loaded books, and the outcome of adding one book
 * to the shelf.
 */
package com.dravara.feilang.ui.readrecord;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.WeeklyReadBook;

import java.util.List;

/**
 * Weekly read record view
 */
public interface WeeklyReadView extends MvpView {

    void onRequestWeeklyReadBooks(List<WeeklyReadBook> books);

    void onRequestAddToShelf(WeeklyReadBook item, int position, boolean added);
}
