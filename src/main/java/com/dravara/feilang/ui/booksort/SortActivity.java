/*
 * Shows book categories for one gender in a two-column grid, with a female and a male tab that
 * switch between sets read from string array resources. initView binds the views, builds the
 * adapter and selects the gender stored in AccountManager; each tab tap rebuilds the list through
 * selectGender. A grid tap opens SortDetailActivity with the tapped category name and the gender
 * current at that moment.
 */
package com.dravara.feilang.ui.booksort;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravara.common.AccountManager;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.booksort.category.SortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories: grids of the female/male categories; a tap opens that category's book list
 */
public class SortActivity extends BaseReportActivity {

    /**
     * Gender codes sent to SortDetailActivity in its GENDER extra.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    @BindView(R.id.sort_female_tv)
    TextView mFemaleTv;
    @BindView(R.id.sort_male_tv)
    TextView mMaleTv;
    @BindView(R.id.sort_rv)
    RecyclerView mSortRv;

    private SortItemAdapter adapter;
    /**
     * The gender of the list on screen; the item click handler reads it at tap time, not at setup.
     */
    private int gender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    public String getPageName() {
        return getString(R.string.title_book_sort);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(R.string.title_book_sort);
    }

    @Override
    protected void initView() {
        // Binding must come before any use of the view fields below; the unbinder is handed to the
        // base class.
        setUnBinder(ButterKnife.bind(this));
        adapter = new SortItemAdapter(this, R.layout.item_sort, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the adapter's current data, which selectGender replaces as a
            // whole.
            SortItem item = adapter.getData().get(position);
            Intent intent = new Intent(mContext, SortDetailActivity.class);
            intent.putExtra(SortDetailActivity.BOOK_SORT, item.getMainSortName());
            intent.putExtra(SortDetailActivity.GENDER, gender);
            startActivity(intent);
        });
        mSortRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mSortRv.addItemDecoration(new TopSpacingDecoration(this));
        mSortRv.setAdapter(adapter);
        // The category page keeps the gender chosen for the library categories
        selectGender(AccountManager.getInstance().getCategoryGender() ? GENDER_FEMALE : GENDER_MALE);
    }

    @OnClick({R.id.sort_female_tv, R.id.sort_male_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_female_tv:
                // Tapping the tab that is already selected still rebuilds the same list.
                selectGender(GENDER_FEMALE);
                break;
            case R.id.sort_male_tv:
                selectGender(GENDER_MALE);
                break;
            default:
                break;
        }
    }

    /**
     * Female categories from book_sort, male from book_sub_sort, as SortDetailActivity indexes them
     */
    private void selectGender(int gender) {
        this.gender = gender;
        boolean female = gender == GENDER_FEMALE;
        mFemaleTv.setSelected(female);
        mMaleTv.setSelected(!female);
        mFemaleTv.setTextColor(getResources().getColor(female ? R.color.orangeFF7900 : R.color.gray666));
        mMaleTv.setTextColor(getResources().getColor(female ? R.color.gray666 : R.color.orangeFF7900));

        String[] names = getResources().getStringArray(female ? R.array.book_sort : R.array.book_sub_sort);
        String[] subNames = getResources().getStringArray(female ? R.array.book_sort_sub_name : R.array.book_sub_sort_sub_name);
        List<SortItem> items = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            SortItem item = new SortItem();
            item.setDrawableResId(female ? R.drawable.ic_sort_female : R.drawable.ic_sort_male);
            item.setMainSortName(names[i]);
            // A sub-name array shorter than the name array leaves the rest blank: with 5 names and
            // 3 sub-names, items 3 and 4 get an empty sub-name, and any extra sub-names are
            // ignored.
            item.setSubSortName(i < subNames.length ? subNames[i] : "");
            items.add(item);
        }
        // The freshly built list replaces the adapter's data for the newly chosen gender.
        adapter.setList(items);
    }
}
