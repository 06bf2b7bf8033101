package com.dravara.common.widget.rv;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型 RecyclerView 适配器：每种条目由一个 ItemViewDelegate 负责，
 * 条目类型即委托的注册序号。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context mContext;
    public List<T> mDatas;

    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = mDatas.get(position);
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        delegate.convert(holder, item, position);
    }

    /**
     * 点击时取条目的当前位置，位置已失效（条目正被移除）时忽略
     */
    private void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                mOnItemClickListener.onItemClick(v, viewHolder, position, mDatas.get(position));
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getDataCount() {
        return mDatas.size();
    }

    /**
     * 追加数据（分页时逐页追加），不刷新列表
     */
    public void setData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * 清空后换成 datas 的内容，不刷新列表
     */
    public void resetData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * 用 datas 的副本替换当前数据；datas 可以是当前数据的 subList
     */
    public void replaceData(List<T> datas) {
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<>();
    }

    /**
     * 清空数据并刷新列表
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position, T t);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 只关心点击的监听，长按不处理
     */
    public static abstract class SimpleOnItemClickListener<T> implements OnItemClickListener<T> {

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
