package com.dravara.feilang.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.LeaderboardTop;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

/**
 * 书籍详情view
 */
public interface BookDetailView extends MvpView {

    // 书籍详情
    void onRequestBookDetail(BookDetailDataModel data);

    // 加入书架结果
    void onRequestAddToShelf(boolean addToShelf);

    // 书籍视频详情
    void onRequestVideoDetail(VideoListDetailModel data);

    // 排行榜前十名次，null 表示未上榜
    void onRequestLeaderboardTop10(LeaderboardTop data);
}
