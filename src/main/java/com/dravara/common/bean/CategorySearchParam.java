package com.dravara.common.bean;

import com.dravara.common.model.SearchParam;

/**
 * 分类页头部编辑并按性别保存的筛选条件，字段见 SearchParam.
 */
public class CategorySearchParam extends SearchParam {
}
