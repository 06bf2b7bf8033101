/*
 * Shows a module's books as a vertical list in the high-score layout. Binding sets the module,
 * title and url, wires the action button and requests the books. The first answer builds a
 * LinearBookAdapter with a single HighScoreLinearConverter delegate, and later answers reset its
 * data. Refresh answers replace the data only once that adapter exists.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.List;

public class HighScoreSelectedLinearLayoutViewHolder extends BaseComponentViewHolder {
    private RecyclerView recyclerView;
    /**
     * Built on the first answer and kept while the holder is recycled. While it is null, refresh
     * answers are dropped.
     */
    private HighScoreSelectedLinearLayoutViewHolder.LinearBookAdapter bookAdapter;
    private TextView titleView;
    private TextView actionButton;

    public HighScoreSelectedLinearLayoutViewHolder(ViewGroup parent, ModuleAdapter adapter) {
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
        // Returns at most the first six chars, so "ABCDEFGH" gives "ABCDEF". A null text throws,
        // since length() is called on it.
        if (text.length() <= 6) return text;
        return text.substring(0, 6);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        //绑定数据
        module = (Module) adapter.getList().get(subSourcePosition);
        // A new layout manager is attached on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        //绑定书籍信息
        titleView.setText(module.getTitle());
        url = "book" + module.getParam();
        //绑定操作按钮到TextView
        bindActionButton(actionButton);
        // Uses the url just built; the answer lands in onRequestModuleData.
        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> data) {
        // A null answer leaves the list as it was.
        if (data == null) return;
        if (bookAdapter == null) {
            bookAdapter = new LinearBookAdapter(itemView.getContext(), data, this);
            bookAdapter.setOnItemClickListener(new HighScoreLinearClickListener(this));
            recyclerView.setAdapter(bookAdapter);
        } else {
            // Later module answers go through resetData, while refresh answers go through
            // replaceData. Both are followed by a full notify.
            bookAdapter.resetData(data);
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
     * Every item uses the one converter delegate, which receives this adapter, the context and the
     * row holder.
     */
    static class LinearBookAdapter extends MultiItemTypeAdapter<Book> {
        public LinearBookAdapter(Context context, List<Book> datas, BaseComponentViewHolder holder) {
            super(context, datas);
            addItemViewDelegate(new HighScoreLinearConverter(this, context, holder));
        }
    }
}
