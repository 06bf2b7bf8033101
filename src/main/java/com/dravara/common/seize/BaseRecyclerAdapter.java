package com.dravara.common.seize;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 由多个分段（SeizeAdapter）依次拼成的 RecyclerView 适配器，
 * 每段先是头部，再是数据条目。各段的条目类型在这里换成全局唯一的类型值。
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<SeizeAdapter> seizeAdapters = new ArrayList<>();
    /** 全局类型值 -> {分段序号, 段内类型}；段内类型为 null 表示分段头部 */
    private final List<Object[]> viewTypes = new ArrayList<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        for (SeizeAdapter adapter : seizeAdapters) {
            adapter.attach(null);
        }
        seizeAdapters.clear();
        seizeAdapters.addAll(Arrays.asList(adapters));
        for (SeizeAdapter adapter : seizeAdapters) {
            adapter.attach(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int section = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                Integer subType = null;
                int sub = adapter.getHeader() != null ? position - 1 : position;
                if (sub >= 0) {
                    subType = adapter.getSourceItemViewType(sub);
                }
                return viewTypeOf(section, subType);
            }
            position -= count;
            section++;
        }
        throw new IndexOutOfBoundsException("position " + position + " beyond item count");
    }

    private int viewTypeOf(int section, Integer subType) {
        for (int i = 0; i < viewTypes.size(); i++) {
            Object[] type = viewTypes.get(i);
            if ((Integer) type[0] == section && (subType == null ? type[1] == null : subType.equals(type[1]))) {
                return i;
            }
        }
        viewTypes.add(new Object[]{section, subType});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] type = viewTypes.get(viewType);
        SeizeAdapter adapter = seizeAdapters.get((Integer) type[0]);
        if (type[1] == null) {
            return new HeaderViewHolder(adapter.getHeader());
        }
        return adapter.onCreateTypeViewHolder(parent, (Integer) type[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        for (SeizeAdapter adapter : seizeAdapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                int sub = adapter.getHeader() != null ? position - 1 : position;
                holder.onBindViewHolder(holder, new ViewBindInfo(sub));
                return;
            }
            position -= count;
        }
    }

    /**
     * 分段头部：直接使用 setHeader 给出的 View
     */
    static class HeaderViewHolder extends BaseViewHolder {

        HeaderViewHolder(View header) {
            super(prepare(header));
            // 头部 View 只有一个，不进回收池，免得两个 ViewHolder 共用它
            setIsRecyclable(false);
        }

        private static View prepare(View header) {
            // 头部只有一个实例，重建 ViewHolder 时先从旧的父布局上取下
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            ViewGroup.LayoutParams params = header.getLayoutParams();
            if (params == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!(params instanceof RecyclerView.LayoutParams)) {
                header.setLayoutParams(new RecyclerView.LayoutParams(params));
            }
            return header;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo bindInfo) {
            // 头部内容由其所属页面自己维护，这里无需绑定
        }
    }
}
