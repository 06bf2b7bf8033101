/*
 * Plain data holder for a sort entry: a drawable resource id with a main and a sub sort name, each
 * set and read through its own setter and getter.
 */
package com.dravara.feilang.ui.booksort.category;

public class SortItem {
    private int drawableResId;
    private String mainSortName;
    private String subSortName;

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getMainSortName() {
        return mainSortName;
    }

    public String getSubSortName() {
        return subSortName;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setMainSortName(String mainSortName) {
        this.mainSortName = mainSortName;
    }

    public void setSubSortName(String subSortName) {
        this.subSortName = subSortName;
    }
}
