/*
 * Hourly worker content list whose fields carry no Gson annotations and are private, with no
 * accessors.
 */
package com.fenrorex.househelperclient.Entity;

import java.util.List;

/**
 * 小时工内容列表
 */

public class EntityHourlyWorker extends Entity {

    /**
     * One hourly item: an id, its content text and its price.
     */
    public static class HourlyWorkerItem {
        /**
         * 小时工的Id
         */
        private String id;

        /**
         * 小时工内容
         */
        private String content;

        /**
         * 小时工的价格
         */
        private String price;
    }

    /**
     * 小时工内容列表
     */
    private List<HourlyWorkerItem> rows ;
}
