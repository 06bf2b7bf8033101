/*
 * Binds one suggestion row while the user types. It shows the suggestion text with the search
 * box's trimmed text highlighted in the accent colour, and a reminder label when bookOwn is 0. A
 * divider shows under every row except the last.
 */
package com.dravara.feilang.ui.search.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.SearchResultBean;

class SearchingItemDelegate implements ItemViewDelegate<SearchResultBean> {

    final SearchingRvAdapter adapter;

    SearchingItemDelegate(SearchingRvAdapter a) {
        adapter = a;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_searching;
    }

    @Override
    public boolean isForViewType(SearchResultBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, SearchResultBean item, int position) {
        TextView searchResultTv = holder.getView(R.id.txt_search_keyword_content);
        // INVISIBLE rather than GONE keeps the label's space reserved when it is not shown.
        holder.setVisibility(R.id.txt_is_remind_me, (item.getBookOwn() == 0) ? View.VISIBLE : View.INVISIBLE);
        String textResult = item.getContValue();
        SpannableString ss = new SpannableString(textResult);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(adapter.mContext, R.color.colorAccent));
        // 高亮关键字
        String highlightText = adapter.searchActivity.mSearchEdt.getText().toString().trim();
        LogUtils.v("highlightText:" + highlightText);
        // highlightText is read from the live search box on every bind, not stored on the adapter,
        // so rows bound after more typing use the newer text. For "sea" in "seafood", characters 0
        // to 3 are coloured.
        int index = textResult.indexOf(highlightText);
        if (index > -1) {
            ss.setSpan(colorSpan, index, index + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        searchResultTv.setText(ss);

        // 仅最后一项隐藏分隔线，复用的条目需重新显示
        holder.getView(R.id.view_not_have_book_divider)
                .setVisibility(position == adapter.getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
