/*
 * Adapter for the search-history list. The context-only constructor starts from an empty ArrayList
 * and registers HistoryItemDelegate. indexOf and contains match entries by history name, not by
 * object identity.
 */
package com.dravara.feilang.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryRvAdapter extends MultiItemTypeAdapter<LocalSearchHistoryItemBean> {

    public HistoryRvAdapter(Context context) {
        this(context, new ArrayList<>());
        addItemViewDelegate(new HistoryItemDelegate(this));
    }

    public HistoryRvAdapter(Context context, List<LocalSearchHistoryItemBean> datas) {
        super(context, datas);
    }

    public boolean contains(LocalSearchHistoryItemBean item) {
        return indexOf(item) >= 0;
    }

    /**
     * Linear scan that returns the first index whose name equals the item's, or -1 for null or no
     * match. A new item named "java" finds a stored "java" entry at index 2 even though they are
     * different objects.
     */
    public int indexOf(LocalSearchHistoryItemBean item) {
        if (item == null) return -1;

        int index;
        int size = mDatas.size();
        for (index = 0; index < size; index++) {
            if (item.getHistoryName().equals(mDatas.get(index).getHistoryName())) {
                return index;
            }
        }
        return -1;
    }
}
