/*
 * Drives a RecyclerView page built from Module sections. Each module's type, split by style for
 * type 1, becomes a view type, and onCreateTypeViewHolder builds the matching holder, passing the
 * adapter itself so the holder can reach the attached MvpView through getAttachedPage. The most
 * recently created UserLikesViewHolder is kept so the page's paging calls (hasMoreData, loadMore)
 * and cleanup (detachViewHolder) reach that section. The page's load-more completion listener and
 * scroll-idle callback are stored here and handed on or relayed.
 */
package com.dravara.feilang.ui.main.library.adapter;

import android.view.ViewGroup;

import com.dravara.common.mvp.MvpView;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.SeizeAdapter;
import com.dravara.feilang.data.network.model.Module;
import com.dravara.feilang.ui.main.library.viewholder.BaseComponentViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.ConvergenceViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.HighScoreSelectedLinearLayoutViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.HighScoreSelectedViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.LeaderBoardMultiViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.ReadPrefViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.RecommendedViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.TodayMustReadViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.UserLikesViewHolder;
import com.dravara.feilang.ui.main.library.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModuleAdapter extends SeizeAdapter {

    public interface OnScrollIdleListener {
        void onScrollIdle();
    }

    /**
     * Starts empty so counts and lookups work before data arrives; setList may later replace it
     * with the caller's own list object.
     */
    private List<Module> modules = new ArrayList<>();
    private MvpView attachedPage;
    private OnScrollIdleListener callback;
    /**
     * Holds only the latest holder created for view type 6; paging and cleanup act on that one.
     */
    private UserLikesViewHolder userLikesViewHolder;
    private BaseComponentViewHolder.CompletionListener loadMoreCompletedListener;

    public ModuleAdapter(MvpView attachedPage) {
        this.attachedPage = attachedPage;
    }

    /**
     * Appends without notifying, so the caller must refresh the view afterwards.
     */
    public void addList(List<Module> data) {
        modules.addAll(data);
    }

    /**
     * Does nothing if no type 6 holder has been created yet.
     */
    public void detachViewHolder() {
        if (userLikesViewHolder != null) {
            userLikesViewHolder.clear();
        }
    }

    public MvpView getAttachedPage() {
        return attachedPage;
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    public List<Module> getList() {
        return modules;
    }

    @Override
    public int getSourceItemCount() {
        return modules.size();
    }

    @Override
    public int getSourceItemViewType(int position) {
        // Example: modelType 1 with styleType 3 gives 10 + 3 = 13, while modelType 4 passes
        // through unchanged as 4.
        int moduleType = modules.get(position).getModelType();
        // 类型 1 的模块按样式细分为 10 + styleType
        if (moduleType == 1) {
            moduleType *= 10;
            moduleType += modules.get(position).getStyleType();
            return moduleType;
        }
        return moduleType;
    }

    public boolean hasMoreData() {
        // Without a user-likes section, this reports no more data, and loadMore likewise returns
        // false.
        if (userLikesViewHolder == null) {
            return false;
        }
        return userLikesViewHolder.hasMoreData();
    }

    public boolean loadMore() {
        if (userLikesViewHolder == null) {
            return false;
        }
        return userLikesViewHolder.loadMore();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void notifyRecyclerViewScrollIdle() {
        // Without a callback set through setCallback, the notification is dropped.
        if (callback != null) {
            callback.onScrollIdle();
        }
    }

    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Cases 13 to 18 are type-1 modules with styles 3 to 8, and 3 to 6 are other module types.
        // Any other value, including type-1 styles not listed, falls to the linear high-score
        // holder.
        switch (viewType) {
            case 13:
            case 16:
                viewHolder = new RecommendedViewHolder(parent, this);
                break;
            case 14:
                // Styles 4 and 5 share one holder class and differ only in the third argument, 0
                // or 1.
                viewHolder = new TodayMustReadViewHolder(parent, this, 0);
                break;
            case 15:
                viewHolder = new TodayMustReadViewHolder(parent, this, 1);
                break;
            case 17:
                viewHolder = new HighScoreSelectedViewHolder(parent, this);
                break;
            case 18:
                viewHolder = new ConvergenceViewHolder(parent, this);
                break;
            case 5:
                viewHolder = new ReadPrefViewHolder(parent, this);
                break;
            case 6:
                // The listener is removed from the previous user-likes holder, so only the newest
                // one reports load-more completion.
                if (userLikesViewHolder != null) {
                    userLikesViewHolder.setLoadMoreCompletedListener(null);
                }
                userLikesViewHolder = new UserLikesViewHolder(parent, this);
                // This picks up whatever listener was set before the holder was created; a later
                // setLoadMoreCompletedListener call only stores the field and reaches holders
                // created afterwards.
                userLikesViewHolder.setLoadMoreCompletedListener(loadMoreCompletedListener);
                viewHolder = userLikesViewHolder;
                break;
            case 3:
                viewHolder = new LeaderBoardMultiViewHolder(parent, this);
                break;
            case 4://视频
                viewHolder = new VideoViewHolder(parent, this);
                break;
            default:
                viewHolder = new HighScoreSelectedLinearLayoutViewHolder(parent, this);
                break;
        }
        return viewHolder;
    }

    public void setCallback(OnScrollIdleListener callback) {
        this.callback = callback;
    }

    public void setList(List<Module> list) {
        // The reference itself is replaced, so later addList calls append to the caller's list.
        this.modules = list;
    }

    public void setLoadMoreCompletedListener(BaseComponentViewHolder.CompletionListener listener) {
        this.loadMoreCompletedListener = listener;
    }
}
