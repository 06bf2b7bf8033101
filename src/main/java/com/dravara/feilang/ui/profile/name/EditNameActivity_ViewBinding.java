/*
 * Binds the activity's name field and size label by id into its fields and clears them again on
 * unbind. Both lookups are required, so a layout missing either id fails at bind time. unbind may
 * run only once: a second call throws.
 */
package com.dravara.feilang.ui.profile.name;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEt'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.nameSizeTv, "field 'mSizeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mSizeTv = null;
  }
}
