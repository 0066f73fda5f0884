package com.fenrorex.househelperclient.Entity;

/**
 * 加入平台实体
 */
public class EntityJoinInFenrorex extends Entity
{
}
