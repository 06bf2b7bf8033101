/*
 * Shows a leaderboard module whose tabs come from a JSON list of LeaderBoardParam in the module.
 * One param gives a single title, two give two clickable text tabs, and three or more give a
 * SegmentTabLayout. Every bind opens tab 0 with fresh data. Each tab's GridView is cached in
 * gridViews by tab index. showTab shows a cached grid that already has books at once; otherwise it
 * requests page 1 and leaves the attaching to onRequestModuleData. Answers are placed by
 * selectedTab, so it must be set before showTab runs.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.tablayout.SegmentTabLayout;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.LeaderBoardParam;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.library.adapter.ListAdapter;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜.
 */
public class LeaderBoardMultiViewHolder extends BaseComponentViewHolder {
    private TextView refreshButton;
    /**
     * Index into both params and gridViews for the tab on show. Answers are placed by it, so it
     * must change before showTab is called.
     */
    int selectedTab = 0;
    private TextView firstTab;
    private TextView secondTab;
    private SegmentTabLayout tabLayout;
    private FrameLayout contentContainer;
    //按tab缓存的gridview
    private SparseArray<GridView> gridViews;
    /**
     * Tab definitions parsed from the module on bind; tab index i uses params.get(i).
     */
    List<LeaderBoardParam> params;

    public LeaderBoardMultiViewHolder(ViewGroup parent, ModuleAdapter adapter) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_leader_board, parent, false), adapter);
        refreshButton = itemView.findViewById(R.id.refresh_button);
        firstTab = itemView.findViewById(R.id.first_tab_text_view);
        secondTab = itemView.findViewById(R.id.second_tab_text_view);
        tabLayout = itemView.findViewById(R.id.tab_layout);
        contentContainer = itemView.findViewById(R.id.content_container);
    }

    /**
     * 生成一个装有书籍信息的适配器.
     */
    private ListAdapter<Book> createBookAdapter(List<Book> data, LeaderBoardParam param) {
        // Each adapter is tied to one tab's param, and its item clicks go to
        // LeaderBoardBookClickListener with this holder.
        ListAdapter<Book> bookAdapter = new LeaderBoardRankItemDelegate(this, getContext(), R.layout.item_leader_board_rank, data, param);
        bookAdapter.setOnItemClickedListenerAdapter(new LeaderBoardBookClickListener(this));
        return bookAdapter;
    }

    /**
     * 更新切换tab时tab前后样式[切换字号与颜色]
     *
     * @param which 当前点击的tabIndex
     */
    private void updateTabStyle(int which) {
        // The chosen tab gets 18sp text in the dark colour and the other gets 14sp in the
        // unselected colour. Any index other than 0 or 1 changes nothing, so the segment layout's
        // tabs are never styled here.
        switch (which) {
            case 0:
                firstTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                firstTab.setTextColor(getContext().getResources().getColor(R.color.shelf_title_dark));

                secondTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                secondTab.setTextColor(getContext().getResources().getColor(R.color.leader_board_tab_unselected));
                break;
            case 1:
                secondTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                secondTab.setTextColor(getContext().getResources().getColor(R.color.shelf_title_dark));

                firstTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                firstTab.setTextColor(getContext().getResources().getColor(R.color.leader_board_tab_unselected));
                break;
            default:
                return;
        }
    }

    /**
     * 展示指定tab的内容
     *
     * @param which       当前点击的tabIndex
     * @param refreshData 是否强制更新网络请求数据
     */
    void showTab(int which, boolean refreshData) {
        // An answer still in flight is for the tab shown before: it is dropped (a grid it left
        // empty asks again when shown).
        dropPendingAnswers();
        // Looking the grid up before creating one keeps a single grid per tab index while tabs are
        // switched within one bind.
        GridView current = gridViews.get(which);
        LeaderBoardParam param = params.get(which);
        if (current == null) {
            // A new grid starts with an empty adapter, so the count check below sends a request
            // for it.
            current = (GridView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_leader_board_grid, null, false);
            current.setAdapter(createBookAdapter(new ArrayList<>(), param));
            gridViews.put(which, current);
        }
        if (refreshData) {
            // A forced refresh swaps in an empty adapter, so the count check below always sends a
            // new request.
            current.setAdapter(createBookAdapter(new ArrayList<>(), param));
        }
        // An empty grid is fetched as page 1 with 6 books and is attached later by
        // onRequestModuleData. A grid that already has books is shown at once, with no request.
        // url holds the shown tab's request, and the refresh button reuses it.
        url = "book/v1.6/getLeaderboardBook?id=" + param.getType() + "&sex=" + param.getGender() + "&pageNo=1&pageSize=6";
        // Example: type 5 and gender 2 make the url end in "id=5&sex=2&pageNo=1&pageSize=6". While
        // that request runs, the container keeps the grid it already had.
        if (current.getAdapter().getCount() <= 0) {
            presenter.requestModuleData(url);
        } else {
            contentContainer.removeAllViews();
            contentContainer.addView(current);
        }
    }

    /**
     * 重置tab指示标签的位置
     */
    private void resetTabs() {
        // The listener is removed before moving back to tab 0, so no listener from an earlier bind
        // is attached while the position resets. bindTabListener attaches a new one afterwards.
        tabLayout.setOnTabSelectListener(null);
        if (tabLayout.getCurrentTab() != 0) {
            tabLayout.setCurrentTab(0);
        }
    }

    private void bindTabListener() {
        // A new listener is made on each bind, tied to this holder.
        tabLayout.setOnTabSelectListener(new LeaderBoardTabListener(this));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
        int subSourcePosition = bindInfo.getSubSourcePosition();
        //绑定数据
        module = (Module) adapter.getList().get(subSourcePosition);
        try {
            Gson gson = new Gson();
            // Gson builds the list using the type from LeaderBoardParamsCallback. A parse
            // exception is only printed and leaves params as the earlier bind set it. A null
            // string or JSON null yields null, which stops the bind below.
            params = gson.fromJson(module.getLeaderboardParam(),
                    new LeaderBoardParamsCallback(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //排行标签为空，则放弃执行
        if (params == null) return;
        int count = params.size();
        //排行标签为空，则放弃执行
        if (count <= 0) return;
        // Created anew on each bind, so no tab shows a grid cached for the module bound before.
        gridViews = new SparseArray<>(params.size());
        // Example: two params give two text tabs, whose clicks onClick handles. Five params give
        // the segment tab layout with five titles, and the first text view then shows the module
        // title.
        switch (count) {
            case 1:
                // A single tab needs no switching, so only its title shows, and the second view
                // stays INVISIBLE but keeps its space.
                secondTab.setVisibility(View.INVISIBLE);
                firstTab.setText(params.get(0).getTitle());
                tabLayout.setVisibility(View.GONE);
                break;
            case 2:
                tabLayout.setVisibility(View.GONE);
                secondTab.setVisibility(View.VISIBLE);
                // Both tab clicks reach onClick, which tells them apart by view id.
                firstTab.setOnClickListener(this);
                secondTab.setOnClickListener(this);

                firstTab.setText(params.get(0).getTitle());
                secondTab.setText(params.get(1).getTitle());
                break;
            default:
                firstTab.setText(module.getTitle());
                secondTab.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                //重置tab默认选中的位置
                resetTabs();
                //重新绑定点击事件
                bindTabListener();
                String[] titles = new String[params.size()];
                for (int i = 0; i < params.size(); i++) {
                    titles[i] = params.get(i).getTitle();
                }
                tabLayout.setTabData(titles);
                break;
        }

        //绑定操作按钮到TextView
        bindActionButton(refreshButton);
        // Tab 0 is selected before showTab runs, so the answer goes into tab 0's grid.
        selectedTab = 0;
        showTab(selectedTab, true);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> reportTemp;
        // Ids other than the three handled here are ignored.
        switch (v.getId()) {
            case R.id.first_tab_text_view:
                // Clicking the tab already shown does nothing and sends no report.
                if (selectedTab == 0) {
                    break;
                }
                selectedTab = 0;
                updateTabStyle(selectedTab);
                showTab(selectedTab, false);

                // The report carries the tab title as str4 and the attached page's name as str5.
                reportTemp = new HashMap<>(2);
                String tabOneTitle = ((TextView) v).getText().toString();
                reportTemp.put("str4", tabOneTitle);
                reportTemp.put("str5", adapter.getAttachedPage().getPageName());
                StatisticsReporter.getInstance().commonReportClickEvent(tabOneTitle, reportTemp);
                break;
            case R.id.second_tab_text_view:
                if (selectedTab == 1) {
                    break;
                }
                selectedTab = 1;
                updateTabStyle(selectedTab);
                showTab(selectedTab, false);

                reportTemp = new HashMap<>(2);
                String tabTwoTitle = ((TextView) v).getText().toString();
                reportTemp.put("str4", tabTwoTitle);
                reportTemp.put("str5", adapter.getAttachedPage().getPageName());
                StatisticsReporter.getInstance().commonReportClickEvent(tabTwoTitle, reportTemp);
                break;
            case R.id.refresh_button:
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.makeToast("无效的url地址").show();
                    return;
                }
                // Sends the shown tab's url as it is, with pageNo=1, because this override does
                // not strip the page value. The answer replaces the books in onRequestRefresh.
                presenter.requestRefresh(url);
                //统计模块中刷新点击
                StatisticsReporter.getInstance().reportModuleRefreshClickEvent(module);

                break;
        }
    }

    @Override
    public void onRequestModuleData(List<Book> data) {
        if (data == null) return;
        // The answer goes to selectedTab's grid at the time it arrives, which is why showTab drops
        // older pending answers before a tab switch.
        GridView gridView = gridViews.get(selectedTab);
        if (gridView == null) {
            // Runs only when the tab has no cached grid; the new grid's adapter starts with the
            // answer's books.
            gridView = (GridView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_leader_board_grid, null, false);
            gridView.setAdapter(createBookAdapter(data, params.get(selectedTab)));
            gridViews.put(selectedTab, gridView);
        }
        // The container holds one grid at a time, so the old grid is removed before this tab's
        // grid is added.
        contentContainer.removeAllViews();
        contentContainer.addView(gridView);
        // The list is set again even on a grid just built with the same data, followed by a full
        // notify.
        if (gridView.getAdapter() instanceof ListAdapter) {
            ((ListAdapter<Book>) gridView.getAdapter()).setList(data);
            ((ListAdapter<Book>) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestRefresh(List<Book> data) {
        // A refresh answer goes to the grid of whichever tab is on show when it arrives.
        GridView current = gridViews.get(selectedTab);
        ListAdapter<Book> bookAdapter = (ListAdapter<Book>) current.getAdapter();
        if (bookAdapter != null) {
            bookAdapter.setList(data);
            bookAdapter.notifyDataSetChanged();
        }
    }
}
