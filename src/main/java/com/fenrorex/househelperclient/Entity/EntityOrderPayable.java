package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 点击立即支付实体
 */

public class EntityOrderPayable extends Entity
{
    /**
     * 订单号
     */
    @Expose
    @SerializedName("OrderCode")
    public String orderCode ;

    /**
     * 订单应支付金额
     */
    @Expose
    @SerializedName("OrderAmount")
    public String orderAmount ;
}
