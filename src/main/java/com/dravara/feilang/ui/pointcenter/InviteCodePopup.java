/*
 * A centered popup for entering an invite code. Cancel only closes it. Confirm closes it first,
 * then checks the text: an empty entry gets an error toast, and any other entry goes to the
 * presenter's bindInviteCode together with the activity's sessionId.
 */
package com.dravara.feilang.ui.pointcenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravara.feilang.R;

class InviteCodePopup extends CenterPopupView {

    final PointsCenterActivity activity;

    InviteCodePopup(PointsCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.point_center_invite_code_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText inviteCodeEt = findViewById(R.id.invite_code);

        findViewById(R.id.cancel).setOnClickListener((v) -> {
            dismiss();
        });

        findViewById(R.id.confirm).setOnClickListener((v) -> {
            dismissWith(() -> {
                // The text is read after the popup has closed, inside the dismissWith callback.
                String inviteCode = inviteCodeEt.getText().toString();
                // TextUtils.isEmpty is true for null or zero length, so blank input never reaches
                // the presenter.
                if(TextUtils.isEmpty(inviteCode)) {
                    activity.toast("邀请码错误，请重新输入");
                } else {
                    activity.presenter.bindInviteCode(inviteCode, activity.sessionId);
                }
            });
        });
    }
}
