/*
 * Base response entity carrying the server's errorCode and errorMsg, which every subclass inherits
 * through Gson's exposed fields.
 */
package com.fenrorex.househelperclient.Entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.fenrorex.househelperclient.Engine.EntitySerializer;

/**
 * 实体基类
 */
public class Entity implements EntitySerializer
{
    /**
     * 错误码
     */
    @Expose
    @SerializedName("errorCode")
    @Since(1.0)
    public String errorCode;

    /**
     * 错误消息
     */
    @Expose
    @SerializedName("errorMsg")
    @Since(1.0)
    public String errorMsg;

    /**
     * The default persists nothing and returns false; entities that cache themselves override both
     * methods.
     */
    @Override
    public boolean serialize(Context activity)
    {
        return false;
    }

    @Override
    public boolean deserialize(Context activity)
    {
        return false;
    }
}
