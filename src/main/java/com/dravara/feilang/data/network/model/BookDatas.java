package com.dravara.feilang.data.network.model;

import com.dravara.common.bean.ProtocolResult;

import java.util.List;

/**
 * Paged list result: page number and page count besides status/message/data
 */
public class BookDatas<T extends List<?>> extends ProtocolResult<T> {
    private int pageNo;
    private int pages;

    /**
     * List data; declared here so a raw BookDatas also yields a List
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
