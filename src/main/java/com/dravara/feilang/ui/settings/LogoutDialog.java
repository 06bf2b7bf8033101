/*
 * Centered confirmation popup built from dialog_logout for the settings screen's logout row.
 * Cancel only dismisses it. Confirm dismisses it and waits for the dismissal to finish, then
 * clears the stored session id, posts the logout bus event, hides the activity's logout row,
 * resets the bound-phone flag and finishes the activity.
 */
package com.dravara.feilang.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.feilang.R;

import org.greenrobot.eventbus.EventBus;

class LogoutDialog extends CenterPopupView {
    final SettingsActivity activity;

    LogoutDialog(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_logout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View.OnClickListener listener = v -> dismiss();
        findViewById(R.id.tv_cancel).setOnClickListener(listener);

        listener = v -> {
            dismissWith(() -> {
                //清除缓存的会员session信息
                AccountManager.getInstance().updateSessionId("");

                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", false);
                // SettingsActivity.onBusEvent handles type 3 and hides mLogoutTv when isLogin is
                // false, so the next line sets the same state directly.
                EventBus.getDefault().post(new BusEvent(3, bundle));
                activity.mLogoutTv.setVisibility(View.GONE);
                AccountManager.getInstance().setUserBindPhone(false);
                activity.finish();
            });
        };
        findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }
}
