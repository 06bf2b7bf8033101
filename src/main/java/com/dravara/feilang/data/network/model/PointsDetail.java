/*
 * Fixes BookDatas to a list of Record, so pointsDetail gets the paging and the records in one
 * object. Each record has a description, a time and a points value.
 */
package com.dravara.feilang.data.network.model;

import java.util.List;

/**
 * Points details (paged)
 */
public class PointsDetail extends BookDatas<List<PointsDetail.Record>> {

    public static class Record {
        private String desc;
        private String createTime;
        private int points;

        public String getDesc() {
            return desc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPoints() {
            return points;
        }
    }
}
