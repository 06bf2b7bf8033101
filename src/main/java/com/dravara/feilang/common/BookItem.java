/*
 * Pairs a Book with a view-type number that a multi-type list adapter reads through getItemType to
 * pick the row layout; both values are set once in the constructor and have no setters.
 */
package com.dravara.feilang.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravara.feilang.data.network.model.Book;

/**
 * A book in a multi-type list; itemType picks the layout
 */
public class BookItem implements MultiItemEntity {

    private int itemType;
    private Book book;

    public BookItem(int itemType, Book book) {
        this.itemType = itemType;
        this.book = book;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Book getBook() {
        return book;
    }
}
