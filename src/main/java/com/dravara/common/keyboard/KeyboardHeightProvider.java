package com.dravara.common.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard height. A transparent popup, zero wide and full height, resizes with
 * the keyboard (adjustResize): when the keyboard shows, the popup's visible area shrinks, and the
 * screen height minus the visible bottom is the keyboard height. Observers are told when the height
 * changes.
 * <p>
 * Call {@link #start()} once the screen is attached to its window, {@link #close()} when it is
 * destroyed.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;
    private int keyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new FrameLayout(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
    }

    /**
     * Shows the measuring popup. Does nothing while the screen is not yet attached to a window.
     */
    public void start() {
        if (!isShowing() && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Stops measuring and dismisses the popup.
     */
    public void close() {
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void measureKeyboard() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, screenSize.y - visible.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
