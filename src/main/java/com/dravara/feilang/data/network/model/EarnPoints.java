package com.dravara.feilang.data.network.model;

/**
 * Result of claiming a task reward
 */
public class EarnPoints {
    /** "1" claimed */
    private String status;
    private String currentPoints;

    public String getStatus() {
        return status;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }
}
