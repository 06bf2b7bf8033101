package com.dravara.feilang.data;

import static org.junit.Assert.*;

import com.dravara.common.AccountManager;
import com.dravara.feilang.BackendTestBase;
import com.dravara.feilang.data.network.model.LocalSearchHistoryItemBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DataScratchCheck extends BackendTestBase {
    @Test
    public void scratch() {
        AccountManager.init(app);
        DataManager dm = DataManager.getInstance();
        assertEquals(server.getBaseUrl(), dm.getBaseUrl());
        assertEquals(1, dm.requestBanner(1).blockingFirst().getStatus());
        List<LocalSearchHistoryItemBean> l = new ArrayList<>();
        for (int i = 0; i < 25; i++) { LocalSearchHistoryItemBean b = new LocalSearchHistoryItemBean(); b.setHistoryName(i % 2 == 0 ? "k" + i : "k0"); l.add(b); }
        dm.putHistorySearchNames(l);
        System.out.println("history " + dm.getHistorySearchNames().size());
        dm.requestChosenBooks(0, 1, 10, 3).blockingFirst();
        System.out.println("popular " + dm.getPopularSearchNames());
        String s = login("13600000000");
        System.out.println("points " + dm.requestPointsData(s).blockingFirst().getData().getPoints());
        assertEquals(-1, dm.requestUserInfor("nope").blockingFirst().getStatus());
    }
}
