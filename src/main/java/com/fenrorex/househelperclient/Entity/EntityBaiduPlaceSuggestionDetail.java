package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 地点检索搜索结果
 */
public class EntityBaiduPlaceSuggestionDetail extends Entity
{
    /**
     * 结果集
     */
    public static class Result
    {
        /**
         * 位置信息
         */
        public static class Location
        {
            /**
             * 纬度
             */
            @Expose
            @SerializedName("lat")
            public String lat;

            /**
             * 经度
             */
            @Expose
            @SerializedName("lng")
            public String lng;
        }

        /**
         * 名字
         */
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * 位置信息
         */
        @Expose
        @SerializedName("location")
        public Location location;

        /**
         * 地址
         */
        @Expose
        @SerializedName("address")
        public String address;

        /**
         * 唯一标示
         */
        @Expose
        @SerializedName("uid")
        public String uid;

        /**
         * 详情
         */
        @Expose
        @SerializedName("detail")
        public String detail;
    }

    /**
     * 结果值
     */
    @Expose
    @SerializedName("result")
    public Result result;

    /**
     * 状态值
     */
    @Expose
    @SerializedName("status")
    public String status;

    /**
     * 消息
     */
    @Expose
    @SerializedName("message")
    public String message;
}
