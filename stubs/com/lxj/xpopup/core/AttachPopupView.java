/*
 * Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core), which no registry serves: the impl
 * layout is placed next to popupInfo.atView — below it, or above it when the anchor is in the lower
 * half of the window; aligned with the anchor's left edge, or its right edge when the anchor is in
 * the right half.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    protected FrameLayout attachPopupContainer;

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer = new FrameLayout(getContext());
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
    }

    @Override
    protected View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    public BasePopupView show() {
        super.show();
        if (isShow() && popupInfo.atView != null) {
            placeBesideAnchor(popupInfo.atView);
        }
        return this;
    }

    private void placeBesideAnchor(View anchor) {
        View root = (View) getParent();
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int left = anchorLocation[0] - rootLocation[0];
        int top = anchorLocation[1] - rootLocation[1];
        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();

        LayoutParams params = (LayoutParams) attachPopupContainer.getLayoutParams();
        params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = 0;
        int horizontal;
        if (left + anchor.getWidth() / 2 > rootWidth / 2) {
            horizontal = Gravity.END;
            params.rightMargin = rootWidth - (left + anchor.getWidth());
        } else {
            horizontal = Gravity.START;
            params.leftMargin = left;
        }
        int vertical;
        if (top + anchor.getHeight() / 2 > rootHeight / 2) {
            vertical = Gravity.BOTTOM;
            params.bottomMargin = rootHeight - top;
        } else {
            vertical = Gravity.TOP;
            params.topMargin = top + anchor.getHeight();
        }
        params.gravity = horizontal | vertical;
        attachPopupContainer.setLayoutParams(params);
    }
}
