/*
 * Stand-in for the sibling module's video controller base (com.qb.mango.ijkplayer.custom), which is
 * nowhere to be had: the layer over an XVideoPlayer that the app's controllers extend. The player
 * adds it as a child, hands itself over through setVideoPlayer and reports each state change.
 */
package com.qb.mango.ijkplayer.custom;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class XVideoController extends FrameLayout {

    protected XVideoPlayer player;

    public XVideoController(Context context) {
        super(context);
    }

    public void setVideoPlayer(XVideoPlayer player) {
        this.player = player;
    }

    /** Called by the player with its new XVideoPlayer.STATE_* value. */
    public void onPlayStateChanged(int state) {
    }

    /** Called by the player when it goes back to idle (release) or gets a new controller. */
    public void reset() {
    }
}
