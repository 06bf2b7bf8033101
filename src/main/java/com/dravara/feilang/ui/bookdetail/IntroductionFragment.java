/*
 * Creates the intro page with the summary kept in its arguments bundle, so the text comes back
 * when the system recreates the fragment, and shows it in the inflated layout.
 */
package com.dravara.feilang.ui.bookdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravara.common.mvp.BaseFragment;
import com.dravara.feilang.R;

/**
 * Book detail intro fragment: shows the summary the detail page already has
 */
public class IntroductionFragment extends BaseFragment {

    static Fragment newInstance(String summary) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView; a null summary shows as empty text.
        bundle.putString("summary", summary);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        TextView summaryTv = view.findViewById(R.id.summary_tv);
        // Arguments are absent only when newInstance was not used; the layout's own text then
        // stays.
        if (getArguments() != null) {
            summaryTv.setText(getArguments().getString("summary"));
        }
        return view;
    }
}
