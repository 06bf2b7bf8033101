package com.dravara.common.model;

import com.dravara.common.data.ShareInfo;

/**
 * 书籍分享的内容，字段与 ShareInfo 相同.
 */
public class ShareContent extends ShareInfo {
}
