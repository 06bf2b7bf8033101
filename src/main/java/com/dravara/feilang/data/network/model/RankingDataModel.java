/*
 * Read-only ranking board holder with an int id and a name, exposed through getters only.
 */
package com.dravara.feilang.data.network.model;

/**
 * Ranking board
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
