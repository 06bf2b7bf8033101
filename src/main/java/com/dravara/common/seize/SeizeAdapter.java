package com.dravara.common.seize;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分段列表中的一段：可选的头部 View 加上 getSourceItemCount() 个数据条目。
 * 通过 BaseRecyclerAdapter.setSeizeAdapters 挂到 RecyclerView 上。
 */
public abstract class SeizeAdapter {

    private View header;
    private BaseRecyclerAdapter parent;

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public View getHeader() {
        return header;
    }

    void attach(BaseRecyclerAdapter parent) {
        this.parent = parent;
    }

    /**
     * 本段在列表中占的条目数：头部（如有）加数据条目
     */
    int getItemCount() {
        return (header != null ? 1 : 0) + getSourceItemCount();
    }

    public abstract Object getItem(int position);

    public abstract int getSourceItemCount();

    public int getSourceItemViewType(int position) {
        return 0;
    }

    public abstract BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType);

    /**
     * 数据变化后刷新整个列表
     */
    public void notifyDataSetChanged() {
        if (parent != null) {
            parent.notifyDataSetChanged();
        }
    }
}
