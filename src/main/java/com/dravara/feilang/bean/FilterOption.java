/*
 * Describes one category choice in the filter popup. Its display name, index and female flag are
 * fixed at creation, and it also has a checked state.
 */
package com.dravara.feilang.bean;

/**
 * One category option in the filter popup
 */
public class FilterOption {
    private boolean checked;
    private final String typeName;
    private final int typeIndex;
    private final boolean female;

    public FilterOption(boolean checked, String typeName, int typeIndex, boolean female) {
        this.checked = checked;
        this.typeName = typeName;
        this.typeIndex = typeIndex;
        this.female = female;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is the only mutable field, so the popup can toggle the selection on the same object.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public boolean isFemale() {
        return female;
    }
}
