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
 * Multi-type RecyclerView adapter: each kind of item is handled by an ItemViewDelegate,
 * and the item type is the delegate's registration index.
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
     * Takes the item's current position on tap; ignored when the position is no longer valid
     * (the item is being removed).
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
     * Appends data (page by page when paging) without refreshing the list.
     */
    public void setData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Clears and fills with the contents of datas, without refreshing the list.
     */
    public void resetData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Replaces the current data with a copy of datas; datas may be a subList of the current data.
     */
    public void replaceData(List<T> datas) {
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<>();
    }

    /**
     * Clears the data and refreshes the list.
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
     * Listener that cares about taps only; long presses are not handled.
     */
    public static abstract class SimpleOnItemClickListener<T> implements OnItemClickListener<T> {

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
