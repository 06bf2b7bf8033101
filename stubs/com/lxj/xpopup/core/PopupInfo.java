/*
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core), which no registry serves: the options a
 * popup is shown with. Only the fields the app reads or writes are here.
 */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** A touch outside the popup's content dismisses it. */
    public boolean isDismissOnTouchOutside = true;
    /** Drag-to-dismiss; centre and attach popups can't be dragged, so only the option is kept. */
    public boolean enableDrag = true;
    /** The anchor of an AttachPopupView. */
    public View atView;
}
