/*
 * Builds the category screen's filter header: four radio groups (category, book length, finish
 * status, sort) that edit one shared CategorySearchParam. initView inflates the layout and
 * restores each group from the filter AccountManager saved for the current gender. It then
 * attaches listeners; each one updates searchParam, reports most clicks, notifies the
 * CategoryChangedListener and saves the filter back. genderSwitched, also reached through
 * getSearchParam, loads a gender's saved filter, relabels the ten category buttons and re-checks
 * every group. currentTag and currentRank hold the labels of the chosen category and sort.
 */
package com.dravara.feilang.ui.main.category.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravara.common.AccountManager;
import com.dravara.common.bean.CategorySearchParam;
import com.dravara.feilang.R;
import com.dravara.feilang.rx.StatisticsReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CategoryHeaderView extends FrameLayout {
    
    /**
     * Null until genderSwitched, getSearchParam or setSearchParam runs; every listener writes into
     * it, so one of these must run before the user can tap a button.
     */
    private CategorySearchParam searchParam;

    /**
     * Labels for the ten category buttons, one array per gender, indexed 0..9 to match tagButtons;
     * genderSwitched reads the first ten entries of each.
     */
    private String[] maleCategoryNames;
    private String[] femaleCategoryNames;

    private CustomRadioGroup finishStatusGroup;
    private CustomRadioGroup sortGroup;
    private CustomRadioGroup bookLengthGroup;
    private CustomRadioGroup categoryGroup;

    private CategoryChangedListener categoryChangedListener;

    private StatisticsReporter eventReporter;
    /**
     * Label of the chosen category; starts as the same label the all-categories branch sets, and
     * is refreshed on clicks and in genderSwitched.
     */
    private String currentTag = "全部分类";
    /**
     * Text of the checked sort button, read back by currentRankName.
     */
    private String currentRank = "人气";

    /**
     * Key i holds the button with id category_tag_(i+1), so keys 0..9 cover tags 1..10.
     */
    SparseArray<RadioButton> tagButtons = new SparseArray<RadioButton>(10);

    public CategoryHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The saved filter is read here only to restore the checks; searchParam itself is left unset.
     */
    private void initView(final Context context) {
        eventReporter = StatisticsReporter.getInstance();
        CategorySearchParam categoryPrefFilter;
        final boolean isFemale;
        isFemale = AccountManager.getInstance().getCategoryGender();
        categoryPrefFilter = AccountManager.getInstance().getCategoryPrefFilter(isFemale);

        //初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_category_header_view, this);

        categoryGroup = view.findViewById(R.id.category_select);
        for (int i=0; i<10;i++){
            // Ids are looked up by name at runtime, e.g. i = 0 gives category_tag_1.
            Integer id = context.getResources().getIdentifier(String.format("category_tag_%d", i+1), "id", context.getPackageName());
            tagButtons.put(i,view.findViewById(id));
        }

        maleCategoryNames = context.getResources().getStringArray(R.array.tag_name_male);
        femaleCategoryNames = context.getResources().getStringArray(R.array.tag_name_female);

        // No saved filter, or an empty categories value, selects the all-categories button.
        String categories = (null == categoryPrefFilter ? null : categoryPrefFilter.getCategories());
        if (null == categoryPrefFilter || TextUtils.isEmpty(categories)) {
            categoryGroup.setCheckWithoutNotif(R.id.category_tag_all);
        } else {
            // categories holds one numeric id: a male "23" becomes 23 - 20 = 3 and checks
            // category_tag_3, while a female "3" maps straight to category_tag_3.
            Integer categoryId = Integer.parseInt(categories);
            // 男频分类 id 偏移 20
            categoryId = isFemale ? categoryId : categoryId - 20;
            Integer id = context.getResources().getIdentifier(String.format("category_tag_%d", categoryId), "id", context.getPackageName());
            categoryGroup.setCheckWithoutNotif(id);
        }
        // Listeners are attached after the initial checks, so restoring saved state does not run
        // them.
        categoryGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.category_tag_all){
                currentTag = "全部分类";
                searchParam.setCategories(null);
            } else {
                RadioButton button = group.findViewById(checkedId);
                // Each button's tag holds its category number as a string; the gender is re-read
                // at click time, so a male choice of 3 is stored as "23".
                Integer id = Integer.parseInt((String)button.getTag());

                currentTag = button.getText().toString();
                String categoryIds = AccountManager.getInstance().getCategoryGender() ? String.valueOf(id) : String.valueOf(id + 20);
                searchParam.setCategories(categoryIds);

            }
            // The chosen label goes to two analytics channels: Umeng under the category_name key
            // and the app's own reporter.
            Map map = new HashMap<String, String>(16);
            map.put("category_name", currentTag);
            MobclickAgent.onEvent(context, "gategory_button", map);
            eventReporter.reportClickEvent("点击类别筛选", currentTag, "");


            if (null != categoryChangedListener) {
                categoryChangedListener.onCategoriesChanged(searchParam);
            }

            // Saving under the current gender after every change keeps the stored filter in step
            // with what genderSwitched later reloads.
            AccountManager.getInstance().setCategoryPrefFilter(AccountManager.getInstance().getCategoryGender(), searchParam);

        });

        bookLengthGroup = view.findViewById(R.id.book_length_select);
        // Book length codes: 1 is the 0-20 button, 2 the 20-100 button, 3 the larger one; null
        // checks all, and any other code changes no check.
        Integer bookLength = (null == categoryPrefFilter ? null : categoryPrefFilter.getBookLength());
        if(null != bookLength) {
            if (bookLength == 1) {
                bookLengthGroup.setCheckWithoutNotif(R.id.book_length_0_20);
            } else if (bookLength == 2) {
                bookLengthGroup.setCheckWithoutNotif( R.id.book_length_20_100);
            } else if (bookLength == 3) {
                bookLengthGroup.setCheckWithoutNotif( R.id.book_length_larger);
            }
        } else {
            bookLengthGroup.setCheckWithoutNotif( R.id.book_length_all);
        }

        bookLengthGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {

                // The all case sets LENGTH_ALL without a click report.
                case R.id.book_length_all:
                    searchParam.setBookLength(CategorySearchParam.LENGTH_ALL);
                    break;
                case R.id.book_length_0_20:
                    eventReporter.reportClickEvent("点击字数筛选", "20万一下", "");
                    searchParam.setBookLength(1);
                    break;
                case R.id.book_length_20_100:
                    eventReporter.reportClickEvent("点击字数筛选", "20-100万", "");
                    searchParam.setBookLength(2);
                    break;
                case R.id.book_length_larger:
                    eventReporter.reportClickEvent("点击字数筛选", "100万以上", "");
                    searchParam.setBookLength(3);
                    break;
                // An unknown id leaves bookLength as it was, but the listener is still notified
                // and the filter saved.
                default:
                    break;
            }
            if (null != categoryChangedListener) {
                categoryChangedListener.onCategoriesChanged(searchParam);
            }

            AccountManager.getInstance().setCategoryPrefFilter(AccountManager.getInstance().getCategoryGender(), searchParam);
        });

        finishStatusGroup = view.findViewById(R.id.book_finish_select);
        // Finish status 1 means serial and 0 means finished; null checks all, and any other value
        // changes no check.
        Integer bookFinishStatus = (null == categoryPrefFilter ? null : categoryPrefFilter.getBookFinishStatus());
        if(null != bookFinishStatus) {
            if (bookFinishStatus == 1) {
                finishStatusGroup.setCheckWithoutNotif(R.id.book_finish_serial);
            } else if (bookFinishStatus == 0) {
                finishStatusGroup.setCheckWithoutNotif(R.id.book_finish_over);
            }
        } else {
            finishStatusGroup.setCheckWithoutNotif(R.id.book_finish_all);
        }

        finishStatusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.book_finish_serial:
                    eventReporter.reportClickEvent("点击状态筛选", "连载中", "");
                    searchParam.setBookFinishStatus(1);
                    break;
                case R.id.book_finish_over:
                    eventReporter.reportClickEvent("点击状态筛选", "完结", "");
                    searchParam.setBookFinishStatus(0);
                    break;
                // Covers the all button, resetting status to FINISHED_ALL without a click report.
                default:
                    searchParam.setBookFinishStatus(CategorySearchParam.FINISHED_ALL);
                    break;
            }

            if (null != categoryChangedListener) {
                categoryChangedListener.onCategoriesChanged(searchParam);
            }
            AccountManager.getInstance().setCategoryPrefFilter(AccountManager.getInstance().getCategoryGender(), searchParam);
        });

        sortGroup = view.findViewById(R.id.book_sort_select);
        String sort = (null == categoryPrefFilter ? null : categoryPrefFilter.getSort());
        // Sort is a string code: empty or "1" is popular, "2" recommend, "3" newest; an unknown
        // code changes no check.
        if (TextUtils.isEmpty(sort) || "1".equals(sort)) {
            sortGroup.setCheckWithoutNotif(R.id.book_sort_popular);
        } else if ("2".equals(sort)) {
            sortGroup.setCheckWithoutNotif(R.id.book_sort_recommend);
        } else if ("3".equals(sort)) {
            sortGroup.setCheckWithoutNotif(R.id.book_sort_newest);
        }
        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = group.findViewById(checkedId);
            // The label is read before the switch, so currentRank follows the tapped button
            // whatever its id.
            currentRank = button.getText().toString();
            switch (checkedId){
                case R.id.book_sort_newest:
                    eventReporter.reportClickEvent("点击最新按钮", "", "");
                    searchParam.setSort("3");
                    break;
                case R.id.book_sort_recommend:
                    eventReporter.reportClickEvent("点击评分按钮", "", "");
                    searchParam.setSort("2");
                    break;
                // Any id other than newest or recommend, popular included, falls back to sort "1".
                default:
                    searchParam.setSort("1");
                    eventReporter.reportClickEvent("点击人气按钮", "", "");
                    break;
            }

            if (null != categoryChangedListener) {
                categoryChangedListener.onCategoriesChanged(searchParam);
            }

            AccountManager.getInstance().setCategoryPrefFilter(AccountManager.getInstance().getCategoryGender(), searchParam);
        });
    }

    public String currentRankName() {
        return currentRank;
    }

    public String currentTagName(){
        return currentTag;
    }

    /**
     * Replaces searchParam with the filter saved for the given gender, or a fresh one if none is
     * saved, and syncs every group to it; the listener is not called, so callers use the returned
     * object.
     */
    public CategorySearchParam genderSwitched(boolean isFemale) {
        searchParam = AccountManager.getInstance().getCategoryPrefFilter(isFemale);

        if(searchParam == null){
            searchParam = new CategorySearchParam();
        }

        searchParam.setGender(isFemale ? CategorySearchParam.GENDER_FEMALE : CategorySearchParam.GENDER_MALE);

        for(int i=0;i<10;i++) {
            // Relabels in place: the same ten buttons serve both genders and their tags are not
            // changed.
            tagButtons.get(i).setText(isFemale ? femaleCategoryNames[i] : maleCategoryNames[i]);
        }

        if(null != categoryGroup){
            String categories = searchParam.getCategories();
            if(TextUtils.isEmpty(categories)){
                categoryGroup.setCheckWithoutNotif(R.id.category_tag_all);
                currentTag = "全部分类";
            } else {
                // Same offset rule as in initView.
                Integer categoryId = Integer.parseInt(categories);
                categoryId = isFemale ? categoryId : categoryId -20;
                Integer id = getContext().getResources().getIdentifier(String.format("category_tag_%d", categoryId), "id", getContext().getPackageName());
                categoryGroup.setCheckWithoutNotif(id);

                // If no button matches the id, currentTag keeps its previous value.
                RadioButton button = categoryGroup.findViewById(id);
                if(null != button){
                    currentTag = button.getText().toString();
                }
            }
        }

        if(null != bookLengthGroup){
            Integer bookLength = searchParam.getBookLength();
            if(null == bookLength){
                bookLengthGroup.setCheckWithoutNotif(R.id.book_length_all);
            } else if (bookLength == 1) {
                bookLengthGroup.setCheckWithoutNotif(R.id.book_length_0_20);
            } else if (bookLength == 2) {
                bookLengthGroup.setCheckWithoutNotif(R.id.book_length_20_100);
            } else if (bookLength == 3) {
                bookLengthGroup.setCheckWithoutNotif(R.id.book_length_larger);
            }
        }

        Integer bookFinishStatus = searchParam.getBookFinishStatus();
        if(null == bookFinishStatus){
            finishStatusGroup.setCheckWithoutNotif(R.id.book_finish_all);
        } else if (bookFinishStatus == 1) {
            finishStatusGroup.setCheckWithoutNotif(R.id.book_finish_serial);
        } else if (bookFinishStatus == 0) {
            finishStatusGroup.setCheckWithoutNotif( R.id.book_finish_over);
        }

        String sort = searchParam.getSort();
        if(TextUtils.isEmpty(sort) || "1".equals(sort)){
            sortGroup.setCheckWithoutNotif(R.id.book_sort_popular);
        } else if ("2".equals(sort)) {
            sortGroup.setCheckWithoutNotif(R.id.book_sort_recommend);
        } else if ("3".equals(sort)) {
            sortGroup.setCheckWithoutNotif(R.id.book_sort_newest);
        }

        // Reads back whichever button is now checked, so an unknown sort code keeps the previous
        // label.
        RadioButton sortButton = sortGroup.findViewById(sortGroup.getCheckedRadioButtonId());
        currentRank = sortButton.getText().toString();

        return searchParam;
    }

    /**
     * Reloads from AccountManager with the stored gender, resyncing the groups and replacing the
     * in-memory searchParam.
     */
    public CategorySearchParam getSearchParam(){
        return genderSwitched(AccountManager.getInstance().getCategoryGender());
    }

    public void setCategoryChangedListener(CategoryChangedListener listener) {
        this.categoryChangedListener = listener;
    }

    /**
     * Swaps the object the listeners edit without changing any radio group.
     */
    public void setSearchParam(CategorySearchParam searchParam){
        this.searchParam = searchParam;
    }

    /**
     * Receives the whole shared searchParam after each user change in any of the four groups.
     */
    public interface CategoryChangedListener {
        void onCategoriesChanged(CategorySearchParam searchParam);
    }
}
