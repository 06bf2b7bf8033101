/*
 * A Gson TypeToken subclass that captures the generic type List<LeaderBoardParam>, so Gson can
 * read a JSON array into that list.
 */
package com.dravara.feilang.ui.main.library.viewholder;

import com.google.gson.reflect.TypeToken;

import com.dravara.feilang.data.network.model.LeaderBoardParam;

import java.util.List;

class LeaderBoardParamsCallback extends TypeToken<List<LeaderBoardParam>> {
    LeaderBoardParamsCallback(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }

    private final LeaderBoardMultiViewHolder holder;
}
