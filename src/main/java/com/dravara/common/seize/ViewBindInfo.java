package com.dravara.common.seize;

/**
 * Position info at bind time: the item's position within its section's data.
 */
public class ViewBindInfo {

    private final int subSourcePosition;

    ViewBindInfo(int subSourcePosition) {
        this.subSourcePosition = subSourcePosition;
    }

    /**
     * Position of the item in the section's data (section header not counted).
     */
    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
