package com.dravara.common.bean;

import com.dravara.common.data.ShareInfo;

/**
 * Parameters for sharing a video; same fields as ShareInfo.
 */
public class ShareParams extends ShareInfo {
}
