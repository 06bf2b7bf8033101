package com.dravara.feilang.constant;

/**
 * Book category names, indexed by category id: female 1-10, male 21-30 (as tag_name_female / tag_name_male).
 */
public final class BookCategories {

    public static final String[] CATETORIES = {
            "",
            "现代言情", "古代言情", "幻想言情", "仙侠奇缘", "青春校园",
            "豪门总裁", "穿越重生", "悬疑灵异", "科幻空间", "同人小说",
            "", "", "", "", "", "", "", "", "", "",
            "玄幻", "奇幻", "武侠", "仙侠", "都市",
            "历史", "军事", "游戏", "科幻", "悬疑"
    };

    private BookCategories() {
    }
}
