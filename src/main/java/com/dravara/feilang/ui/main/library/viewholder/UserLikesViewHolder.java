/*
 * Shows the guess-you-like module as a vertical list that grows page by page. Binding clears
 * earlier state, builds a url from the module parameter and requests the first page. Each answer
 * either creates the adapter or appends to it, and records totalPages. pageNo and the "pageNo="
 * part of url move together, and a failed page rolls both back. An optional CompletionListener
 * hears when each load ends.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢
 */
public class UserLikesViewHolder extends BaseComponentViewHolder {

    /**
     * Show types for UserLikesAdapter: 1 uses one delegate for every row, and 2 uses separate top
     * and later delegates.
     */
    public static final int LINEAR_VERTICAL = 1;
    public static final int LINEAR_AND_GRID = 2;

    /**
     * pageNo is the last page requested, and totalPages comes from the latest answer. Until the
     * first page reports more than one page, hasMoreData is false.
     */
    private int pageNo = 1, totalPages = 1;
    private RecyclerView recyclerView;
    private TextView titleView;
    private UserLikesViewHolder.UserLikesAdapter bookAdapter;
    private CompletionListener loadMoreCallback;

    public UserLikesViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_user_likes, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.rv_likes);
        titleView = itemView.findViewById(R.id.tv);

        itemView.findViewById(R.id.tv_likes_more).setVisibility(View.INVISIBLE);
    }

    static String truncate(String author) {
        return author.length() > 6 ? author.substring(0, 6) : author;
    }

    public void clear() {
        // a page still in flight belongs to the previous bind / list: drop it, or it lands in the new one
        dropPendingAnswers();
        // The adapter's list is emptied and announced before the adapter is dropped, so the rows
        // on screen go away. The next answer then builds a fresh adapter.
        if (bookAdapter != null) {
            bookAdapter.getDatas().clear();
            bookAdapter.notifyDataSetChanged();
            bookAdapter = null;
        }
        pageNo = totalPages = 1;
    }

    public boolean hasMoreData() {
        return pageNo < totalPages;
    }

    public boolean loadMore() {
        // Without a presenter nothing is requested and no callback fires; the caller only sees
        // false.
        if (presenter == null) return false;

        // With totalPages 3 and pageNo 1, the calls request pages 2 and 3. The next call stays on 3
        // and returns false, reporting onCompleted(false).
        if (pageNo >= totalPages) {
            if (loadMoreCallback != null) loadMoreCallback.onCompleted(false);
            return false;
        }
        pageNo++;
        // Only the page number in url changes. If url does not contain "pageNo=" followed by the
        // old number, the same url is requested again while pageNo still advances.
        url = this.url.replace("pageNo=" + (pageNo - 1), "pageNo=" + pageNo);
        presenter.requestLoadMore(url);
        Map<String, String> params = new HashMap<>(16);
        params.put("component_name", module.getTitle());
        MobclickAgent.onEvent(getContext(), "information_loading", params);
        StatisticsReporter.getInstance().reportClickEvent("信息流加载", module.getId() + "", module.getTitle());
        return true;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        module = (Module) adapter.getList().get(subSourcePosition);
        clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        titleView.setText(module.getTitle());
        url = "book" + module.getParam();

        // The first page goes through requestLoadMore, so its answer arrives in onRequestLoadMore
        // like any later page.
        presenter.requestLoadMore(url);
    }

    @Override
    public void onRequestLoadMore(List<Book> books, int totalPages) {
        // a failed page: the list stays, the load-more ends and the next one asks for that page again
        if (books == null) {
            // For example, failing page 3 sets pageNo back to 2 and url back to pageNo=2. A failed
            // first page leaves pageNo at 1.
            if (pageNo > 1) url = url.replace("pageNo=" + pageNo, "pageNo=" + --pageNo);
            // The callback gets true even on failure, so false is reported only when no further
            // page exists.
            if (loadMoreCallback != null) loadMoreCallback.onCompleted(true);
            return;
        }
        LogUtils.e("devuser", "猜你喜欢总共有：" + totalPages + " 页; pageNo:" + pageNo);
        StatisticsReporter.getInstance().reportClickEvent("信息流加载", module.getModelType() + "", module.getTitle());
        this.totalPages = totalPages;
        // The first answer after clear creates the adapter with show type 1 and installs it with
        // its own layout manager. Later answers go to the else branch and append.
        if (bookAdapter == null) {
            bookAdapter = new UserLikesAdapter(getContext(), books, 1, this);
            bookAdapter.setOnItemClickListener(new UserLikesClickListener(this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bookAdapter);
        } else {
            // itemCount is read before setData, so the insert notice covers positions itemCount to
            // itemCount + books.size() - 1. For example, 10 rows on screen plus 10 new gives 10 to
            // 19.
            int itemCount = bookAdapter.getDatas().size();
            bookAdapter.setData(books);
            bookAdapter.notifyItemRangeInserted(itemCount, books.size());
        }
        if (loadMoreCallback != null) loadMoreCallback.onCompleted(true);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        // unnecessary
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        // Has no effect before the first onRequestLoadMore has created bookAdapter.
        if (bookAdapter != null) {
            // Unlike load-more, this swaps the whole list and leaves pageNo and totalPages
            // untouched.
            bookAdapter.replaceData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreCompletedListener(CompletionListener listener) {
        loadMoreCallback = listener;
    }

    static class UserLikesAdapter extends MultiItemTypeAdapter<Book> {

        public UserLikesAdapter(Context context, List<Book> listData, int showType, BaseComponentViewHolder viewHolder) {
            super(context, listData);
            if (showType == LINEAR_VERTICAL) {
                addItemViewDelegate(new ModuleBookDelegate(this, viewHolder));
            } else if (showType == LINEAR_AND_GRID) {
                addItemViewDelegate(new TopBookDelegate(this));
                addItemViewDelegate(new LaterBookDelegate(this, context));
            }
        }
    }
}
