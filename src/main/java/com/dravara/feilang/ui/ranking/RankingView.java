/*
 * Callbacks the presenter delivers on the UI scheduler: the ranking list first, then the books of
 * one ranking with its id as text.
 */
package com.dravara.feilang.ui.ranking;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.RankingDataModel;

import java.util.List;

public interface RankingView extends MvpView {
    void onRequestRankingBooks(List<Book> books, String rankId);

    void onRequestRankingInfo(List<RankingDataModel> rankings);
}
