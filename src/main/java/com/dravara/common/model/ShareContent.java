package com.dravara.common.model;

import com.dravara.common.data.ShareInfo;

/**
 * What to share for a book; same fields as ShareInfo.
 */
public class ShareContent extends ShareInfo {
}
