/*
 * Shows the user's points and a paged list of point records. onCreate reads the session id and the
 * score from the intent before the base onCreate runs. requestData then builds the presenter and
 * asks for page 1 and the current total. Received pages are appended to records, which the adapter
 * and scroll listener read through package-private fields.
 */
package com.dravara.feilang.ui.pointcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravara.common.AccountManager;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.PointsDetail;
import com.dravara.feilang.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailActivity extends BaseReportActivity implements PointsDetailView {

  @BindView(R.id.mPointsTv)
  TextView mPointsTv;
  @BindView(R.id.mPointsDetailRv)
  RecyclerView mPointsDetailRv;

  private String scores;
  private CommonAdapter<PointsDetail.Record> adapter;

  public static final String KEY_SCORES = "scores";

  String sessionId;
  int totalPages;
  /**
   * Shared with the adapter, which counts rows from it. It only grows here, one page at a time.
   */
  List<PointsDetail.Record> records = new ArrayList<>();
  PointsDetailPresenterImpl<PointsDetailActivity> presenter;

  private void setupRecyclerView() {
    adapter = new PointsDetailAdapter(this, mContext, R.layout.item_points_detail, records);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    mPointsDetailRv.setLayoutManager(layoutManager);
    mPointsDetailRv.setAdapter(adapter);
    mPointsDetailRv.addOnScrollListener(new PointsDetailScrollListener(this, layoutManager));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_points_detail;
  }

  @Override
  public String getPageName() {
    return getString(R.string.page_name_points_detail);
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    mTitleTv.setText(getString(R.string.toolbar_title_points_detail));
  }

  @Override
  protected void initView() {
    setUnBinder(ButterKnife.bind(this));
    mPointsTv.setText(scores);
    setupRecyclerView();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    sessionId = AccountManager.getInstance().getSessionId();
    // The score may come as an int or a String extra, and a non-empty String wins. Example: an int
    // extra 120 with no String extra shows "120"; with neither, "0".
    scores = String.valueOf(getIntent().getIntExtra(KEY_SCORES, 0));
    String intentScores = getIntent().getStringExtra(KEY_SCORES);
    if (!TextUtils.isEmpty(intentScores)) {
      scores = intentScores;
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onRequestCurrentPoints(Integer points) {
    // A null total leaves the score taken from the intent on screen.
    if (points != null) {
      mPointsTv.setText(String.valueOf(points));
    }
  }

  @Override
  public void onRequestPointsDetail(PointsDetail pointsDetail) {
    if (pointsDetail == null) {
      showError();
    } else if (pointsDetail.getData() == null || pointsDetail.getData().size() <= 0) {
      showEmptyDataView();
    } else {
      // Updated from every page received; the scroll listener stops requesting past this value.
      totalPages = pointsDetail.getPages();
      records.addAll(pointsDetail.getData());
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void requestData() {
    super.requestData();
    presenter = new PointsDetailPresenterImpl<>(this);
    // Pages are numbered from 1 and hold 8 records, the same size the scroll listener requests.
    presenter.requestPointsDetail(1, 8, sessionId);
    presenter.requestCurrentPoints();
  }
}
