/*
 * Stand-in for umeng share's ShareAction (com.umeng.socialize), which no registry serves. share()
 * hands the content to the platform's own share sheet (ACTION_SEND chooser with the text: title,
 * description, link), then answers the listener: onStart, then onResult — or onError when no app
 * on the device can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String content = web != null ? web.toShareText() : "";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(Intent.createChooser(send, String.valueOf(platform)));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
