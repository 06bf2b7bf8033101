/*
 * Binds each BookShelfDataModel to a shelf row with a rounded cover image, a title, a
 * reading-progress badge, and either a selection checkbox or an update marker. Edit and selection
 * flags are stored on the data models themselves. The bulk methods below change every model and
 * then refresh the list, and convert reads those flags back on the next bind.
 */
package com.dravara.feilang.ui.main.shelf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BookShelfDataModel;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseQuickAdapter<BookShelfDataModel, BaseViewHolder> {

    /**
     * Used for Glide loads and colour lookups during binding.
     */
    private Context context;

    public BookShelfAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BookShelfDataModel dataModel) {

        /**
         * 设置item图片的圆角
         */
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5)));

        Glide.with(context).load(dataModel.getBookLogoUrl())
                .apply(requestOptions)
                .into((ImageView) viewHolder.getView(R.id.item_bookstore_iv_bookpicture));
        viewHolder.setText(R.id.item_bookstore_tv_bookname, dataModel.getBookName()); //小说名

        // A negative progress means nothing has been read yet and shows the empty badge. Otherwise
        // a value at or above 100 shows the completed label, and any other value is truncated to
        // an int, so 45.7 becomes "45%".
        if (dataModel.getReadingProgress() < 0) {
            viewHolder.setBackgroundResource(R.id.item_bookstore_tv_progress, R.mipmap.shape_bookshelf_readprogress_edit_none);
            viewHolder.setText(R.id.item_bookstore_tv_progress, R.string.bookshelf_edit_none);
        } else {
            viewHolder.setBackgroundResource(R.id.item_bookstore_tv_progress, R.mipmap.shape_bookshelf_readprogress_edit);
            viewHolder.setText(R.id.item_bookstore_tv_progress, dataModel.getReadingProgress()>=100?"读完":((int) dataModel.getReadingProgress()) + "%"); //阅读进度
        }

        // In edit mode the bottom marker shows selection, and outside it the same view shows
        // update status. Both branches set it, so a recycled row never keeps the previous item's
        // state.
        if (dataModel.isEditMode()){ //编辑状态显示
            viewHolder.setVisible(R.id.item_bookstore_iv_checkbox, true);
            viewHolder.setImageResource(R.id.item_bookstore_iv_checkbox, dataModel.isSelected() ? R.mipmap.checkbox_sel : R.mipmap.checkbox_nor);

            if (dataModel.isSelected()) {  //选中状态显示
                viewHolder.setVisible(R.id.item_bookstore_v_bottom, true);
            } else {
                viewHolder.setVisible(R.id.item_bookstore_v_bottom, false);
            }
        } else {
            // setVisible(false) leaves the checkbox INVISIBLE, so this reset runs once when a row
            // leaves edit mode and is skipped on later binds.
            if (viewHolder.getView(R.id.item_bookstore_iv_checkbox).getVisibility() != View.INVISIBLE){
                viewHolder.getView(R.id.item_bookstore_iv_checkbox).setBackgroundResource(0);
                viewHolder.setVisible(R.id.item_bookstore_iv_checkbox, false);
            }
            // Only the exact status string "1" counts as updated; null or any other value takes
            // the normal style.
            boolean isUpdate = "1".equals(dataModel.getBookStatus());
            if (isUpdate) { //上一次是更新状态显示
                viewHolder.setVisible(R.id.item_bookstore_v_bottom, true);
            } else {
                viewHolder.getView(R.id.item_bookstore_v_bottom).setVisibility(View.GONE);
            }
            viewHolder.setTextColor(R.id.item_bookstore_tv_bookname, isUpdate ? context.getResources().getColor(R.color.colorMainBlue) : context.getResources().getColor(R.color.black_tiaohui));
        }
    }

    /**
     * Switches every item into or out of edit mode, clears all selections, then redraws the whole
     * list.
     */
    public void setEditMode(boolean editMode) {
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            dataModel.setSelected(false);
            dataModel.setEditMode(editMode);
        }
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setEditMode, so selection is cleared for every item here too.
     */
    public void setShelfEditModeWithOutSelectState(boolean editMode) {
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            dataModel.setSelected(false);
            dataModel.setEditMode(editMode);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects or deselects all items at once and leaves edit mode unchanged.
     */
    public void setBooksAllSelectState(boolean allSelectState) {
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            dataModel.setSelected(allSelectState);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns ids in list order, or an empty list when nothing is selected.
     */
    public List<Integer> getSelectedBookIds() {
        List<Integer> selectedIds = new ArrayList<>();
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            if (dataModel.isSelected()) {
                selectedIds.add(dataModel.getBookId());
            }
        }
        return selectedIds;
    }

    /**
     * Positions at or past the list size are ignored, and only the changed row is redrawn.
     */
    public void setShelfItemSelectMode(int position, boolean isSelected){
        if (position >= getData().size()) return;
        getData().get(position).setSelected(isSelected);
        notifyItemChanged(position);
    }

}
