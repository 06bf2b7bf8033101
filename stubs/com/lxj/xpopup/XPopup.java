/*
 * Stand-in for XPopup's entry class (com.lxj.xpopup.XPopup), which no registry serves. Only the
 * builder calls the app makes are here: atView, enableDrag and asCustom.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            // The popup finds its window through its own context; the builder only collects options.
        }

        /** The view an AttachPopupView is placed beside. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** Hands the collected options to the popup; show() puts it on screen. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
