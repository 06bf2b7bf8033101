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
 * 一周阅读记录：本周读过的书，可继续阅读或加入书架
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
        // 标题行显示“已读”
        adapter.mType = 1;
        adapter.setOnAddShelfClickedListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener<WeeklyReadBook>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, WeeklyReadBook item) {
                if (item.getBeanType() == 1) {
                    // 从读到的章节继续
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
        if (presenter == null) {
            presenter = new WeeklyReadPresenterImpl<>(this);
        }
        presenter.requestWeeklyReadBooks();
    }

    @Override
    public void onRequestWeeklyReadBooks(List<WeeklyReadBook> books) {
        if (books == null || books.isEmpty()) {
            showEmptyDataView();
            return;
        }
        showContent();
        // 列表前加一行标题（beanType 3）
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
        presenter.requestAddToShelf(item, position);
    }

    @Override
    public void onRequestAddToShelf(WeeklyReadBook item, int position, boolean added) {
        if (added) {
            item.setJoinBookshelf(1);
            adapter.notifyItemChanged(position);
            // 通知书架刷新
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
