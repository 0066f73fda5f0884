/*
 * Package service list read by Gson from the rows array.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntityPackageList extends Entity
{
    /**
     * One package option; it uses the same JSON keys (id, content, price) as the fixed-price
     * items, mapped onto service-prefixed string fields.
     */
    public static class ObjectPackageItem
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
     * 服务内容列表
     */
    @Expose
    @SerializedName("rows")
    public List<ObjectPackageItem> rows ;
}
