package com.dravara.common.seize;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter made of several sections (SeizeAdapter) one after another,
 * each a header followed by data items. Section item types are mapped here to globally unique
 * type values.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<SeizeAdapter> seizeAdapters = new ArrayList<>();
    /** Global type value -> {section index, section type}; a null section type is the header. */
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
     * Section header: uses the View given to setHeader as is.
     */
    static class HeaderViewHolder extends BaseViewHolder {

        HeaderViewHolder(View header) {
            super(prepare(header));
            // Only one header View; keep it out of the recycled pool so no two ViewHolders share it
            setIsRecyclable(false);
        }

        private static View prepare(View header) {
            // The header is one instance; detach it from its old parent when a holder is recreated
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
            // Header content is kept up by its own page; nothing to bind here
        }
    }
}
