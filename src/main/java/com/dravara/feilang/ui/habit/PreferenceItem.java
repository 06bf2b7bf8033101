/*
 * Holds one reading-preference tile: display name, checked flag and a string id that
 * ReadingHabitActivity keeps in selectedIds and sends to the server.
 */
package com.dravara.feilang.ui.habit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferenceItem implements Serializable {
    private String name;
    private boolean checked;
    private String id;

    public PreferenceItem() {
    }

    public PreferenceItem(String name, boolean checked, String id) {
        this.name = name;
        this.checked = checked;
        this.id = id;
    }

    /**
     * Ids are consecutive from 21 for male names and from 1 for female ones, e.g. two male names
     * give "21" and "22", matching FilterPopup's numbering.
     */
    public static List<PreferenceItem> build(List<String> data, boolean isMale) {
        List<PreferenceItem> items = new ArrayList<>(data.size());
        int start = isMale ? 21 : 1;
        for (int i=0;i<data.size();i++) {
            PreferenceItem item = new PreferenceItem(data.get(i), false, String.valueOf(i+start));
            items.add(item);
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Sets checked to whether the ids match and returns that match; this.id must not be null.
     */
    public boolean setChecked(String id) {
        boolean equal = this.id.equals(id);
        setChecked(equal);
        return equal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
