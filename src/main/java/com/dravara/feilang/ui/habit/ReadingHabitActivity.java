/*
 * Lets the user pick up to five male or female reading-preference categories and save them.
 * initView builds both grids and asks the presenter for the saved preferences;
 * onRequestGetReadPrefs checks matching tiles and only then attaches the item click listeners,
 * which edit selectedIds. The confirm button joins selectedIds into a comma list, reports a click
 * event and asks the presenter to save, and a successful save closes the screen.
 */
package com.dravara.feilang.ui.habit;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.XGrideView;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.UserPrefs;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReadingHabitActivity extends BaseReportActivity implements ReadingHabitView {

    @BindView(R.id.activity_habit_boy_gridview)
    XGrideView boyGridView;
    @BindView(R.id.activity_habit_girl_gridview)
    XGrideView girlGridView;
    @BindView(R.id.activity_habit_confirmtv)
    TextView confirmTv;

    private final int maxSelection = 5;
    ListAdapter<PreferenceItem> boyAdapter;
    ListAdapter<PreferenceItem> girlAdapter;
    private ReadingHabitPresenter<ReadingHabitActivity> presenter;
    /**
     * Package-visible so the click listeners share it; holds ids from both grids plus any saved
     * ids, without duplicates.
     */
    Set<String> selectedIds = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit;
    }

    @Override
    public String getPageName() {
        return "阅读偏好";
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText("阅读偏好");
    }

    @Override
    protected void initView() {
        presenter = new ReadingHabitPresenterImpl<>(this);
        // Binding must happen before the grid fields are used below.
        setUnBinder(ButterKnife.bind(this));
        List<PreferenceItem> boyItems = PreferenceItem.build(
                Arrays.asList(getResources().getStringArray(R.array.male_category)), true);
        boyAdapter = new BoyGridAdapter(this, this, R.layout.item_preference, boyItems);
        boyGridView.setAdapter(boyAdapter);
        // Nested scrolling control exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boyGridView.setNestedScrollingEnabled(false);
        }
        List<PreferenceItem> girlItems = PreferenceItem.build(
                Arrays.asList(getResources().getStringArray(R.array.female_category)), false);
        girlAdapter = new GirlGridAdapter(this, this, R.layout.item_preference, girlItems);
        girlGridView.setAdapter(girlAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            girlGridView.setNestedScrollingEnabled(false);
        }
        presenter.requestGetReadingPrefs();
    }


    @OnClick(R.id.activity_habit_confirmtv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_habit_confirmtv:
                StringBuilder builder = new StringBuilder();
                // Builds a comma list without a trailing comma, e.g. {"2", "21"} gives 2,21 or
                // 21,2, since a HashSet has no fixed order.
                for (String id : selectedIds) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(id);
                }
                // With nothing selected the user is asked to choose a preference and no request is
                // sent.
                if (builder.length() <= 0) {
                    ToastUtils.makeToast("请选择阅读偏好").show();
                    return;
                }
                reportPresenter.reportClickEvent("设置阅读偏好", builder.toString(), "");
                presenter.requestSetReadingPrefs(builder.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestGetReadPrefs(UserPrefs prefs) {
        if (prefs != null) {
            String pref = prefs.getPreference();
            if (!TextUtils.isEmpty(pref)) {
                // Empty pieces are skipped, so "3,,21" adds 3 and 21; null prefs or an empty
                // string adds nothing. Saved ids with no matching tile still stay in the set,
                // count toward the cap and are resent on confirm.
                String[] ids = pref.split(",");
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        selectedIds.add(id);
                    }
                }
            }
        }
        // For each tile, setChecked(id) rewrites the flag on every try and the loop stops at the
        // first match, so a tile ends checked exactly when its id is in selectedIds; with an empty
        // set tiles keep their unchecked built state.
        for (PreferenceItem item : boyAdapter.getList()) {
            for (String id : selectedIds) {
                if (item.setChecked(id)) {
                    break;
                }
            }
        }
        for (PreferenceItem item : girlAdapter.getList()) {
            for (String id : selectedIds) {
                if (item.setChecked(id)) {
                    break;
                }
            }
        }
        boyAdapter.notifyDataSetChanged();
        girlAdapter.notifyDataSetChanged();
        // Listeners are attached only after the saved state is applied.
        girlAdapter.setOnItemClickedListenerAdapter(new GirlClickListener(this));
        boyAdapter.setOnItemClickedListenerAdapter(new BoyClickListener(this));
    }

    @Override
    public void onRequestSetReadPrefs(boolean succeed) {
        // Success closes the screen; failure only shows a toast and leaves the selection for
        // another try.
        if(succeed){
            ToastUtils.makeToast("保存成功").show();
            finish();
        }else{
            ToastUtils.makeToast("保存失败").show();
            return;
        }
    }
}
