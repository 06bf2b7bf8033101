/*
 * A row that loads no data. Binding only makes the whole item open a fixed page through Router,
 * and the presenter answers are ignored.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.general.router.Router;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.List;

public class ReadPrefViewHolder extends BaseComponentViewHolder {

    public ReadPrefViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_read_pref, parent, false), adapter);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        // The listener is set again on every bind. This row never calls bindActionButton, so
        // module and url stay unset.
        itemView.setOnClickListener(v -> Router.with(itemView.getContext()).uri("mango://read.pref.page").go());
    }

    /**
     * This row sends no request, so these callbacks have nothing to handle.
     */
    @Override
    public void onRequestModuleData(List<Book> data) {

    }

    @Override
    public void onRequestRefresh(List<Book> data) {

    }
}
