/*
 * Connects LibraryFragment's six view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails during binding if an id is absent or
 * the view is not of the given type, so the layout and the field types must match. unbind works
 * once; a second call throws IllegalStateException because target has already been cleared.
 */
package com.dravara.feilang.ui.main.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class LibraryFragment_ViewBinding implements Unbinder {
    private LibraryFragment target;

    @UiThread
    public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.tableGroup = Utils.findRequiredViewAsType(source, R.id.table_group, "field 'tableGroup'", RadioGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.signIv = Utils.findRequiredViewAsType(source, R.id.sign_iv, "field 'signIv'", ImageView.class);
        target.signSearchBox = Utils.findRequiredViewAsType(source,R.id.sign_search_box,"field 'signSearchBox'",ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields read as null, which is why code such as
        // changeTitleColor checks signSearchBox.
        target.mViewPager = null;
        target.tableGroup = null;
        target.toolbar = null;
        target.searchIv = null;
        target.signIv = null;
        target.signSearchBox = null;
    }
}
