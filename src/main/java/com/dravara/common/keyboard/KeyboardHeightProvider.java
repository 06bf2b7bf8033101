package com.dravara.common.keyboard;

import android.app.Activity;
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
 * 测量软键盘高度. 在界面上放一个宽 0、高满屏、随键盘调整大小（adjustResize）的透明弹窗：
 * 键盘弹出时弹窗可见区域变矮，屏幕高度减去可见区域底边就是键盘高度. 高度变化时通知观察者.
 * <p>
 * 界面挂上窗口后调用 {@link #start()}，界面销毁时调用 {@link #close()}.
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
        setBackgroundDrawable(new ColorDrawable(0));
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
    }

    /**
     * 显示测量用的弹窗. 界面尚未挂上窗口时不做任何事.
     */
    public void start() {
        if (!isShowing() && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 停止测量并关闭弹窗.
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
