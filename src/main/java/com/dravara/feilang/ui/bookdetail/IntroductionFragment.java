package com.dravara.feilang.ui.bookdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravara.common.mvp.BaseMvpFragment;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BookDetailDataModel;
import com.dravara.feilang.data.network.model.LeaderboardTop;
import com.dravara.feilang.data.network.model.VideoListDetailModel;

/**
 * 书籍详情简介fragment：显示书籍简介
 */
public class IntroductionFragment extends BaseMvpFragment implements BookDetailView {

    private int bookId;
    private TextView summaryTv;
    private String summary;

    private BookDetailPresenterImpl<IntroductionFragment> presenter;

    static Fragment newInstance(int bookId) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookId = getArguments().getInt("bookId", -1);
        }
        if (presenter == null) {
            presenter = new BookDetailPresenterImpl<>(this);
        }
        presenter.requestBookDetail(bookId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        summaryTv = view.findViewById(R.id.summary_tv);
        if (summary != null) {
            summaryTv.setText(summary);
        }
        return view;
    }

    @Override
    public void onRequestBookDetail(BookDetailDataModel data) {
        if (data == null || data.getBookInfoDTO() == null) {
            return;
        }
        summary = data.getBookInfoDTO().getBookSummary();
        if (summaryTv != null) {
            summaryTv.setText(summary);
        }
    }

    /**
     * 简介在详情页内容里显示，不切换整页的加载状态
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 简介页只请求书籍详情，以下回调不会发生
     */
    @Override
    public void onRequestAddToShelf(boolean addToShelf) {
    }

    @Override
    public void onRequestVideoDetail(VideoListDetailModel data) {
    }

    @Override
    public void onRequestLeaderboardTop10(LeaderboardTop data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }
}
