/*
 * Contract for loading the ranking list and one ranking's books by id.
 */
package com.dravara.feilang.ui.ranking;

import com.dravara.common.mvp.MvpPresenter;

public interface RankingPresenter<V extends RankingView> extends MvpPresenter<V> {
    void requestRankingInfo();

    void requestRankingBooks(int id);
}
