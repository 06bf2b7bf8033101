package com.dravara.feilang.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to the fragment; repeated clicks before the debounce resets are
 * dropped.
 */
class AvatarClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;

    AvatarClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // Every click listener of this fragment calls the same onClick, so the fragment must
        // dispatch on the view.
        fragment.onClick(v);
    }
}
