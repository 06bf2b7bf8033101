package com.dravara.feilang.data.network.model;

/**
 * 榜单
 */
public class RankingDataModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
