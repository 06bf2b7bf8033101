/*
 * Keeps the category page's book list and creates a CategoryViewHolder for each row, reporting the
 * list size to the SeizeAdapter base as its item count. The fragment appends each loaded page with
 * addList and empties the list through getList().clear(); neither path notifies the view, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.dravara.feilang.ui.main.category;

import android.view.ViewGroup;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.SeizeAdapter;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.main.category.viewholder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends SeizeAdapter {

    private List<Book> items = new ArrayList<>();

    /**
     * Appends to the current list, so successive pages accumulate in arrival order.
     */
    public void addList(List<Book> items) {
        this.items.addAll(items);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public List<Book> getList() {
        return items;
    }

    /**
     * Replaces the list reference itself, so a later getList().clear() would also empty the
     * caller's list.
     */
    public void setList(List<Book> items) {
        this.items = items;
    }

    @Override
    public int getSourceItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(parent, this);
    }
}
