/*
 * Renders each female category FilterOption in FilterPopup's grid as a checkbox whose checked
 * state and label come from the option.
 */
package com.dravara.feilang.ui.finished.filter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.FilterOption;

import java.util.List;

class FemaleCategoryAdapter extends BaseQuickAdapter<FilterOption, BaseViewHolder> {
    private final FilterPopup popup;

    FemaleCategoryAdapter(FilterPopup popup,int layoutResId, List<FilterOption> data) {
        super(layoutResId, data);
        this.popup=popup;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterOption item) {
        // State is rebound on every bind, so recycled rows show the model's flag;
        // FilterPopup.onItemClick reads this same checkbox id back.
        CheckBox checkBox = helper.getView(R.id.filter_female_item_cbox);
        checkBox.setChecked(item.isChecked());
        checkBox.setText(item.getTypeName());
    }
}
