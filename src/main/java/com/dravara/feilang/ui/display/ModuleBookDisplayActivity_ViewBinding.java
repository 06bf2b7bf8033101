/*
 * ButterKnife view binding for the book display activity: it looks up the pull-load list by id
 * into the activity's recyclerView field and clears that field again on unbind.
 */
package com.dravara.feilang.ui.display;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.feilang.R;

public class ModuleBookDisplayActivity_ViewBinding implements Unbinder {
    private ModuleBookDisplayActivity target;

    @UiThread
    public ModuleBookDisplayActivity_ViewBinding(ModuleBookDisplayActivity target) {
        // Binding against the activity uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleBookDisplayActivity_ViewBinding(ModuleBookDisplayActivity target, View source) {
        this.target = target;
        // The required lookup throws if the id is missing or the view is not a
        // PullLoadRecyclerView, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.module_display_recycler, "field 'recyclerView'", PullLoadRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ModuleBookDisplayActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
