package com.dravara.common.model;

import com.dravara.common.bean.ProtocolResult;

/**
 * Common API response, the same as ProtocolResult (status/message/data).
 *
 * @param <T> payload type
 */
public class BaseResponse<T> extends ProtocolResult<T> {
}
