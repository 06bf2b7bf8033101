/*
 * Shows a module's books in a three-column grid, where a HighScoreSpanSizeLookup sets how many
 * columns each item takes. Binding sets module, title and url, wires the action button and
 * requests the books. The first answer builds a GridBookAdapter, and later module and refresh
 * answers replace its data. The adapter has two item delegates, one named for the first book and
 * one for the others.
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
 * 高分精选展示
 */
public class HighScoreSelectedViewHolder extends BaseComponentViewHolder {
    private RecyclerView recyclerView;
    /**
     * Null until the first answer arrives, and refresh answers are dropped while it is null.
     */
    private HighScoreSelectedViewHolder.GridBookAdapter bookAdapter;
    private TextView titleView;
    private TextView actionButton;

    public HighScoreSelectedViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_high_score, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.title_text_view);
        actionButton = itemView.findViewById(R.id.action_text_view);
    }

    /**
     * 如果名字超过6个字， 截取、前6个
     */
    static String truncate(String text) {
        // Keeps only the first six chars of a longer name, so a nine-char title shows six. A null
        // text throws on length().
        if (text.length() <= 6) return text;
        return text.substring(0, 6);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        //绑定数据
        module = (Module) adapter.getList().get(subSourcePosition);
        // Three columns, with a fresh manager on each bind. Each item's column span comes from
        // HighScoreSpanSizeLookup, which is given this holder.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        //设置各项所占的列数
        layoutManager.setSpanSizeLookup(new HighScoreSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        //绑定书籍信息
        titleView.setText(module.getTitle());
        url = "book" + module.getParam();
        //绑定操作按钮到TextView
        bindActionButton(actionButton);
        // Sent after url and module are set, because both the answer and the button clicks read
        // them.
        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> data) {
        // A null answer keeps the current grid.
        if (data == null) return;
        if (bookAdapter == null) {
            bookAdapter = new GridBookAdapter(itemView.getContext(), data, this);
            bookAdapter.setOnItemClickListener(new HighScoreClickListener(this));
            recyclerView.setAdapter(bookAdapter);
        } else {
            // An existing adapter keeps its two delegates and only gets the new books.
            bookAdapter.replaceData(data);
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestRefresh(List<Book> data) {
        if (bookAdapter != null) {
            bookAdapter.replaceData(data);
            bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first-book delegate is registered before the delegate for the other books.
     */
    static class GridBookAdapter extends MultiItemTypeAdapter<Book> {
        public GridBookAdapter(Context context, List<Book> datas, BaseComponentViewHolder holder) {
            super(context, datas);
            addItemViewDelegate(new HighScoreFirstBookDelegate(this, context, holder));
            addItemViewDelegate(new HighScoreOtherBookDelegate(this, context, holder));
        }
    }
}
