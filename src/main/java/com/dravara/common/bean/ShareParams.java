package com.dravara.common.bean;

import com.dravara.common.data.ShareInfo;

/**
 * 视频分享的参数，字段与 ShareInfo 相同.
 */
public class ShareParams extends ShareInfo {
}
