package com.fenrorex.househelperclient.Entity;

/**
 * 登出实体
 */
public class EntityLogout extends Entity
{
    /**
     * 登出后的事件
     */
    public static class AfterLogout
    {
    }
}
