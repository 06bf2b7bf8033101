/*
 * Binds one book row in a category list: it reads the book at the bind position from the owning
 * CategoryAdapter, then fills the cover, title, author and status line, summary, score, optional
 * remark and up to two category labels. Tapping the row routes to the book detail page for that
 * book's id. Each label's visibility is reset on every bind, so a recycled row never keeps labels
 * from an earlier book.
 */
package com.dravara.feilang.ui.main.category.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.general.router.Router;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ViewBindInfo;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;
import com.dravara.feilang.ui.main.category.CategoryAdapter;

public class CategoryViewHolder extends BaseViewHolder {

    /**
     * Supplies the data list; this holder reads books from it and never changes it.
     */
    private CategoryAdapter adapter;

    public CategoryViewHolder(ViewGroup parent, CategoryAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        this.adapter = adapter;
    }

    /**
     * Keeps at most six characters of the author name, e.g. "ABCDEFGH" becomes "ABCDEF" and "ABC"
     * stays "ABC".
     */
    private String substringAuthor(String author) {
        String result = author;
        if (author.length() > 6) {
            result = author.substring(0, 6);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ViewBindInfo sourceInfo) {
        // The index is the sub-source position from the bind info, which is a position in the
        // adapter's own list and not in the whole RecyclerView.
        Book book = adapter.getList().get(sourceInfo.getSubSourcePosition());

        itemView.setOnClickListener(v -> Router.with(itemView.getContext()).uri("mango://book.detail.page?bookId=" + book.getId()).go());

        Glide.with(itemView.getContext()).load(book.getBookLogoUrl())
                .error(R.color.default_small_cover)
                .placeholder(R.color.default_small_cover)
                .into(holder.findImageView(R.id.book_cover));
        holder.findTextView(R.id.book_title).setText(book.getBookName());
        // Shows "author·status": a bookFinish of 0 gives "完结", and any other value gives "连载中".
        holder.findTextView(R.id.book_source).setText(String.format("%s·%s", substringAuthor(book.getBookAuthor()), book.getBookFinish() == 0 ? "完结" : "连载中"));
        holder.findTextView(R.id.book_summary).setText(book.getBookSummary());
        holder.findTextView(R.id.book_rank).setText(String.format("%s分", book.getBookScore()));
        // Both labels are hidden first, so when categoryStr is empty and the method returns early,
        // no labels are shown.
        holder.findTextView(R.id.top_category).setVisibility(View.INVISIBLE);
        holder.findTextView(R.id.bottom_category).setVisibility(View.INVISIBLE);

        TextView tipText = holder.findTextView(R.id.tip_text);
        View tipContainer = holder.findView(R.id.tip_container);

        if (TextUtils.isEmpty(book.getCommentRemark())) {
            tipContainer.setVisibility(View.GONE);
        } else {
            tipText.setText(book.getCommentRemark());
            tipContainer.setVisibility(View.VISIBLE);
        }

        String categoryInfo = book.getCategoryStr();
        if (TextUtils.isEmpty(categoryInfo)) {
            return;
        }
        // Only the first two entries are shown: "A,B,C" puts A on top and B at the bottom. "A"
        // shows only the top label. A lone "," splits to an empty array, so neither label is
        // shown.
        String[] categories = categoryInfo.split(",");
        int length = categories.length;
        if (length > 0) {
            TextView topCategory = holder.findTextView(R.id.top_category);
            TextView bottomCategory = holder.findTextView(R.id.bottom_category);
            if (length > 1) {
                if (topCategory.getVisibility() != View.VISIBLE) {
                    topCategory.setVisibility(View.VISIBLE);
                }
                topCategory.setText(categories[0]);
                if (bottomCategory.getVisibility() != View.VISIBLE) {
                    bottomCategory.setVisibility(View.VISIBLE);
                }
                bottomCategory.setText(categories[1]);
            } else {
                if (bottomCategory.getVisibility() != View.INVISIBLE) {
                    bottomCategory.setVisibility(View.INVISIBLE);
                }
                topCategory.setVisibility(View.VISIBLE);
                topCategory.setText(categories[0]);
            }
        }
    }
}
