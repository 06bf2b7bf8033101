/*
 * Builds a modal confirm dialog from values gathered in its Builder. create passes the Builder to
 * the private constructor, which inflates the layout, copies the message and button titles, and
 * sizes the window. Both buttons share one listener that closes the dialog and then reports which
 * button was tapped. The caller still has to call show on the returned dialog.
 */
package com.dravara.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravara.feilang.R;

/**
 * Confirm dialog: a message with cancel and OK buttons; tapping either closes it and calls back.
 */
public class ConfirmDialog extends Dialog {

    private ConfirmDialog(Activity activity, Builder builder) {
        super(activity, R.style.WidgetDialog);
        setContentView(R.layout.widget_dialog_confirm);
        TextView messageTv = findViewById(R.id.widget_confirm_message);
        TextView negativeTv = findViewById(R.id.widget_confirm_negative);
        TextView positiveTv = findViewById(R.id.widget_confirm_positive);
        messageTv.setText(builder.message);
        // Button titles replace the layout's own text only when non-empty, so a null or empty
        // title keeps the default wording.
        if (!TextUtils.isEmpty(builder.negativeTitle)) {
            negativeTv.setText(builder.negativeTitle);
        }
        if (!TextUtils.isEmpty(builder.positiveTitle)) {
            positiveTv.setText(builder.positiveTitle);
        }
        // dismiss runs before the callback, so the dialog is already closing when the caller
        // learns the choice. positiveAction is true only when the tapped view is
        // widget_confirm_positive, and false for the cancel button.
        View.OnClickListener clickListener = v -> {
            dismiss();
            if (builder.buttonClickListener != null) {
                builder.buttonClickListener.onButtonClick(v.getId() == R.id.widget_confirm_positive);
            }
        };
        negativeTv.setOnClickListener(clickListener);
        positiveTv.setOnClickListener(clickListener);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen width in pixels, e.g. 1080 px gives 864 px. The other
            // window attributes are kept as they were.
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    /**
     * positiveAction is true when OK was tapped.
     */
    public interface OnButtonClickListener {
        void onButtonClick(boolean positiveAction);
    }

    public static class Builder {
        private String message;
        private String negativeTitle;
        private String positiveTitle;
        private OnButtonClickListener buttonClickListener;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder negtiveTitle(String negativeTitle) {
            this.negativeTitle = negativeTitle;
            return this;
        }

        public Builder positiveTitle(String positiveTitle) {
            this.positiveTitle = positiveTitle;
            return this;
        }

        public Builder setButtonClickListener(OnButtonClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        public ConfirmDialog create(Activity activity) {
            return new ConfirmDialog(activity, this);
        }
    }
}
