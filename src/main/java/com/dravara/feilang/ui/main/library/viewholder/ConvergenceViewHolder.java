/*
 * Shows a module as a titled grid of books. Binding sets module and url, wires the action button
 * and asks the presenter for the module's books. The first answer creates the grid's adapter, and
 * later answers replace its list. Refresh answers only update an adapter that already exists.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.common.widget.XGrideView;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.List;

/**
 * 聚合式显示样式
 */
public class ConvergenceViewHolder extends BaseComponentViewHolder {
    /**
     * Created on the first data answer and reused across later binds of this holder.
     */
    ListAdapter<Book> bookAdapter;
    private XGrideView gridView;
    TextView actionButton;
    private TextView titleView;

    public ConvergenceViewHolder(View parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_convergence, (ViewGroup) parent, false), adapter);
        gridView = itemView.findViewById(R.id.grid_view);
        actionButton = itemView.findViewById(R.id.convergence_action_tv);
        titleView = itemView.findViewById(R.id.convergence_title_tv);
    }

    private void bindBooks(Context context, List<Book> data) {
        // The adapter is created only once, so a recycled holder keeps it and swaps only the list.
        if (bookAdapter == null) {
            //绑定数据
            bookAdapter = new ConvergenceItemAdapter(this, context, R.layout.item_convergence_book, data, context);
            bookAdapter.setOnItemClickedListenerAdapter(new ConvergenceClickListener(this));
            gridView.setAdapter(bookAdapter);
        } else {
            bookAdapter.setList(data);
        }
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        //绑定数据
        module = (Module) adapter.getList().get(subSourcePosition);
        // Example: a param of "/x?pageNo=1" gives "book/x?pageNo=1". The same string is used by
        // refresh and passed to the "more" screen.
        url = "book" + module.getParam();
        titleView.setText(module.getTitle());
        //绑定操作按钮到TextView
        bindActionButton(actionButton);

        // Requested last, after module and url are set, because both the answer and the button
        // clicks read them.
        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> data) {
        // A null answer keeps the books already shown.
        if (data == null) return;
        bindBooks(getContext(), data);
    }

    @Override
    public void onRequestRefresh(List<Book> data) {
        // Before the first module answer there is no adapter, so a refresh answer is dropped.
        if (bookAdapter != null) {
            bookAdapter.setList(data);
            bookAdapter.notifyDataSetChanged();
        }
    }
}
