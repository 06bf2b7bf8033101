/*
 * ButterKnife binding for the feedback screen: it fills the activity's view fields, wires the
 * add-image and submit clicks and the three type radio buttons to listener objects, and keeps each
 * wired view so unbind can remove its listener. unbind clears the fields and listeners in one pass
 * and may run once.
 */
package com.dravara.feilang.ui.feedback;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravara.feilang.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View addImgView;
    private View typeOneView;
    private View typeTwoView;
    private View typeThreeView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Binding against the activity searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or of the wrong type, naming the field
        // in the message.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_people_feedback, "field 'mContentLayout'", RelativeLayout.class);
        target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdt'", EditText.class);
        target.mContactEdt = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContactEdt'", EditText.class);
        target.mImagesRv = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mImagesRv'", RecyclerView.class);
        // The add-image view is both a field and a click source, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mAddImg' and method 'onClick'");
        target.mAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mAddImg'", ImageView.class);
        addImgView = view;
        // Each listener is built with this binding and the activity.
        view.setOnClickListener(new AddImgClickListener(this, target));
        // All three radio buttons report to one activity method, each through its own listener
        // class.
        view = Utils.findRequiredView(source, R.id.rb_type_one, "method 'onRadioButtonChecked'");
        typeOneView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new TypeOneCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.rb_type_two, "method 'onRadioButtonChecked'");
        typeTwoView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new TypeTwoCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.rb_type_three, "method 'onRadioButtonChecked'");
        typeThreeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new TypeThreeCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_people_feedback, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new SubmitClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContentLayout = null;
        target.mContentEdt = null;
        target.mContactEdt = null;
        target.mImagesRv = null;
        target.mAddImg = null;
        // Removing listeners drops their references to the activity along with the stored views.
        addImgView.setOnClickListener(null);
        addImgView = null;
        ((CompoundButton) typeOneView).setOnCheckedChangeListener(null);
        typeOneView = null;
        ((CompoundButton) typeTwoView).setOnCheckedChangeListener(null);
        typeTwoView = null;
        ((CompoundButton) typeThreeView).setOnCheckedChangeListener(null);
        typeThreeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
