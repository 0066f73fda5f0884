package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 客户端重要信息实体
 */
public class EntityImportantInfo extends Entity
{
    /**
     * 唯一标识
     */
    @Expose
    @SerializedName("Key")
    public String key;

    /**
     * 值
     */
    @Expose
    @SerializedName("Value")
    public String value;

    /**
     * 配置项Id
     */
    @Expose
    @SerializedName("Id")
    public String id;
}
