/*
 * Shows the career list vertically with dividers, lets the user tap one entry and hands it back to
 * the caller as the activity result. onItemClick keeps at most one item selected by clearing the
 * old selection before marking the new one, and records its label in selectedCareer. finish reads
 * that field: with a pick it sets RESULT_OK and puts the label under "user_career"; without one it
 * finishes with no result set, which Android reports as canceled. The adapter and selectedCareer
 * are the state shared between the click handler and finish.
 */
package com.dravara.feilang.ui.profile.career;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;

@Deprecated
public class CareerPickerActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener<CareerListAdapter.CareerItem> {

    private CareerListAdapter adapter;
    private String selectedCareer;

    /**
     * Stops at the first selected item it finds, which is correct only while at most one item is
     * selected, as onItemClick ensures.
     */
    protected void clearSelection() {
        for (CareerListAdapter.CareerItem item : adapter.getDatas()) {
            if (item.isSelected()) {
                item.setSelected(false);
                adapter.notifyItemChanged(adapter.getDatas().indexOf(item));
                break;
            }
        }
    }

    @Override
    public void finish() {

        // No pick means no setResult call, so the caller gets the default canceled result and no
        // extra.
        if (TextUtils.isEmpty(selectedCareer)) {
            super.finish();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("user_career", selectedCareer);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_career;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(getString(R.string.profile_info_pick_career));
    }

    @Override
    protected void initView() {

        setUnBinder(ButterKnife.bind(this));
        RecyclerView pickerList = findViewById(R.id.pickerRecyclerView);

        adapter = new CareerListAdapter(this, R.layout.item_career_pick);
        adapter.setOnItemClickListener(this);
        pickerList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        pickerList.setLayoutManager(layoutManager);
        pickerList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Fills the data after the adapter is attached, so its full refresh draws into the live
        // list.
        adapter.buildDatas();
        hideLoading();
    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CareerListAdapter.CareerItem item) {
        // Clearing must come before marking, because clearSelection stops at the first selected
        // item and could otherwise unmark the item just tapped; tapping the same item again clears
        // it and then reselects it.
        clearSelection();
        item.setSelected(true);
        adapter.notifyItemChanged(position);
        selectedCareer = item.getCareer();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
