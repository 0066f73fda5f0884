package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 余额实体
 */
public class EntityAccountBalance extends Entity
{
    /**
     * 余额
     */
    @Expose
    @SerializedName("AccountMoney")
    public String balance;
}
