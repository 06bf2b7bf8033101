package com.dravara.common.keyboard;

/**
 * 软键盘高度变化的回调.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      键盘高度（像素），0 表示键盘已收起
     * @param orientation 当前屏幕方向，{@link android.content.res.Configuration#ORIENTATION_PORTRAIT} 等
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
