package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 二级项服务列表模板
 */

public class EntitySecondLevelService extends Entity
{
    /**
     * 二级服务列表
     */
    @Expose
    @SerializedName("rows")
    public List<ObjectSecondLevelServiceItem> listService ;
}
