/*
 * Binds a Book into the full module item layout: cover, title, an author·status line and summary,
 * then a stat line, a comment remark and up to two category tags. The stat line and comment row
 * follow the owning component's module, which is read from component.module on every bind. When
 * that module is null, both views are left as the recycled row had them. Category tags come from a
 * comma-separated string.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.Book;

class ModuleBookDelegate implements ItemViewDelegate<Book> {
    final UserLikesViewHolder.UserLikesAdapter adapter;
    final BaseComponentViewHolder component;

    ModuleBookDelegate(UserLikesViewHolder.UserLikesAdapter adapter, BaseComponentViewHolder component) {
        this.adapter = adapter;
        this.component = component;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_module_item;
    }

    @Override
    public boolean isForViewType(Book model, int position) {
        // Matches every book at every position, unlike TopBookDelegate and LaterBookDelegate,
        // which test the index.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book model, int position) {
        Glide.with(holder.getConvertView().getContext())
                .load(model.getBookLogoUrl())
                .error(R.drawable.ic_loading_book)
                .into((ImageView) holder.getView(R.id.iv_book_logo));
        ((TextView) holder.getView(R.id.tv_book_title)).setText(model.getBookName());
        ((TextView) holder.getView(R.id.tv_book_info)).setText(String.format("%s·%s", UserLikesViewHolder.truncate(model.getBookAuthor()), model.getBookFinish() == 0 ? "完结" : "连载中"));
        ((TextView) holder.getView(R.id.tv_book_desc)).setText(model.getBookSummary());

        TextView tvBookComments = holder.getView(R.id.tv_book_comment);
        if (component.module != null) {
            // 1: hot volume, 2: score, 3: readers count
            switch (component.module.getShowType()) {
                case 1:
                    if (tvBookComments.getVisibility() != View.VISIBLE) {
                        tvBookComments.setVisibility(View.VISIBLE);
                    }
                    tvBookComments.setText(BaseComponentViewHolder.getHotVolume(model.getHotVolume()));
                    break;
                case 2:
                    if (tvBookComments.getVisibility() != View.VISIBLE) {
                        tvBookComments.setVisibility(View.VISIBLE);
                    }
                    // %s prints the score through its own toString, so a score of 8.5 reads
                    // "8.5分".
                    tvBookComments.setText(String.format("%s分", model.getBookScore()));
                    break;
                case 3:
                    if (tvBookComments.getVisibility() != View.VISIBLE) {
                        tvBookComments.setVisibility(View.VISIBLE);
                    }
                    // %d needs an integral value from getStudyingVolume; a value of 120 reads
                    // "120在读".
                    tvBookComments.setText(String.format("%d在读", model.getStudyingVolume()));
                    break;
                // Any showType outside 1–3, such as 0, hides the stat view entirely.
                default:
                    tvBookComments.setVisibility(View.GONE);
                    break;
            }
        }
        View commentLayout = holder.getView(R.id.ll_book_comment);
        TextView tvBookCommentInfo = holder.getView(R.id.tv_book_comment_info);
        // There are three outcomes: hidden when the module turns comments off, shown with the
        // remark when comments are on and the remark is non-empty, and hidden when the remark is
        // null or empty.
        if (component.module != null) {
            //根据是否显示评论标记显示评论
            if (!component.module.isShowComments()) {
                if (commentLayout.getVisibility() != View.GONE) {
                    commentLayout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(model.getCommentRemark())) {
                tvBookCommentInfo.setText(model.getCommentRemark());
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        }
        //根据后台返回的标签列表显示不同的框显示标签
        if (TextUtils.isEmpty(model.getCategoryStr())) {
            return;
        }
        // split drops trailing empty strings, so "A,B,C" gives three tags of which two are shown,
        // "A" gives one, and "," gives none, which the length check below skips.
        String[] categories = model.getCategoryStr().split(",");
        if (categories.length > 0) {
            TextView firstCategory = holder.getView(R.id.tv_book_category_first);
            TextView secondCategory = holder.getView(R.id.tv_book_category_second);

            if (categories.length > 1) {
                //根据标签的个数进行显示
                if (firstCategory.getVisibility() != View.VISIBLE) {
                    firstCategory.setVisibility(View.VISIBLE);
                }
                firstCategory.setText(categories[0]);

                if (secondCategory.getVisibility() != View.VISIBLE) {
                    secondCategory.setVisibility(View.VISIBLE);
                }
                secondCategory.setText(categories[1]);
            } else {
                // With one tag the second view turns INVISIBLE and keeps its space; the first view
                // is filled, but its visibility is not forced.
                if (secondCategory.getVisibility() != View.INVISIBLE) {
                    secondCategory.setVisibility(View.INVISIBLE);
                }
                firstCategory.setText(categories[0]);
            }
        }
    }
}
