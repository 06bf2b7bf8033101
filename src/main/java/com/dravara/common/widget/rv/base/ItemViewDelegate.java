package com.dravara.common.widget.rv.base;

/**
 * 多类型列表中一种条目的布局与绑定。
 * MultiItemTypeAdapter 按注册顺序询问 isForViewType，第一个返回 true 的委托负责该条目。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
