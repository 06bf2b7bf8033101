/*
 * Binds SearchActivity's annotated view fields and its cancel click. Each field gets the required
 * view of the declared type found under the source view, which is the window's decor view when no
 * source is given. The cancel view is wired to SearchViewClickListener and kept so unbind can
 * detach it. unbind nulls every bound field and the target, so a second call fails.
 */
package com.dravara.feilang.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no source view, lookups run under the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'mContentLayout'", LinearLayout.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search_name, "field 'mSearchEdt'", EditText.class);
        target.mSearchHintLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_hint, "field 'mSearchHintLayout'", LinearLayout.class);
        target.mPopularRv = Utils.findRequiredViewAsType(source, R.id.rv_popular_search, "field 'mPopularRv'", RecyclerView.class);
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mHistoryRv'", RecyclerView.class);
        target.historyBox = Utils.findRequiredViewAsType(source, R.id.vgHistoryBox, "field 'historyBox'", ViewGroup.class);
        target.mSearchingLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_layout, "field 'mSearchingLayout'", FrameLayout.class);
        target.mSearchingRv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchingRv'", RecyclerView.class);
        target.mEmptyHintTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_hint, "field 'mEmptyHintTv'", TextView.class);
        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", PullLoadRecyclerView.class);
        View view;
        // The cancel view is kept so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new SearchViewClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity activity = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mContentLayout = null;
            activity.mSearchEdt = null;
            activity.mSearchHintLayout = null;
            activity.mPopularRv = null;
            activity.mHistoryRv = null;
            activity.historyBox = null;
            activity.mSearchingLayout = null;
            activity.mSearchingRv = null;
            activity.mEmptyHintTv = null;
            activity.mSearchResultRv = null;

            // Removing the listener drops its reference to the activity before the view reference
            // is released.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
