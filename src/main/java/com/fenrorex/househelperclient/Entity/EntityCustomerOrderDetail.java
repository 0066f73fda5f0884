package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单详情
 */
public class EntityCustomerOrderDetail extends Entity
{
    /**
     * 阿姨个人信息
     */
    public static class ObjectWorkerInfoItem
    {
        /**
         * 阿姨编号
         */
        public String workerId;

        /**
         * 阿姨编码
         */
        public String workerManCode;

        /**
         * 阿姨名字
         */
        public String workerManName;
    }

    /**
     * 服务信息项
     */
    public static class ObjectServiceInfoItem
    {
        /**
         * 服务日期
         */
        @Expose
        @SerializedName("ServTime")
        public String serviceTime;

        /**
         * 是否特价
         */
        @Expose
        @SerializedName("IsSpecialOfferOrder")
        public String isSpecialOfferOrder;

        /**
         * 用户评价内容
         */
        @Expose
        @SerializedName("RvalContent")
        public String rvalContent;

        /**
         * 服务地址
         */
        @Expose
        @SerializedName("ServAddr")
        public String serviceAddress;

        /**
         * 订单轮次
         */
        @Expose
        @SerializedName("OrderNum")
        public String orderNum;

        /**
         * 下单时间
         */
        @Expose
        @SerializedName("OrderTime")
        public String orderTime;

        /**
         * 服务结束时间
         */
        @Expose
        @SerializedName("ServEndTime")
        public String serviceEndTime;

        /**
         * 联系人
         */
        @Expose
        @SerializedName("ConntMan")
        public String contactMan;

        /**
         * 用户满意度
         */
        @Expose
        @SerializedName("Satisficing")
        public String satisficing;

        /**
         * 服务内容
         */
        @Expose
        @SerializedName("ServContent")
        public String serviceContent;

        /**
         * 签名名字
         */
        @Expose
        @SerializedName("SerSignName")
        public String serviceSignName;

        /**
         * 是否可用
         */
        @Expose
        @SerializedName("IsAvailable")
        public String isAvailable;
    }

    /**
     * 订单服务内容项
     */
    public static class ObjectServiceContentItem
    {
        /**
         * 服务原价
         */
        @Expose
        @SerializedName("ComeOnPrice")
        public String comeonPrice;

        /**
         * 服务总额
         */
        @Expose
        @SerializedName("TotalMoney")
        public String totalMoney;

        /**
         * 优惠劵付款额
         */
        @Expose
        @SerializedName("ReturnM")
        public String returnMoney;

        /**
         * 现金付款额
         */
        @Expose
        @SerializedName("HavePay")
        public String havePay;

        /**
         * 订单状态值
         */
        @Expose
        @SerializedName("OrderState")
        public String orderState;

        /**
         * 订单状态描述
         */
        @Expose
        @SerializedName("OrderStateDetail")
        public String orderStateDetail;
    }

    /**
     * 支付内容项
     */
    public static class ObjectPayItem
    {
        /**
         * 支付方式
         */
        @Expose
        @SerializedName("PModeName")
        public String payMethod;

        /**
         * 支付金额
         */
        @Expose
        @SerializedName("PayMoney")
        public String payMoney;

        /**
         * 支付操作时间
         */
        @Expose
        @SerializedName("OperatorTime")
        public String operatorTime;
    }

    /**
     * 追加项
     */
    public static class ObjectAddItem
    {
        /**
         * 追加项名
         */
        @Expose
        @SerializedName("Name")
        public String name;

        /**
         * 追加钱数
         */
        @Expose
        @SerializedName("Money")
        public String money;
    }

    /**
     * 赏项
     */
    public static class ObjectSuiItem
    {
        /**
         * 名字
         */
        @Expose
        @SerializedName("Name")
        public String name;

        /**
         * 数量
         */
        @Expose
        @SerializedName("Num")
        public String num;

        /**
         * 金额
         */
        @Expose
        @SerializedName("Money")
        public String money;
    }

    /**
     * 服务内容列表
     */
    @Expose
    @SerializedName("ServContent")
    public List<ObjectServiceContentItem> serviceContentList;
}
