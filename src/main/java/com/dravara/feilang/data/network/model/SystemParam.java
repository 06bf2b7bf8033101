/*
 * Holds one system parameter, mg_ad_frequency, whose value is read as a string through the nested
 * DictItem's dictValue.
 */
package com.dravara.feilang.data.network.model;

/**
 * System parameter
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
