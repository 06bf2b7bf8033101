/*
 * Shows a borderless dialog built from dialog_video_action, with a transparent window as wide as
 * the screen. Its only wired control is a cancel view. Clicking it closes the dialog and then
 * hands the clicked view to the listener set through setButtonClickedListener, if one is set.
 * Touches outside the dialog do not close it.
 */
package com.dravara.feilang.ui.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.R;
import com.way.x.reader.utils.ScreenUtils;

public class VideoActionDialog extends Dialog {

    private OnButtonClickedListener listener;
    private Activity activity;

    public VideoActionDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_video_action);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (DimenUtils.checkHasNavigationBar(activity)) {
            // When a navigation bar is present, the height is the second value of the screen size
            // minus the bar height, so the dialog stops above the bar. Otherwise the dialog fills
            // the window.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenSize(activity)[1]
                    - DimenUtils.getNavigationBarHeight(activity));
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        findViewById(R.id.action_cancel_tv).setOnClickListener(v -> {
            dismiss();
            cancel();
            if (listener != null) {
                listener.onClicked(v);
            }
        });

        // 设置点击空白区域是否关闭弹窗
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns the dialog so calls can be chained, e.g. new
     * VideoActionDialog(a).setButtonClickedListener(l).show().
     */
    public VideoActionDialog setButtonClickedListener(OnButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClickedListener {
        void onClicked(View v);
    }
}
