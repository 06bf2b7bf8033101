/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), which no registry serves: the impl
 * layout sits in the middle of a dimmed layer, at most 80% of the screen wide.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(0x7F000000);
        centerPopupContainer = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = params.rightMargin = getResources().getDisplayMetrics().widthPixels / 10;
        addView(centerPopupContainer, params);
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
    }

    @Override
    protected View getPopupContentView() {
        return centerPopupContainer;
    }
}
