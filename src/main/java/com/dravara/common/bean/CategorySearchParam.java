package com.dravara.common.bean;

import com.dravara.common.model.SearchParam;

/**
 * Category page filters edited in the header and saved per gender; fields as in SearchParam.
 */
public class CategorySearchParam extends SearchParam {
}
