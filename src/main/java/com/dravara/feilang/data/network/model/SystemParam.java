package com.dravara.feilang.data.network.model;

/**
 * 系统参数
 */
public class SystemParam {
    private DictItem mg_ad_frequency;

    public DictItem getMg_ad_frequency() {
        return mg_ad_frequency;
    }

    public static class DictItem {
        private String dictValue;

        public String getDictValue() {
            return dictValue;
        }
    }
}
