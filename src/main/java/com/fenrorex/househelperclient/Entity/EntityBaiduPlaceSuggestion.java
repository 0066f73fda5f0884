package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 百度搜索地点结果实体
 */
public class EntityBaiduPlaceSuggestion extends Entity
{
    /**
     * 搜索地点结果实体的位置项
     */
    public static class PlaceSuggestionLocationItem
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
     * 搜索地点结果实体的项
     */
    public static class PlaceSuggestionItem
    {
        /**
         * 名称
         */
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * 位置
         */
        @Expose
        @SerializedName("location")
        public PlaceSuggestionLocationItem locationItem;

        /**
         * 唯一标识
         */
        @Expose
        @SerializedName("uid")
        public String uid;

        /**
         * 所在城市
         */
        @Expose
        @SerializedName("city")
        public String city;

        /**
         * 所在城分区
         */
        @Expose
        @SerializedName("district")
        public String district;

        /**
         * 所在地区域的详情信息
         */
        @Expose
        @SerializedName("business")
        public String business;

        /**
         * 所在城市Id
         */
        @Expose
        @SerializedName("cityid")
        public String cityid;
    }

    /**
     * 返回结果状态值
     */
    @Expose
    @SerializedName("status")
    public int status;

    /**
     * 当返回结果有问题时显示的错误信息
     */
    @Expose
    @SerializedName("message")
    public String message;

    /**
     * 搜索到的地点
     */
    @Expose
    @SerializedName("result")
    public List<PlaceSuggestionItem> placeSuggestionItemList;
}
