package com.dravara.common.widget.rv.base;

/**
 * Layout and binding of one kind of item in a multi-type list.
 * MultiItemTypeAdapter asks isForViewType in registration order; the first delegate that returns
 * true handles the item.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
