package com.fenrorex.househelperclient.Entity;

/**
 * 余额支付实体
 */
public class EntityPayBalance extends Entity
{
}
