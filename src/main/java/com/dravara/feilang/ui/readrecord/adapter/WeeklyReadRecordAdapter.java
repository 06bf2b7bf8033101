/*
 * Builds a multi-type list for the weekly reading record from two delegates: book rows (bean type
 * 1) and title rows (bean type 3). It also holds the state those delegates read from the adapter:
 * the add-to-shelf click listener and the title mode in mType.
 */
package com.dravara.feilang.ui.readrecord.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.WeeklyReadBook;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WeeklyReadRecordAdapter extends MultiItemTypeAdapter<WeeklyReadBook> {

    private LinkedList<Integer> selectedPositions = new LinkedList<>();

    /**
     * Kept package-private so the book delegate can read it on each click; it may stay null.
     */
    OnAddShelfClickedListener shelfClickListener;

    /**
     * Title row type: 1 read, 2 status only, 3 read and added to the bookshelf
     */
    public int mType;

    /**
     * Only this constructor registers the two delegates; the two-argument constructor registers
     * none.
     */
    public WeeklyReadRecordAdapter(Context context){
        this(context, new ArrayList<>());
        addItemViewDelegate(new WeeklyReadBookDelegate(this, context));
        addItemViewDelegate(new WeeklyReadStatusDelegate(this, context));
    }

    public WeeklyReadRecordAdapter(Context context, List<WeeklyReadBook> datas) {
        super(context, datas);
    }

    public interface OnAddShelfClickedListener {

        void onAddShelfClicked(WeeklyReadBook item, int position);

    }

    public void setOnAddShelfClickedListener(OnAddShelfClickedListener listener) {
        shelfClickListener = listener;
    }

}
