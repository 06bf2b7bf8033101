/*
 * Wraps a Dialog with one button per share platform plus a cancel button. The constructor wires
 * each button to onItemClick with its index, and showDialog pins the window to the bottom at full
 * width before showing it. A tap closes the panel and starts a Umeng ShareAction for the matching
 * platform, using a web link built from the ShareInfo. It then notifies the optional listener with
 * the index.
 */
package com.dravara.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dravara.common.data.ShareInfo;
import com.dravara.feilang.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom share panel: once a platform is chosen, shares the link, title, description and image of
 * the ShareInfo, and tells OnShareItemClickListener which item was chosen.
 * Positions: 0 WeChat friends, 1 WeChat Moments, 2 QQ, 3 Qzone.
 */
public class ShareDialog {

    /**
     * ITEM_IDS and PLATFORMS are parallel arrays: the button at index i shares to PLATFORMS[i], so
     * both must keep the same length and order.
     */
    private static final int[] ITEM_IDS = {R.id.widget_share_wechat, R.id.widget_share_moments,
            R.id.widget_share_qq, R.id.widget_share_qzone};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private final Activity activity;
    private final ShareInfo shareInfo;
    private final Dialog dialog;
    private OnShareItemClickListener shareItemClickListener;

    public ShareDialog(Activity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        dialog = new Dialog(activity, R.style.WidgetDialog);
        dialog.setContentView(R.layout.widget_dialog_share);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            final int position = i;
            // position is copied into a final local on each pass, so each lambda keeps its own
            // index.
            dialog.findViewById(ITEM_IDS[i]).setOnClickListener(v -> onItemClick(position));
        }
        dialog.findViewById(R.id.widget_share_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(int position);
    }

    public void setShareItemClickListener(OnShareItemClickListener listener) {
        this.shareItemClickListener = listener;
    }

    public void showDialog() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private void onItemClick(int position) {
        dialog.dismiss();
        share(PLATFORMS[position]);
        if (shareItemClickListener != null) {
            shareItemClickListener.onShareItemClick(position);
        }
    }

    private void share(SHARE_MEDIA platform) {
        // The ShareInfo's own activity takes precedence; the constructor's activity is used only
        // when that one is null.
        Activity from = shareInfo.getActivity() != null ? shareInfo.getActivity() : activity;
        UMWeb web = new UMWeb(shareInfo.getLinkUrl());
        web.setTitle(shareInfo.getTitle());
        web.setDescription(shareInfo.getContent());
        // A thumbnail is attached only when imgUrl is non-empty; otherwise the link is shared with
        // just its title and description.
        if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
            web.setThumb(new UMImage(from, shareInfo.getImgUrl()));
        }
        new ShareAction(from)
                .setPlatform(platform)
                .withMedia(web)
                .share();
    }
}
