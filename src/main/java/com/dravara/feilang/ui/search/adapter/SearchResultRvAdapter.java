/*
 * Adapter for search results. It holds the current keyword and offers highlightKeyword, which the
 * result delegate uses to colour that keyword in each book's name and author.
 */
package com.dravara.feilang.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.feilang.data.network.model.Book;

import java.util.ArrayList;
import java.util.List;

public class SearchResultRvAdapter extends MultiItemTypeAdapter<Book> {

    private String keyWord = "";

    public SearchResultRvAdapter(Context context) {
        this(context, new ArrayList<>());
        addItemViewDelegate(new SearchResultItemDelegate(this));
    }

    public SearchResultRvAdapter(Context context, List<Book> datas) {
        super(context, datas);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Only the first match is coloured: for "abcabc" with keyword "bc", the span covers characters
     * 1 to 3. Text without the keyword comes back unstyled.
     */
    SpannableString highlightKeyword(String text) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E7BD90"));
        int index = text.indexOf(keyWord);
        if (index > -1) {
            spannableString.setSpan(colorSpan, index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
