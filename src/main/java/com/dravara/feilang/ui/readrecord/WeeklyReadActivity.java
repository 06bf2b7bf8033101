/*
 * Lists the books read this week under a title row. Tapping a book row opens the reader at its
 * chapter, and its add-to-shelf button asks the presenter to add the book. requestData starts the
 * load and onRequestWeeklyReadBooks fills the adapter. A successful add marks the item and tells
 * the bookshelf through EventBus.
 */
package com.dravara.feilang.ui.readrecord;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.event.BusEvent;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.WeeklyReadBook;
import com.dravara.feilang.ui.base.BaseReportActivity;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;
import com.dravara.feilang.ui.readrecord.adapter.WeeklyReadRecordAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly read record: books read this week, which can be continued or added to the bookshelf
 */
public class WeeklyReadActivity extends BaseReportActivity implements WeeklyReadView,
        WeeklyReadRecordAdapter.OnAddShelfClickedListener {

    private RecyclerView recyclerView;
    private WeeklyReadRecordAdapter adapter;
    private WeeklyReadPresenterImpl<WeeklyReadActivity> presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weekly_read;
    }

    @Override
    public String getPageName() {
        return getString(R.string.title_weekly_read);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleTv.setText(R.string.title_weekly_read);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.weekly_read_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WeeklyReadRecordAdapter(this);
        // The title row shows "已读"
        adapter.mType = 1;
        adapter.setOnAddShelfClickedListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener<WeeklyReadBook>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, WeeklyReadBook item) {
                // Only rows of beanType 1 open the reader; taps on the title row and on any other
                // type are ignored.
                if (item.getBeanType() == 1) {
                    // Continue from the chapter reached
                    XReaderProxyActivity.startActivity(WeeklyReadActivity.this, item.getBookId(),
                            item.getJoinBookshelf() == 1, item.getChapterPos());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The presenter is created once and reused whenever requestData runs again.
        if (presenter == null) {
            presenter = new WeeklyReadPresenterImpl<>(this);
        }
        presenter.requestWeeklyReadBooks();
    }

    @Override
    public void onRequestWeeklyReadBooks(List<WeeklyReadBook> books) {
        // A null or empty list shows the empty view and leaves the adapter's rows as they were.
        if (books == null || books.isEmpty()) {
            showEmptyDataView();
            return;
        }
        showContent();
        // A title row (beanType 3) goes before the list
        List<WeeklyReadBook> rows = new ArrayList<>(books.size() + 1);
        WeeklyReadBook title = new WeeklyReadBook();
        title.setBeanType(3);
        rows.add(title);
        rows.addAll(books);
        adapter.resetData(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddShelfClicked(WeeklyReadBook item, int position) {
        // The adapter position is passed through so the answer can refresh just that row.
        presenter.requestAddToShelf(item, position);
    }

    @Override
    public void onRequestAddToShelf(WeeklyReadBook item, int position, boolean added) {
        if (added) {
            // The item itself is updated, so a later tap opens the reader with inBookshelf true.
            item.setJoinBookshelf(1);
            adapter.notifyItemChanged(position);
            // Tells the bookshelf to refresh
            EventBus.getDefault().post(new BusEvent(1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }
}
