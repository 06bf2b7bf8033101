/*
 * Shows a book's chapter list in a ListView, with a sort toggle, and opens the reader at the
 * chapter the user taps. newInstance packs the book id, marker text, book state and shelf flag
 * into the arguments; onCreate reads them back and starts the catalog request through the
 * presenter. The response fills the shared chapters list, which the inner adapter reads directly.
 * The sort toggle reverses that list in place, and the click handler maps the tapped row back to
 * the chapter's index in the loaded order.
 */
package com.dravara.feilang.ui.bookdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.dravara.common.mvp.BaseMvpFragment;
import com.dravara.feilang.R;
import com.dravara.feilang.bean.CatalogData;
import com.dravara.feilang.data.db.model.Chapter;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书籍详情目录fragment
 */
public class CatalogFragment extends BaseMvpFragment implements CatalogView {
    /**
     * These keys must match the literal keys written in newInstance; the book id is read with its
     * own literal key.
     */
    public static final String BOOK_STATE = "bookState";
    public static final String IN_BOOKSHELF = "inBookshelf";
    public static final String CHAPTER_POS = "chapterPos";

    TextView stateTv;

    TextView chapterPosTv;

    TextView sortTv;

    private int bookId;
    private String chapterPos;
    private int bookState;
    private boolean inBookshelf;
    /**
     * Starts false; each sort tap flips it and reverses chapters, so it tracks whether the list is
     * reversed relative to the loaded order.
     */
    private boolean ascending;
    private ListView listView;
    private CatalogAdapter adapter;

    private CatalogPresenterImpl<CatalogFragment> presenter;

    /**
     * Shared with the adapter and the click handler; it is mutated in place, so every change must
     * be followed by notifyDataSetChanged.
     */
    private List<Chapter> chapters = new ArrayList<>();

    private StatisticsReporter analytics;

    /**
     * The values travel in the fragment's arguments, so they are available again when the fragment
     * is recreated.
     */
    static CatalogFragment newInstance(int bookId, String chapterPos, int bookState,
                                       boolean inBookshelf) {
        CatalogFragment catalogFragment = new CatalogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        bundle.putBoolean("inBookshelf", inBookshelf);
        bundle.putString("chapterPos", chapterPos);
        bundle.putInt("bookState", bookState);

        catalogFragment.setArguments(bundle);

        return catalogFragment;
    }

    private void initView(View view) {
        stateTv = view.findViewById(R.id.state_tv);
        chapterPosTv = view.findViewById(R.id.chapter_pos_tv);
        sortTv = view.findViewById(R.id.sort_tv);
        listView = view.findViewById(R.id.listView);
        adapter = new CatalogAdapter(getActivity());
        // Reports the click, then opens the reader at the tapped chapter's position in the
        // original order (after a reverse, row 0 is the last chapter).
        listView.setOnItemClickListener((adapterView, view1, position, l) -> {
            analytics.reportClickEvent("点击目录", String.valueOf(bookId), "书籍详情页");
            // With 10 chapters and the list reversed, tapping row 2 opens index 10 - 1 - 2 = 7.
            XReaderProxyActivity.startActivity(getActivity(), bookId, inBookshelf, ascending ? chapters.size() - 1 - position : position);
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key gives -1; if there are no arguments at all, bookId stays 0 and
            // bookState stays 0.
            bookId = getArguments().getInt("bookId", -1);
            chapterPos = getArguments().getString(CHAPTER_POS, "");
            bookState = getArguments().getInt(BOOK_STATE, -1);
            inBookshelf = getArguments().getBoolean(IN_BOOKSHELF);
        }

        // The request starts before any view exists, and its handler writes to views set in
        // initView, so those views must exist by the time the response arrives.
        if (presenter == null) {
            presenter = new CatalogPresenterImpl<>(this);
        }
        presenter.requestCatalogInfo(bookId);


        // Assigned after the request starts; it is used only by the click handlers.
        analytics = StatisticsReporter.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The themed wrapper makes views inflated by the cloned inflater take the
        // FL_BookDetailCatalog style.
        Context contextThemeWrapper = new ContextThemeWrapper(
                mActivity.getApplicationContext(), R.style.FL_BookDetailCatalog);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        localInflater = localInflater.cloneInContext(contextThemeWrapper);

        // Inflated without a parent; the fragment framework attaches the returned view.
        View view = localInflater.inflate(R.layout.fragment_catalog, null, false);

        initView(view);

        sortTv.setOnClickListener(view1 -> {
            // Each tap flips the order. For example, a list loaded as 1..5 shows 5..1 after the
            // first tap and 1..5 again after the second.
            ascending = !ascending;
            analytics.reportClickEvent("选择排序", ascending ? "正序" : "倒序", "书籍详情页");

            sortTv.setText(ascending ? "正序" : "倒序");
            Drawable drawable = getResources().getDrawable(ascending ? R.drawable.ic_list_positive_order : R.drawable.ic_list_inverted_order);
            // setCompoundDrawables does not size the drawable, so its bounds are set from its
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sortTv.setCompoundDrawables(drawable, null, null, null);

            // The reversal is done in place on the shared list, so the adapter and the click
            // handler both see the new order.
            Collections.reverse(chapters);
            adapter.notifyDataSetChanged();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onRequestCatalogInfo(CatalogData catalogData) {
        if (null == catalogData) {
            toast("获取目录信息失败!");
        } else {

            // State 0 hides the marker with INVISIBLE, which keeps its space in the layout; every
            // other value, including the default -1, shows the marker.
            if (bookState == 0) {
                stateTv.setText(R.string.detail_out);
                chapterPosTv.setVisibility(View.INVISIBLE);
            } else {
                stateTv.setText(R.string.detail_on);
                chapterPosTv.setVisibility(View.VISIBLE);
                // The chapter marker text is substituted into the detail_marker format string.
                chapterPosTv.setText(String.format(getString(R.string.detail_marker), chapterPos));
            }

            // The list is refilled in the loaded order, and the ascending flag is left unchanged.
            chapters.clear();
            chapters.addAll(catalogData.getChapters());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the enclosing fragment's chapters list directly, so it has no copy of its own.
     */
    class CatalogAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        CatalogAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id, so ids follow the current order, not the
            // chapter itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChapterViewHolder viewHolder;

            // A new row is inflated only when none is recycled; a recycled row reuses the holder
            // stored in its tag to avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.book_detail_item_chapter, parent, false);

                viewHolder = new ChapterViewHolder();
                viewHolder.titleTv = convertView.findViewById(R.id.chapter_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChapterViewHolder) convertView.getTag();
            }

            viewHolder.titleTv.setText(chapters.get(position).getChapterName());

            return convertView;
        }
    }

    class ChapterViewHolder {
        TextView titleTv;
    }
}
