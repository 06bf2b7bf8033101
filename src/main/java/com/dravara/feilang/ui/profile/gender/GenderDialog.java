package com.dravara.feilang.ui.profile.gender;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dravara.feilang.R;

/**
 * 选择性别的对话框。性别代码：1男，2女，3保密（未知）。
 */
public class GenderDialog {

    public interface Listener {
        void onGenderSelected(int sex);
    }

    private final AlertDialog dialog;

    public GenderDialog(Activity activity, int sex, Listener listener) {
        // 列表顺序与性别代码一致：第 i 项对应代码 i+1
        int checked = sex >= 1 && sex <= 3 ? sex - 1 : 2;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.profile_info_gender)
                .setSingleChoiceItems(R.array.profile_gender, checked, (d, which) -> {
                    d.dismiss();
                    if (which + 1 != sex) {
                        listener.onGenderSelected(which + 1);
                    }
                })
                .setNegativeButton(R.string.cancel_text, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
