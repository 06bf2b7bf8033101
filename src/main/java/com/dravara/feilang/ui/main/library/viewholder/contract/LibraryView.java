/*
 * Receives library results: book lists for load-more with a page count, for module data and for
 * refresh, plus video items. LibraryPresenterImpl passes null when a request fails.
 */
package com.dravara.feilang.ui.main.library.viewholder.contract;

import com.dravara.common.mvp.MvpView;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

import java.util.List;

public interface LibraryView extends MvpView{

    void onRequestLoadMore(List<Book> books, int pages);

    void onRequestModuleData(List<Book> books);

    void onRequestRefresh(List<Book> books);

    void onRequestVideoModuleData(List<VideoListDetailModel> datas);
}
