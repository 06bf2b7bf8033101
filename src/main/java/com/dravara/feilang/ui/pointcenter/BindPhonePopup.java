/*
 * A centered popup that asks the user to bind a phone number. Cancel dismisses the popup held in
 * the activity's bindPhonePopup field. Confirm closes this popup, then opens BindPhoneActivity
 * from the hosting activity.
 */
package com.dravara.feilang.ui.pointcenter;

import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.bindphone.BindPhoneActivity;

class BindPhonePopup extends CenterPopupView {

    final PointsCenterActivity activity;

    BindPhonePopup(PointsCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.point_center_bind_phone_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.cancel).setOnClickListener((v) -> {
            activity.bindPhonePopup.dismiss();
        });

        findViewById(R.id.confirm).setOnClickListener((v) -> {
            // dismissWith runs the block only after this popup has finished closing, so the new
            // activity starts once the dialog is gone.
            dismissWith(() -> {
                Intent intent = new Intent();
                intent.setClass(activity, BindPhoneActivity.class);
                activity.startActivity(intent);
                activity.bindPhonePopup.dismiss();
            });
        });
    }
}
