/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), which no registry serves. The popup
 * is a full-window layer added to the activity's decor view, so its views are part of the
 * activity's hierarchy (findViewById, clicks and screenshots reach them). Members: show, dismiss,
 * dismissWith, isShow, getImplLayoutId, onCreate and popupInfo.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;

    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** The layout shown inside the popup. */
    protected abstract int getImplLayoutId();

    /** Puts the inflated impl layout in place; each popup type lays it out its own way. */
    protected abstract void initPopupContent();

    /** The part of the popup that holds the impl layout; touches outside it count as outside. */
    protected abstract View getPopupContentView();

    /** Runs once, after the impl layout is inflated and before the popup first appears. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Dismisses the popup, then runs the task once it is gone. */
    public void dismissWith(Runnable task) {
        if (!showing) {
            return;
        }
        dismiss();
        if (task != null) {
            task.run();
        }
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layer takes every touch the content leaves, so nothing reaches the screen below.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            getPopupContentView().getGlobalVisibleRect(rect);
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (!rect.contains(location[0] + (int) event.getX(), location[1] + (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes the popup rather than the screen.
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
