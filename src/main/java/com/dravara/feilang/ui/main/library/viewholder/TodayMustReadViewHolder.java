/*
 * Shows the today-must-read module. Binding takes the module from the outer adapter's list, sets
 * the title and the more button, and asks the presenter for the module's books. When the books
 * arrive, a new three-column grid adapter is built with a top-book and an other-book delegate and
 * installed. Later refreshes reuse that adapter in place. layoutType is fixed at construction and
 * passed to both delegates.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.List;

/**
 * 今日必读
 */
public class TodayMustReadViewHolder extends BaseComponentViewHolder {

    private RecyclerView recyclerView;
    private TextView actionButton, titleView;
    int layoutType;
    TodayMustReadAdapter bookAdapter;

    public TodayMustReadViewHolder(ViewGroup parent, ModuleAdapter adapter, int layoutType) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_today_must_read, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.rv);
        actionButton = itemView.findViewById(R.id.tv_must_read_more);
        titleView = itemView.findViewById(R.id.tv_title);
        this.layoutType = layoutType;
    }

    /**
     * Each call replaces the adapter, the click listener and the layout manager, so every
     * module-data answer rebuilds the grid from scratch instead of appending.
     */
    private void bindBooks(List<Book> books) {
        bookAdapter = new TodayMustReadAdapter(getContext(), books, layoutType, this);
        bookAdapter.setOnItemClickListener(new TodayMustReadClickListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new TodayMustReadSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bookAdapter);
    }

    /**
     * Keeps at most the first 6 characters: "ABCDEFGH" gives "ABCDEF" and "ABC" stays "ABC". A
     * null author throws NullPointerException.
     */
    static String truncate(String author) {
        return author.length() > 6 ? author.substring(0, 6) : author;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        module = (Module) adapter.getList().get(subSourcePosition);
        // The url is the module parameter with a "book" prefix; the presenter's answer comes back
        // through onRequestModuleData.
        url = "book" + module.getParam();
        bindActionButton(actionButton);
        titleView.setText(module.getTitle());
        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        // A null list leaves the grid exactly as it was.
        if (books == null)
            return;

        bindBooks(books);
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        // Does nothing until module data has built bookAdapter at least once.
        if (bookAdapter != null) {
            bookAdapter.resetData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }

    static class TodayMustReadAdapter extends MultiItemTypeAdapter<Book> {

        public TodayMustReadAdapter(Context context, List<Book> listData, int layoutType, BaseComponentViewHolder viewHolder) {
            super(context, listData);
            // Both delegates are registered in this order; which one draws a given row is decided
            // by their own isForViewType checks.
            addItemViewDelegate(new TodayMustReadTopBookDelegate(this, layoutType, context, viewHolder));
            addItemViewDelegate(new TodayMustReadOtherBookDelegate(this, layoutType, viewHolder));
        }
    }
}
