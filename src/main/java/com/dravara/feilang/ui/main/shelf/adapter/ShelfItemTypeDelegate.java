/*
 * Chooses the view type from position alone: the first item is the cover header (type 1) and every
 * other item is a row (type 2), matching the layouts NewBookshelfAdapter registers.
 */
package com.dravara.feilang.ui.main.shelf.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.dravara.feilang.data.network.model.BookShelfDataModel;

import java.util.List;

class ShelfItemTypeDelegate extends BaseMultiTypeDelegate<BookShelfDataModel> {

    final NewBookshelfAdapter adapter;

    ShelfItemTypeDelegate(NewBookshelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemType(List<? extends BookShelfDataModel> list, int i) {
        if (i==0){
            return 1;
        }else {
            return 2;
        }
    }
}
