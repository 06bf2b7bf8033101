package com.dravara.feilang.ui;

import static com.dravara.feilang.BackendTestBase.idleUntil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What the book-page tests do on the screens: find rows, read their texts. */
public final class BooksUi {

    private BooksUi() {
    }

    /** The laid-out row view at position (scrolled into view first). */
    public static View row(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
        }
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
