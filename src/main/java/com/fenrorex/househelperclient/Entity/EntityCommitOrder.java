/*
 * Server reply to an order submission, giving the new order code and its amount, both kept as
 * strings.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntityCommitOrder extends Entity
{
    /**
     * 订单号
     */
    @Expose
    @SerializedName("OrderCode")
    public String orderCode;

    /**
     * 订单金额
     */
    @Expose
    @SerializedName("OrderAmount")
    public String orderAmount;
}
