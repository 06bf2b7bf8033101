package com.dravara.common.keyboard;

/**
 * Callback for soft keyboard height changes.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      keyboard height in pixels, 0 when the keyboard is hidden
     * @param orientation current screen orientation, such as
     *                    {@link android.content.res.Configuration#ORIENTATION_PORTRAIT}
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
