/*
 * Message row listener: debounced clicks go to MineFragment.onClick, which opens message
 * notifications when logged in and the login screen otherwise.
 */
package com.dravara.feilang.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgNotificationClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;
    MsgNotificationClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
