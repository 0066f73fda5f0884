/*
 * Area tree from the server, a data version plus nested items with a name and code, that can be
 * cached in shared preferences under the key EntityArea. serialize writes this object as JSON, and
 * deserialize reads that JSON back into the current instance. A save through serialize must come
 * first, or deserialize finds nothing and returns false.
 */
package com.fenrorex.househelperclient.Entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.fenrorex.househelperclient.Engine.GsonParser;
import com.fenrorex.househelperclient.Engine.SharePrefHelper;

import java.util.List;

/**
 * 区域的实体
 */
public class EntityArea extends Entity
{

    /**
     * 区域的项
     */
    public static class AreaItem
    {
        /**
         * 区域名
         */
        @Expose
        @SerializedName("Name")
        @Since(1.0)
        public String name;

        /**
         * 区域码
         */
        @Expose
        @SerializedName("Code")
        @Since(1.0)
        public String code;

        /**
         * 子区域列表
         */
        @Expose
        @SerializedName("Subset")
        @Since(1.0)
        public List<AreaItem> subAreaItemList;
    }

    /**
     * 数据版本
     */
    @Expose
    @SerializedName("LocalVersion")
    @Since(1.0)
    public String version;

    /**
     * 区域列表
     */
    @Expose
    @SerializedName("Locale")
    @Since(1.0)
    public List<AreaItem> areaItemList;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean serialize(Context activity)
    {
        // The whole tree, nested subareas included, becomes one JSON string.
        String entityAreaString = GsonParser.getInstance().toJsonString(this);
        // Overwrites any earlier cache; the method returns true because no result of the write is
        // checked.
        SharePrefHelper.getInstance(activity).putString("EntityArea", entityAreaString);

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deserialize(Context activity)
    {
        // A missing key yields the empty default, which the next check treats as nothing cached.
        String entityAreaString = SharePrefHelper.getInstance(activity).getString("EntityArea", "");
        if(entityAreaString.equals(""))
        {
            return false;
        }
        else
        {
            // Only version and areaItemList are copied onto this instance; the parsed copy's
            // errorCode and errorMsg are left behind.
            EntityArea object = GsonParser.getInstance().parseJsonString(entityAreaString, EntityArea.class);
            this.version = object.version;
            this.areaItemList = object.areaItemList;

            return true;
        }
    }
}
