/*
 * Centered popup that MineFragment shows when a user with cached info but no phone number taps the
 * lottery entry. Close hides the fragment's shared popup. Bind dismisses this popup first, then,
 * once that finishes, opens BindPhoneActivity from the fragment and dismisses the shared popup
 * reference again.
 */
package com.dravara.feilang.ui.main.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;

class BindPhonePopup extends CenterPopupView {

    /**
     * Owning fragment: supplies the activity for the intent and the popupView that both buttons
     * dismiss.
     */
    final MineFragment fragment;
    BindPhonePopup(MineFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bind_phone;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        /* close */
        View closeIv = findViewById(R.id.binditem_close_tv);
        closeIv.setOnClickListener(v -> fragment.popupView.dismiss());
        /* bind phone */
        View bindTv = findViewById(R.id.binditem_bind_tv);
        bindTv.setOnClickListener(v -> dismissWith(() -> {
            /* 跳转绑定页面 */
            Intent intent = new Intent();
            intent.setClass(fragment.activity, BindPhoneActivity.class);
            fragment.startActivity(intent);
            fragment.popupView.dismiss();
        }));
    }
}
