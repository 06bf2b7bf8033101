package com.dravara.feilang.data.network.model;

import com.dravara.common.bean.ProtocolResult;

import java.util.List;

/**
 * 分页列表结果：status/message/data 之外带上页码与总页数
 */
public class BookDatas<T extends List<?>> extends ProtocolResult<T> {
    private int pageNo;
    private int pages;

    /**
     * 列表数据；声明在这里使未带类型参数的 BookDatas 也得到 List
     */
    @Override
    public T getData() {
        return super.getData();
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPages() {
        return pages;
    }
}
