/*
 * Fixed-price service list read by Gson from the rows array.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一口价服务列表
 */

public class EntityFloorPriceList extends Entity
{
    /**
     * One fixed-price option; the JSON keys id, content and price map to serviceId, serviceContent
     * and servicePrice, and the price stays a string.
     */
    public static class ObjectFloorItem
    {
        /**
         * 服务Id
         */
        @Expose
        @SerializedName("id")
        public String serviceId ;

        /**
         * 服务内容
         */
        @Expose
        @SerializedName("content")
        public String serviceContent ;

        /**
         * 服务价格
         */
        @Expose
        @SerializedName("price")
        public String servicePrice ;
    }

    /**
     * 一口价内容列表
     */
    @Expose
    @SerializedName("rows")
    public List<ObjectFloorItem> rows ;
}
