/*
 * Glide bitmap target for the shelf's cover header. It scales the downloaded cover and hands it to
 * ImageBinder together with the header ImageView, reading the Context through the adapter.
 */
package com.dravara.feilang.ui.main.shelf.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.ImageBinder;

class CoverImageTarget extends CustomTarget<Bitmap> {

    final NewBookshelfAdapter adapter;
    final ImageView imageView;

    CoverImageTarget(NewBookshelfAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Scales to half the screen width by half of 236dp, without filtering; for example, 1080px
        // wide at density 3 gives 540x354.
        Bitmap bitmap = Bitmap.createScaledBitmap(resource, DimenUtils.getScreenWidth(adapter.context) / 2, DimenUtils.dp2px(236) / 2, false);
        ImageBinder.with(adapter.context).size(300).put(bitmap, imageView);

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide may reuse the bitmap once the load is cleared, so the view must drop it here.
        imageView.setImageDrawable(null);
    }
}
