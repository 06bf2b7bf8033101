/*
 * A centered confirmation dialog for removing books from the shelf. Cancel just closes it. Confirm
 * copies the adapter's selected ids into the fragment's selectedBookIds and, once the dismiss
 * finishes, asks the presenter to delete them.
 */
package com.dravara.feilang.ui.main.shelf;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravara.feilang.R;

class ShelfDeleteConfirmPopup extends CenterPopupView {
    final BookshelfFragment shelfFragment;

    ShelfDeleteConfirmPopup(BookshelfFragment fragment, Context context) {
        super(context);
        this.shelfFragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_delete_bookshelf_confirm_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancel_bt).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm_bt).setOnClickListener(v -> {
            // Clearing the list first keeps ids from an earlier delete out of this request.
            shelfFragment.selectedBookIds.clear();
            shelfFragment.selectedBookIds.addAll(shelfFragment.shelfAdapter.getSelectedBookIds());
            dismissWith(() -> shelfFragment.presenter.requestDeleteBookshelf(shelfFragment.selectedBookIds));
        });
    }
}
