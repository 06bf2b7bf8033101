package com.dravara.common.model;

import com.dravara.common.bean.ProtocolResult;

/**
 * 接口返回的通用结构，与 ProtocolResult 相同（status/message/data）.
 *
 * @param <T> 数据类型
 */
public class BaseResponse<T> extends ProtocolResult<T> {
}
