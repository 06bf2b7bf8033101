package com.dravara.feilang.ui.bookdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Uses the loaded book cover as the detail page's header background
 */
class BookDetailLogoTarget extends CustomTarget<Bitmap> {

    final BookDetailActivity activity;

    BookDetailLogoTarget(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The views are cleared by unbind once the screen is gone.
        if (activity.mHeaderBg != null) {
            activity.mHeaderBg.setImageBitmap(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (activity.mHeaderBg != null) {
            activity.mHeaderBg.setImageDrawable(placeholder);
        }
    }
}
