package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.LeaderboardTop;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

/**
 * Book detail view
 */
public interface BookDetailView extends MvpView {

    // Book detail
    void onRequestBookDetail(BookDetailDataModel data);

    // Add to bookshelf result
    void onRequestAddToShelf(boolean addToShelf);

    // Book video detail
    void onRequestVideoDetail(VideoListDetailModel data);

    // Rank in the top ten, null if not ranked
    void onRequestLeaderboardTop10(LeaderboardTop data);
}
