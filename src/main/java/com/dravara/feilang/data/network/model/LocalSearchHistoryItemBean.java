package com.dravara.feilang.data.network.model;

/**
 * Search history saved locally
 */
public class LocalSearchHistoryItemBean {
    private String historyName;

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    /**
     * Compares by name; the search page uses it to find an entry with the same name
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalSearchHistoryItemBean)) {
            return false;
        }
        String other = ((LocalSearchHistoryItemBean) o).historyName;
        return historyName == null ? other == null : historyName.equals(other);
    }

    @Override
    public int hashCode() {
        return historyName == null ? 0 : historyName.hashCode();
    }
}
