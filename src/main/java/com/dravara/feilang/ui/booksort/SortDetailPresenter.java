package com.dravara.feilang.ui.booksort;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Loads one page of books for a sort. The activity passes null finished or word-count values for
 * its "all" tabs.
 */
public interface SortDetailPresenter<V extends SortDetailView> extends MvpPresenter<V> {

    /**
     * 请求筛选书籍
     *
     * @param finished       是否完结
     * @param wordCountLevel 字数档次
     * @param sort           分类
     * @param gender         性别
     * @param pageNo         页码
     * @param pageSize       每页数量
     */
    void requestSortBooks(Integer finished, Integer wordCountLevel, String sort
            , Integer gender, int pageNo, int pageSize);


}
