package com.dravara.feilang.ui.profile.gender;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dravara.feilang.R;

/**
 * Gender picker dialog. Gender codes: 1 male, 2 female, 3 secret (unknown).
 */
public class GenderDialog {

    public interface Listener {
        void onGenderSelected(int sex);
    }

    private final AlertDialog dialog;

    public GenderDialog(Activity activity, int sex, Listener listener) {
        // The list order follows the gender codes: item i is code i+1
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
