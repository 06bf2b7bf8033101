package com.dravara.common.seize;

/**
 * 绑定时的位置信息：条目在所属分段数据中的位置。
 */
public class ViewBindInfo {

    private final int subSourcePosition;

    ViewBindInfo(int subSourcePosition) {
        this.subSourcePosition = subSourcePosition;
    }

    /**
     * 条目在分段数据源中的位置（不含分段头部）
     */
    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
