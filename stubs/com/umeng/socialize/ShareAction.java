/*
 * Stand-in for umeng share's ShareAction (com.umeng.socialize), which no registry serves. share()
 * hands the content to the platform's own share sheet: an ACTION_SEND chooser (titled with the
 * chosen platform) with the text — title, description, link and picture url.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;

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

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, web != null ? web.toShareText() : "");
        activity.startActivity(Intent.createChooser(send, String.valueOf(platform)));
    }
}
