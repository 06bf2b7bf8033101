/*
 * Base for the library page's module rows. A subclass's bind stores its Module and request url in
 * the shared fields, and bindActionButton turns the module's action type into a hidden button, a
 * "more" link or a refresh button. Each holder builds its own LibraryPresenterImpl with itself as
 * the view, so a row's requests and answers all pass through that one presenter and come back
 * through the LibraryView callbacks. A refresh click strips the page value from url, drops answers
 * still in flight and asks the presenter to refresh. Loading and errors go to the hosting
 * BaseActivity or to toasts, and the other view states do nothing.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.general.router.Router;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.utils.ToastUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.data.network.model.VideoListDetailModel;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.base.BasePresenter;
import com.dravara.feilang.ui.display.ModuleBookDisplayActivity;
import com.dravara.feilang.ui.main.library.adapter.ModuleAdapter;
import com.dravara.feilang.ui.main.library.viewholder.contract.LibraryPresenter;
import com.dravara.feilang.ui.main.library.viewholder.contract.LibraryView;
import com.dravara.feilang.ui.main.library.viewholder.presenter.LibraryPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseComponentViewHolder extends BaseViewHolder implements LibraryView, View.OnClickListener {
    /**
     * Set by each subclass's onBindViewHolder before bindActionButton runs. The click handlers
     * read it when clicked, so they always see the module bound last.
     */
    protected Module module;
    /**
     * Request path for this row, which refresh sends again. onClick rewrites it in place with the
     * page value stripped.
     */
    protected String url;
    protected ModuleAdapter adapter;
    protected LibraryPresenter<BaseComponentViewHolder> presenter;

    public BaseComponentViewHolder(View itemView, ModuleAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        // One presenter per holder, with this holder as its view, so each row's pending requests
        // can be dropped on their own.
        presenter = new LibraryPresenterImpl<>(this);
    }

    /**
     * 将图标设置在按钮右侧
     */
    private void setActionIcon(TextView button, @DrawableRes int drawable) {
        if (button == null) return;
        Drawable rightDrawable = ContextCompat.getDrawable(itemView.getContext(), drawable);
        if (rightDrawable == null) return;
        // Compound drawables are not drawn without bounds, so the drawable's own minimum size is
        // used as its bounds.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * 绑定模块的操作按钮到TextView
     */
    void bindActionButton(TextView actionButton) {
        if (actionButton == null) return;
        // Nothing is bound until a subclass has set module.
        if (module == null) return;
        //设置操作按钮点击事件
        switch (module.getActType()) {
            // Type 0 and any unknown type hide the button with INVISIBLE rather than GONE, so its
            // space stays taken.
            case 0:
                actionButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(isRankingModule() ? "全部榜单" : "更多");
                setActionIcon(actionButton, R.mipmap.icon_module_more);
                // The listener reads module and url only when clicked, so a recycled holder routes
                // with its latest bind.
                actionButton.setOnClickListener(v -> {
                    if(isRankingModule()){
                        // Ranking modules open a fixed route. Other modules open
                        // ModuleBookDisplayActivity with this row's url and title.
                        Router.with(getContext()).uri("mango://book.ranking.detail").go();
                    }else {
                        Intent intent = new Intent(getContext(), ModuleBookDisplayActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", module.getTitle());
                        getContext().startActivity(intent);
                    }
                    // Each click sends two reports: an analytics event keyed by component name,
                    // and a StatisticsReporter event in which ranking modules are named by a fixed
                    // label instead of their title.
                    Map<String, String> pro = new HashMap<>(16);
                    pro.put("component_name", module.getTitle());
                    MobclickAgent.onEvent(getContext(), "more_button_click", pro);

                    StatisticsReporter.getInstance().reportClickEvent("点击更多", isRankingModule() ? "排行榜" : module.getTitle(), module.getId() + "", module.getTitle());
                });
                break;
            case 2:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("换一换");
                setActionIcon(actionButton, R.mipmap.icon_module_refresh);
                // Refresh clicks go to onClick, which a subclass can override (the leaderboard
                // does).
                actionButton.setOnClickListener(this);
                break;
            default:
                actionButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 当前组件是否为排行榜类型的组件.
     *
     * @return true - 排行榜， false - 不是
     */
    private boolean isRankingModule() {
        // Throws if module is null. Callers in this file reach it only after bindActionButton has
        // checked module.
        return module.getModelType() == 3;
    }

    /**
     * 移除begin与end之间的字符串.
     * @param url 网络地址
     * @param begin 起始字符
     * @param end 结束字符
     * @return 移除后的地址
     */
    protected String removeBetween(String url, String begin, String end){
        // Keeps begin and everything from the first end after it. Example: "a?pageNo=3&size=6"
        // with "pageNo=" and "&" gives "a?pageNo=&size=6". If begin is missing, or no end follows
        // it, url comes back unchanged, so a trailing "pageNo=3" stays.
        int start = url.indexOf(begin);
        if (start != -1) {
            int endIndex = url.indexOf(end, start);
            if (endIndex != -1) {
                return url.substring(0, start + begin.length()) + url.substring(endIndex);
            }
        }
        return url;
    }

    /**
     * Formats a heat count. Below 10000 it shows the plain number, and up to 99999999 it shows
     * units of ten thousand with one decimal; anything above gives fixed capped text. Example:
     * 123456 becomes 12.3456, rounded half-up to 12.3, giving "12.3万热度". Negative counts fall into
     * the first branch.
     */
    public static String getHotVolume(int hotvolume){
        if (hotvolume < 10000) {
            return String.format("%d热度", hotvolume);
        }else if (hotvolume <= 99999999 && hotvolume >= 0) {
            float result = hotvolume / (float) 10000;
            return String.format("%.1f万热度", new BigDecimal(result).setScale(1, RoundingMode.HALF_UP).floatValue());
        } else {
            return "9999万热度";
        }
    }

    @Override
    public void onClick(View v) {
        // An empty or null url has nothing to refresh, so the user gets a toast and no request is
        // sent.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.makeToast("无效的url地址").show();
            return;
        }
        //过滤url地址中的page项
        url = removeBetween(url, "pageNo=", "&");
        // An earlier bind's answer still in flight would land over the new books: it is dropped.
        dropPendingAnswers();
        // The stripped url also stays in the field, so every later refresh sends it too.
        // Subclasses apply the answers in onRequestRefresh.
        presenter.requestRefresh(url);
        //统计模块中刷新点击
        StatisticsReporter.getInstance().reportModuleRefreshClickEvent(module);
    }

    /** Drops this row's answers still in flight, so that an earlier bind's can't land over newer ones. */
    void dropPendingAnswers() {
        ((BasePresenter<?>) presenter).getCompositeDisposable().clear();
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The empty, error, network-error and content states draw nothing in a row. Only loading and
     * toasts give feedback.
     */
    @Override
    public void showEmptyDataView() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {
        // Loading is shown on the hosting screen, and only when the row's context is a
        // BaseActivity; otherwise nothing happens.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideLoading();
        }
    }

    @Override
    public void onError(int error) {
        // The resource id is turned into text and shown through onError(String). Only this
        // overload also hides loading.
        onError(getContext().getResources().getString(error));
        hideLoading();
    }

    @Override
    public void onError(String error) {
        ToastUtils.makeToast(error).show();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.makeToast(msg).show();
    }

    /**
     * Video and load-more answers do nothing here, and none of the row types in this package
     * override them.
     */
    @Override
    public void onRequestVideoModuleData(List<VideoListDetailModel> data) {

    }

    @Override
    public void onRequestLoadMore(List<Book> data, int page) {

    }

    /**
     * 完成回调.
     */
    public interface CompletionListener {
        /**
         * 完成回调
         *
         * @param success 结果是成功的么
         */
        void onCompleted(boolean success);
    }
}
