/*
 * Hourly service price list read from rows, whose items can be sorted by numeric price.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小时工服务列表
 */

public class EntityHourlyWorkerPriceList extends Entity
{
    /**
     * One hourly option, including a minimum hour count from MinCount; it is Comparable by price,
     * so Collections.sort on rows puts the cheapest first.
     */
    public static class ObjectHourlyWorkerPriceItem implements Comparable<ObjectHourlyWorkerPriceItem>
    {
        /**
         * 小时工服务Id
         */
        @Expose
        @SerializedName("id")
        public String id ;

        /**
         * 小时工服务内容
         */
        @Expose
        @SerializedName("content")
        public String content ;

        /**
         * 小时工服务价格
         */
        @Expose
        @SerializedName("price")
        public String price ;

        /**
         * 至少的小时数
         */
        @Expose
        @SerializedName("MinCount")
        public String minCount ;

        @Override
        public int compareTo(ObjectHourlyWorkerPriceItem another)
        {
            // Prices compare as floats, not text: "9" and "30" give 9.0 < 30.0, so "9" sorts first
            // although it is greater as a string; a null or non-numeric price makes parseFloat
            // throw.
            Float thisPrice = Float.parseFloat(this.price);
            Float otherPrice = Float.parseFloat(another.price);
            return thisPrice.compareTo(otherPrice);
        }
    }

    /**
     * 小时工服务内容
     */
    @Expose
    @SerializedName("rows")
    public List<ObjectHourlyWorkerPriceItem> rows ;
}
