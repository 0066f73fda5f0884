/*
 * List of red packets the user can use, read by Gson from the rows array.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 可用红包列表
 */

public class EntityEnbaleRedBagList extends Entity
{
    /**
     * One red packet with its code, amount and usage window; the amount and times stay raw
     * strings, so callers parse them before comparing or summing.
     */
    public static class ObjectEnableRedBagItem
    {
        /**
         * 红包号
         */
        @Expose
        @SerializedName("HBCode")
        public String code ;

        /**
         * 红包钱数
         */
        @Expose
        @SerializedName("HBMoney")
        public String money ;

        /**
         * 使用开始时间
         */
        @Expose
        @SerializedName("UseStartTime")
        public String startTime ;

        /**
         * 使用截止时间
         */
        @Expose
        @SerializedName("UseEndTime")
        public String endTime ;
    }

    /**
     * 红包列表
     */
    @Expose
    @SerializedName("rows")
    public List<ObjectEnableRedBagItem> rows ;
}
