/*
 * Shows a module's books in a GridView under the module title. Binding sets module and url, wires
 * the action button and requests the books. The first answer creates a RecommendedBookDelegate
 * adapter, and later answers replace its list. Refresh answers are applied only once that adapter
 * exists.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.List;

public class RecommendedViewHolder extends BaseComponentViewHolder {
    /**
     * Null until the first answer, then kept across binds of this holder.
     */
    ListAdapter<Book> bookAdapter;
    private GridView gridView;
    private TextView actionButton;
    private TextView titleView;

    public RecommendedViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_recommended, parent, false), adapter);
        gridView = itemView.findViewById(R.id.grid_view);
        actionButton = itemView.findViewById(R.id.recommended_action_tv);
        titleView = itemView.findViewById(R.id.title_text_view);
    }

    private void bindBooks(Context context, List<Book> data) {
        // A reused adapter gets the new list and a full notify. A new adapter is attached already
        // holding its data, so it needs no notify.
        if (bookAdapter != null) {
            bookAdapter.setList(data);
            bookAdapter.notifyDataSetChanged();
        } else {
            //绑定数据
            bookAdapter = new RecommendedBookDelegate(this, context, R.layout.item_module_recommended_book, data);
            bookAdapter.setOnItemClickedListenerAdapter(new RecommendedBookClickListener(this));
            gridView.setAdapter(bookAdapter);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        //绑定数据
        module = (Module) adapter.getList().get(subSourcePosition);
        // Both the "more" click and refresh send this url.
        url = "book" + module.getParam();
        //绑定操作按钮与模块标题
        bindActionButton(actionButton);
        titleView.setText(module.getTitle());
        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> data) {
        // A null answer keeps the current books.
        if (data == null) return;
        bindBooks(itemView.getContext(), data);
    }

    @Override
    public void onRequestRefresh(List<Book> data) {
        // A refresh answer that arrives before any module answer is dropped.
        if (bookAdapter != null) {
            bookAdapter.setList(data);
            bookAdapter.notifyDataSetChanged();
        }
    }
}
