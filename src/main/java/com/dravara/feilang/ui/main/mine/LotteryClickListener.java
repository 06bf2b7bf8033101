/*
 * Debounced click listener that calls MineFragment.onClick with the tapped view; the fragment, not
 * this class, decides what the tap does.
 */
package com.dravara.feilang.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LotteryClickListener extends DebouncingOnClickListener {
final MineFragment_ViewBinding binding;
final MineFragment fragment;

LotteryClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
        }

@Override
public void doClick(View v) {
        fragment.onClick(v);
        }
}
