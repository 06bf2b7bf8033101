package com.dravara.feilang.data.network.model;

/**
 * 本地保存的搜索历史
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
     * 按名字比较，搜索页用它查找已有的同名记录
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
