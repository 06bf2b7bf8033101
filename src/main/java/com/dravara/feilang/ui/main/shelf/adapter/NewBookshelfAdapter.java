/*
 * Renders the bookshelf list with two view types chosen by ShelfItemTypeDelegate: position 0 is a
 * cover header and every later position is a regular shelf row. The header shows a large scaled
 * cover loaded through CoverImageTarget, a rounded logo, formatted progress text and a checkbox.
 * It forwards logo and status clicks to the adapter's own OnItemChildClickListener, and it hands
 * its views to the PullZoomRecyclerView when one is set. Edit and selection flags are stored on
 * the data models, so the bulk setters change every model and refresh, and the next bind reads the
 * flags back.
 */
package com.dravara.feilang.ui.main.shelf.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BookShelfDataModel;

import java.util.ArrayList;
import java.util.List;

public class NewBookshelfAdapter extends BaseDelegateMultiAdapter<BookShelfDataModel, BaseViewHolder> {

    /**
     * Package-private so CoverImageTarget can reach the Context for screen size and image binding.
     */
    Context context;

    /**
     * Optional; when it is null the header binds without attaching a zoom view.
     */
    private PullZoomRecyclerView pullZoomView;

    public NewBookshelfAdapter(Context context) {
        super();
        this.context = context;
        // The delegate must be installed before getMultiTypeDelegate is called. Type 1 maps to the
        // cover layout and type 2 to the row layout, matching the values ShelfItemTypeDelegate
        // returns.
        setMultiTypeDelegate(new ShelfItemTypeDelegate(this));
        this.getMultiTypeDelegate().addItemType(1,R.layout.item_bookshelf_cover).addItemType(2,R.layout.item_bookshelf);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BookShelfDataModel dataModel) {

        if (viewHolder.getItemViewType()==1){//封面
            // Each bind of the header points the zoom view at the current holder's views, so a
            // recycled header stays attached.
            if (pullZoomView != null){
                pullZoomView.setHeaderContainer((ViewGroup) viewHolder.getView(R.id.fl_cover_zoom));
                pullZoomView.setZoomView(viewHolder.getView(R.id.cover));
            }

            bindCoverItem(viewHolder,dataModel);

        } else if (viewHolder.getItemViewType()==2){


            // Negative progress shows the empty badge. A value of 100 or more shows the completed
            // label, and other values are truncated, so 62.9 shows "62%".
            if (dataModel.getReadingProgress() < 0) {
                viewHolder.setBackgroundResource(R.id.item_bookstore_tv_progress, R.mipmap.shape_bookshelf_readprogress_edit_none);
                viewHolder.setText(R.id.item_bookstore_tv_progress,context.getResources().getString(R.string.bookshelf_edit_none));
            } else {
                viewHolder.setBackgroundResource(R.id.item_bookstore_tv_progress, R.mipmap.shape_bookshelf_readprogress_edit);
                viewHolder.setText(R.id.item_bookstore_tv_progress, dataModel.getReadingProgress()>=100?"读完":((int) dataModel.getReadingProgress()) + "%"); //阅读进度
            }

            viewHolder.setText(R.id.item_bookstore_tv_bookname, dataModel.getBookName()); //小说名


            /**
             * 设置item图片的圆角
             */
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5)));

            Glide.with(context).load(dataModel.getBookLogoUrl())
                    .apply(requestOptions)
                    .into((ImageView) viewHolder.getView(R.id.item_bookstore_iv_bookpicture));



            // Every branch sets both the checkbox and the bottom marker, so a recycled holder
            // never keeps another item's state.
            if (dataModel.isEditMode()){ //编辑状态显示
                viewHolder.setVisible(R.id.item_bookstore_iv_checkbox, true);
                viewHolder.setImageResource(R.id.item_bookstore_iv_checkbox, dataModel.isSelected() ? R.mipmap.checkbox_sel : R.mipmap.checkbox_nor);

                if (dataModel.isSelected()) {  //选中状态显示
                    viewHolder.setVisible(R.id.item_bookstore_v_bottom, true);
                } else {
                    viewHolder.setVisible(R.id.item_bookstore_v_bottom, false);
                }
            } else {
                // setVisible(false) leaves the checkbox INVISIBLE, so after the first hide this
                // check skips the reset.
                if (viewHolder.getView(R.id.item_bookstore_iv_checkbox).getVisibility() != View.INVISIBLE){
                    viewHolder.getView(R.id.item_bookstore_iv_checkbox).setBackgroundResource(0);
                    viewHolder.setVisible(R.id.item_bookstore_iv_checkbox, false);
                }
                // Only the exact status "1" marks a book as updated, which shows the bottom marker
                // and the blue title.
                boolean isUpdate = "1".equals(dataModel.getBookStatus());
                if (isUpdate) { //上一次是更新状态显示
                    viewHolder.setVisible(R.id.item_bookstore_v_bottom, true);
                } else {
                    viewHolder.getView(R.id.item_bookstore_v_bottom).setVisibility(View.GONE);
                }
                viewHolder.setTextColor(R.id.item_bookstore_tv_bookname, isUpdate ? context.getResources().getColor(R.color.colorMainBlue) : context.getResources().getColor(R.color.black_tiaohui));
            }

        }

    }

    //书架显示封面
    private void bindCoverItem(BaseViewHolder viewHolder,BookShelfDataModel dataModel){
        ImageView headerIv=viewHolder.getView(R.id.cover);
        CoverImageTarget target  =new CoverImageTarget(this, headerIv);

        // Loaded as a Bitmap so CoverImageTarget can rescale it before display; the same URL is
        // then loaded again for the rounded logo.
        Glide.with(context).asBitmap().load(dataModel.getBookLogoUrl())
                .into( target);

        ImageView logoIv=viewHolder.getView(R.id.logo);

        /**
         * 设置item图片的圆角
         */
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5)));

        Glide.with(context).load(dataModel.getBookLogoUrl())
                .apply(requestOptions)
                .into(logoIv);


        viewHolder.setText(R.id.bookname, dataModel.getBookName());

        TextView  readProgressTv=viewHolder.getView(R.id.tv_read_progress);
        TextView readStatusTv=viewHolder.getView(R.id.tv_read_status);

        // Only exactly -1 takes the unread layout; any other value, including other negatives,
        // goes through the formatted branch.
        if (dataModel.getReadingProgress()==-1){
            readProgressTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            readProgressTv.setText(R.string.bookshelf_edit_none);
            readStatusTv.setText(R.string.bookshelf_unread);

        }else {

            readProgressTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            String origin=String.format(context.getResources().getString(R.string.bookshelf_edit),(int)dataModel.getReadingProgress() );
            SpannableString ss=new SpannableString(origin);
            // Enlarges the characters from index 2 up to, but not including, the last one to 20dp.
            // This relies on the formatted string having at least two leading characters and one
            // trailing one; for a 7-character result, indices 2 to 5 are enlarged.
            ss.setSpan(new AbsoluteSizeSpan(20,true),2,origin.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            readProgressTv.setText(ss);
            readStatusTv.setText(R.string.bookshelf_readed);

        }

        //点击logo
        logoIv.setOnClickListener(v -> {
            // The adapter position is read at click time rather than captured at bind, so it
            // follows later moves. Both listeners pass the logo view first and the clicked view
            // second.
            if (onItemChildClickListener!=null){
                onItemChildClickListener.onItemChildClick(logoIv,v,viewHolder.getAdapterPosition(), dataModel);
            }
        });

        //点击阅读状态
        readStatusTv.setOnClickListener(v -> {
            if (onItemChildClickListener!=null){
                onItemChildClickListener.onItemChildClick(logoIv,v,viewHolder.getAdapterPosition(), dataModel);
            }
        });

        // Leaving edit mode hides and unchecks the checkbox; in edit mode its tick mirrors the
        // model's selection.
        if (dataModel.isEditMode()){
            viewHolder.getView(R.id.cb_cover).setVisibility(View.VISIBLE);
            ((CheckBox)viewHolder.getView(R.id.cb_cover)).setChecked(dataModel.isSelected());

        }else {
            viewHolder.getView(R.id.cb_cover).setVisibility(View.GONE);
            ((CheckBox)viewHolder.getView(R.id.cb_cover)).setChecked(false);
        }

    }

    /**
     * Puts every item, the header included, into or out of edit mode and clears all selections
     * before a full redraw.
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
     * Has the same effect as setEditMode, so selection is cleared here too.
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
     * Sets every item's selection, the header included, without touching edit mode.
     */
    public void setBooksAllSelectState(boolean allSelectState) {
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            dataModel.setSelected(allSelectState);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the selected model objects themselves in list order, or an empty list if none is
     * selected.
     */
    public List<BookShelfDataModel> getSelectedItems(){
        List<BookShelfDataModel> result = new ArrayList<>();
        List<BookShelfDataModel> datas = getData();
        for (BookShelfDataModel dataModel : datas) {
            if (dataModel.isSelected()) {
                result.add(dataModel);
            }
        }
        return result;
    }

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
     * Positions at or past the list size are ignored, and only the changed item is rebound.
     */
    public void setShelfItemSelectMode(int position, boolean isSelected){
        if (position >= getData().size()) return;
        getData().get(position).setSelected(isSelected);
        notifyItemChanged(position);
    }

    /**
     * Set it before the header is bound so the zoom views attach on that bind; otherwise it takes
     * effect on the next header bind.
     */
    public void setPullZoomView(PullZoomRecyclerView pullZoomView) {
        this.pullZoomView = pullZoomView;
    }

    private OnItemChildClickListener onItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Only the cover header's logo and status views report through this listener.
     */
    public interface OnItemChildClickListener{
        /**
         * logoView is always the cover logo, clickedView the view that was actually clicked.
         */
        void onItemChildClick(View  logoView,View clickedView,int position,BookShelfDataModel dataModel);
    }

}
