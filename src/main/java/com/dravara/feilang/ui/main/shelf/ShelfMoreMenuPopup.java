/*
 * An anchored menu popup with two entries, each of which runs its action only after the popup has
 * finished dismissing. The edit entry switches the fragment into edit mode, and the history entry
 * opens WeeklyReadActivity.
 */
package com.dravara.feilang.ui.main.shelf;

import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.core.AttachPopupView;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.readrecord.WeeklyReadActivity;

class ShelfMoreMenuPopup extends AttachPopupView {
    final BookshelfFragment shelfFragment;

    ShelfMoreMenuPopup(BookshelfFragment fragment, Context context) {
        super(context);
        this.shelfFragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_sift_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.edit_tv).setOnClickListener(v -> dismissWith(() -> {
            // When isShelfEmpty is set, only a hint toast is shown. Otherwise edit mode starts,
            // onCheckChanged receives 0 and a click event is reported.
            if (shelfFragment.isShelfEmpty) {
                shelfFragment.toast(shelfFragment.getString(R.string.bookshelf_empty_hint));
            } else {
                shelfFragment.setEditMode(true);
                shelfFragment.onCheckChanged(0);
                shelfFragment.eventReporter.reportClickEvent("点击管理书架","","");
            }
        }));
        findViewById(R.id.history_tv).setOnClickListener(v -> dismissWith(() -> {
            // The intent is built from the fragment's context field and started by the fragment
            // itself.
            Intent intent = new Intent(shelfFragment.context, WeeklyReadActivity.class);
            shelfFragment.startActivity(intent);
        }));
    }
}
