/*
 * Hands debounced clicks to MineFragment.onClick; DebouncingOnClickListener's gate is shared by
 * every subclass, so a second tap in the same frame, on any view, is dropped.
 */
package com.dravara.feilang.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MiscClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;

    MiscClickListener(MineFragment_ViewBinding mineFragment_ViewBinding, MineFragment mineFragment) {
        this.binding = mineFragment_ViewBinding;
        this.fragment = mineFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
