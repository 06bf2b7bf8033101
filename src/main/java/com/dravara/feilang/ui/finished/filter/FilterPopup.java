/*
 * Shows an attached popup for filtering a list by one radio-button choice plus male and female
 * category checkboxes, and hands the result to an OptionConfirmListener. Views are looked up in
 * bindViews, which onCreate runs, so the lists and radio group exist only after the popup is
 * created. Item clicks update both the FilterOption models and two index sets, the radio group
 * rewrites wordCount, and filterActive tracks whether anything is chosen. Confirm passes
 * wordCount, both index sets and displayMode to the listener and dismisses; reset clears the
 * choices.
 */
package com.dravara.feilang.ui.finished.filter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.FilterOption;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterPopup extends AttachPopupView implements OnItemClickListener {

    private BaseQuickAdapter<FilterOption, BaseViewHolder> maleAdapter;
    private BaseQuickAdapter<FilterOption, BaseViewHolder> femaleAdapter;
    private RadioGroup genderGroup;
    private RecyclerView femaleRcvView, maleRcvView;
    private List<FilterOption> femaleItems = new ArrayList<>();
    private List<FilterOption> maleItems = new ArrayList<>();
    /**
     * Null means no radio choice; the radio buttons set it to 1, 2 or 3, replacing the constructor
     * value.
     */
    private Integer wordCount;
    /**
     * Decides which category grids are built: 1 builds male only, 2 female only, anything else
     * both. It must not be null, since bindViews unboxes it.
     */
    private Integer displayMode;
    private OptionConfirmListener confirmListener;
    /**
     * Insertion-ordered sets of the typeIndex values of checked options; being sets, they keep a
     * repeated click from adding an index twice.
     */
    private Set<Integer> selectedMaleIndexes = new LinkedHashSet<>();
    private Set<Integer> selectedFemaleIndexes = new LinkedHashSet<>();
    /**
     * Set by the radio group and by item clicks; only resetSelection and the all button can lower
     * it.
     */
    private boolean filterActive;
    private Context context;

    public FilterPopup(@NonNull Context context, Integer wordCount, Integer displayMode, String finishedStd) {
        super(context);
        this.context = context;
        this.wordCount = wordCount;
        this.displayMode = displayMode;
    }

    /**
     * Turns resource names into unchecked options with consecutive indexes, e.g. three male names
     * give 21, 22, 23 and three female names 1, 2, 3; a null array yields an empty list.
     */
    private List<FilterOption> buildItems(String[] itemNames, boolean isFemale) {
        List<FilterOption> items = new ArrayList<>();
        if (itemNames == null) {
            return items;
        }
        // female categories are numbered from 1, male ones from 21
        int itemIndex = isFemale ? 1 : 21;
        for (String name : itemNames) {
            items.add(new FilterOption(false, name, itemIndex++, isFemale));
        }
        return items;
    }

    /**
     * Male and female setup mirror each other: fill the backing list, attach an adapter whose
     * clicks go to onItemClick, and lay items out three per row with 15dp spacing.
     */
    private void initMaleList() {
        maleItems.addAll(buildItems(context.getResources().getStringArray(R.array.male_category), false));
        maleAdapter = new MaleCategoryAdapter(this, R.layout.item_screening, maleItems);
        maleAdapter.setOnItemClickListener(this);
        maleRcvView.setAdapter(maleAdapter);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        maleRcvView.setLayoutManager(manager);
        maleRcvView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(15.0F), DimenUtils.dp2px(15.0F)));
    }


    private void initFemaleList() {
        femaleItems.addAll(buildItems(context.getResources().getStringArray(R.array.female_category), true));
        femaleAdapter = new FemaleCategoryAdapter(this, R.layout.item_screening, femaleItems);
        femaleAdapter.setOnItemClickListener(this);
        femaleRcvView.setAdapter(femaleAdapter);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        femaleRcvView.setLayoutManager(manager);
        femaleRcvView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(15.0F), DimenUtils.dp2px(15.0F)));
    }

    private void bindViews() {
        TextView resetTv = findViewById(R.id.popup_filter_reset_tv);
        TextView confirmTv = findViewById(R.id.popup_filter_confirm_tv);
        resetTv.setOnClickListener(view -> {
            resetSelection();
        });
        confirmTv.setOnClickListener(view -> {
            LogUtils.v("filter wordCount:" + wordCount);
            // Joins both sets for the log with a trailing comma, e.g. male {21, 23} and female {2}
            // log as 21,23,2,.
            List<Integer> tempIndexs=new ArrayList<>();

            tempIndexs.addAll(selectedMaleIndexes);
            tempIndexs.addAll(selectedFemaleIndexes);
            StringBuilder indexs=new StringBuilder();
            for ( Integer i:tempIndexs){
                indexs.append(i).append(",");
            }
            LogUtils.v("category indexs:"+indexs.toString());

            // The listener receives the popup's own set objects, which a later reset clears in
            // place.
            if (confirmListener != null) {
                confirmListener.onOptionConfirm(wordCount,
                        selectedFemaleIndexes, selectedMaleIndexes, displayMode);
            }
            dismiss();
        });
        genderGroup = findViewById(R.id.popup_sex_filter_radiogroup);
        // Only the all button can leave filterActive false, and only when no category is checked;
        // the other buttons always mark the filter active.
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.popup_sex_filter_all_rbt:
                    this.wordCount = null;
                    this.filterActive = selectedMaleIndexes.size() > 0 || selectedFemaleIndexes.size() > 0;
                    break;
                case R.id.popup_sex_filter_female_rbt:
                    this.wordCount = 1;
                    this.filterActive = true;
                    break;
                case R.id.popup_sex_filter_male_rbt:
                    this.wordCount = 2;
                    this.filterActive = true;
                    break;
                case R.id.popup_sex_filter_publish_rbt:
                    this.wordCount = 3;
                    this.filterActive = true;
                    break;
            }
        });
        femaleRcvView = findViewById(R.id.popup_female_rcv);
        maleRcvView = findViewById(R.id.popup_male_rcv);

        // Hidden grids are never initialised, so their adapter stays null; resetSelection relies
        // on the visibility checks to avoid touching it.
        if (this.displayMode == 1) {
            findViewById(R.id.popup_female_tv).setVisibility(View.GONE);
            femaleRcvView.setVisibility(View.GONE);
            initMaleList();
        } else if (this.displayMode == 2) {
            findViewById(R.id.popup_male_tv).setVisibility(View.GONE);
            maleRcvView.setVisibility(View.GONE);
            initFemaleList();
        } else {
            initMaleList();
            initFemaleList();
        }
    }

    /**
     * With no active filter this only lowers the flag. Otherwise checking the all button fires the
     * radio listener, which nulls wordCount, before the models and index sets are cleared.
     */
    private void resetSelection() {
        if (this.filterActive) {
            genderGroup.check(R.id.popup_sex_filter_all_rbt);
            if (maleRcvView.getVisibility() == View.VISIBLE) {
                for (FilterOption option : maleItems) {
                    option.setChecked(false);
                }
                maleAdapter.notifyDataSetChanged();
            }

            if (femaleRcvView.getVisibility() == View.VISIBLE) {
                for (FilterOption option : femaleItems) {
                    option.setChecked(false);
                }
                femaleAdapter.notifyDataSetChanged();
            }
            selectedMaleIndexes.clear();
            selectedFemaleIndexes.clear();
        }
        // Lowered after the clears, overriding the value the all-button listener computed while
        // the sets still held indexes.
        this.filterActive = false;
    }

    public boolean getFilterStatus() {
        return this.filterActive;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_screening;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The new state is read from the row's checkbox rather than toggled on the model, so model
        // and sets follow what the view shows.
        FilterOption option = (FilterOption) adapter.getData().get(position);
        boolean checked = ((CheckBox) view.findViewById(R.id.filter_female_item_cbox)).isChecked();
        option.setChecked(checked);
        // Only checking an option sends the screening_button analytics event, tagged with the
        // option's name.
        if (checked) {
            Map<String, String> map = new HashMap<>(16);
            map.put("type", option.getTypeName());
            MobclickAgent.onEvent(context, "screening_button", map);
        }
        if (option.isFemale()) {
            if (!checked) {
                selectedFemaleIndexes.remove(option.getTypeIndex());
            } else {
                selectedFemaleIndexes.add(option.getTypeIndex());
            }
        } else {
            if (!checked) {
                selectedMaleIndexes.remove(option.getTypeIndex());
            } else {
                selectedMaleIndexes.add(option.getTypeIndex());
            }
        }
        // This only raises filterActive; unchecking the last option leaves it true until reset or
        // the all button.
        if (selectedMaleIndexes.size() > 0 || selectedFemaleIndexes.size() > 0) {
            this.filterActive = true;
        }
    }

    public void setFilterOptionsConfirmListener(OptionConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives the radio value (null for all), the female and male index sets, and the display
     * mode passed to the constructor.
     */
    public interface OptionConfirmListener {
        void onOptionConfirm(Integer wordCount, Set<Integer> femaleCategoryIndexs,
                             Set<Integer> maleCategoryIndexs, Integer mode);
    }
}
