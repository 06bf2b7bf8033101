/*
 * Adapter for the popular-books list. The context-only constructor starts with an empty ArrayList
 * and registers PopularItemDelegate, which accepts every Book.
 */
package com.dravara.feilang.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

import java.util.ArrayList;
import java.util.List;

public class PopularRvAdapter extends MultiItemTypeAdapter<Book> {

    public PopularRvAdapter(Context context) {
        this(context, new ArrayList<>());
        addItemViewDelegate(new PopularItemDelegate(this));
    }

    public PopularRvAdapter(Context context, List<Book> datas) {
        super(context, datas);
    }
}
