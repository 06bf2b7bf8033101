/*
 * Binds BookItem rows in a BaseMultiItemQuickAdapter with one layout per item type. Type 1 shows a
 * cover and name. Type 2 adds author, summary and up to three category labels. Covers load through
 * Glide, with both types sharing a rounded-corner transform and using the context given at
 * construction.
 */
package com.dravara.feilang.ui.main.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravara.common.utils.DimenUtils;
import com.dravara.feilang.common.BookItem;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<BookItem, BaseViewHolder> {

    private Context context;

    public MultipleItemQuickAdapter(Context context, List<BookItem> data) {
        super(data);
        this.context = context;
        // Registers a layout resource for item types 1 and 2; an item reporting any other type has
        // no layout registered here, and convert binds nothing for it.
        addItemType(1, 2131493027);
        addItemType(2, 2131493030);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookItem item) {

        // Rebuilt on every bind, with a corner radius of dp2px(5.0F) passed to RoundedCorners.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(5.0F)));

        switch (helper.getItemViewType()) {
            case 1:
                ImageView ivCover = helper.getView(2131296470);
                Glide.with(context).load(item.getBook().getBookLogoUrl()).apply(options).into(ivCover);
                helper.setText(2131296472, item.getBook().getBookName());
                break;
            case 2:
                ImageView ivCover2 = helper.getView(2131296377);
                Glide.with(context).load(item.getBook().getBookLogoUrl()).apply(options).into(ivCover2);
                helper.setText(2131296387, item.getBook().getBookName());
                helper.setText(2131296370, item.getBook().getBookAuthor() + " 著");
                helper.setText(2131296398, item.getBook().getBookSummary());
                // The category labels are cleared first, so a recycled row keeps none of the book it
                // showed before; without a category string the method returns here.
                helper.setText(2131296374, "").setText(2131296376, "").setText(2131296375, "");
                if (TextUtils.isEmpty(item.getBook().getCategoryStr())) {
                    return;
                }
                String category = item.getBook().getCategoryStr();
                // Example: "A,B" gives two parts and fills the first two labels. "A,B," also gives
                // two, because split drops trailing empty strings. Four or more parts hit the
                // default case and leave all three labels blank from the clearing above.
                String[] split = category.split(",");
                switch (split.length) {
                    case 1:
                        helper.setText(2131296374, split[0]);
                        break;
                    case 2:
                        helper.setText(2131296374, split[0]);
                        helper.setText(2131296376, split[1]);
                        break;
                    case 3:
                        helper.setText(2131296374, split[0]);
                        helper.setText(2131296376, split[1]);
                        helper.setText(2131296375, split[2]);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
