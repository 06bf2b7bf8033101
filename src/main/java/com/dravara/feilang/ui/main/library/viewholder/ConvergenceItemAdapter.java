/*
 * Binds each book of the convergence list into its row view. Glide loads the cover into the logo
 * image, and the book name goes into the name text.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

import java.util.List;

/**
 * 聚合组件列表适配器
 */
class ConvergenceItemAdapter extends ListAdapter<Book> {

    final ConvergenceViewHolder holder;
    final Context glideContext;

    /**
     * Glide uses glideContext while the base adapter receives context.
     */
    ConvergenceItemAdapter(ConvergenceViewHolder holder, Context context, int layoutResId, List<Book> data, Context glideContext) {
        super(context, layoutResId, data);
        this.holder = holder;
        this.glideContext = glideContext;
    }

    @Override
    public void bindModel(View itemView, Book model, int position) {
        // The same default cover serves as placeholder and error image, so a row whose URL is
        // missing or fails to load still shows a cover rather than an empty image.
        Glide.with(glideContext).load(model.getBookLogoUrl()).error(R.mipmap.ic_def_book_cover).placeholder(R.mipmap.ic_def_book_cover).into((ImageView) itemView.findViewById(R.id.iv_book_logo));
        ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(model.getBookName());
    }
}
