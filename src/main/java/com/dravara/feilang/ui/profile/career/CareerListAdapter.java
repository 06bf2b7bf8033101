/*
 * Builds a list of career entries from a string-array resource and binds each one to a text view
 * whose color shows whether that entry is selected. Each CareerItem carries a mutable selected
 * flag, and convert reads it on every bind. Callers change the selection by flipping that flag and
 * notifying the changed position. buildDatas replaces the whole list, so calling it again drops
 * any selection.
 */
package com.dravara.feilang.ui.profile.career;

import android.content.Context;

import com.dravara.common.model.BaseEntity;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CareerListAdapter extends CommonAdapter<CareerListAdapter.CareerItem> {


    /**
     * Starts with an empty list; buildDatas fills it from resources.
     */
    public CareerListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<>());
    }

    public CareerListAdapter(Context context, int layoutId, List<CareerItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CareerListAdapter.CareerItem s, int position) {
        if (holder == null) {
            return;
        }

        // Selected items use the selected color and all others use the normal tag color, so a
        // rebind after a flag change is enough to update the look.
        holder.setTextColor(R.id.itemCareerTextView, s.isSelected() ? mContext.getResources().getColor(R.color.gender_male_select) :
                mContext.getResources().getColor(R.color.host_tag_title_normal));
        holder.setText(R.id.itemCareerTextView, s.getCareer());
    }

    /**
     * Every item starts unselected, and the full refresh afterwards redraws all rows because the
     * list was swapped wholesale.
     */
    public void buildDatas() {

        String[] stringArray = mContext.getResources().getStringArray(R.array.profile_career);

        List<CareerItem> items = new ArrayList<>();

        for (String str : stringArray) {
            CareerItem item = new CareerItem(str, false);
            items.add(item);
        }

        setData(items);
        notifyDataSetChanged();
    }

    /**
     * Plain mutable holder; its selected flag is the only state convert uses besides the label.
     */
    public static class CareerItem extends BaseEntity {

        private String career;

        private boolean selected;

        public CareerItem(String career, boolean selected) {
            this.career = career;
            this.selected = selected;
        }

        public String getCareer() {
            return career;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
