package com.fenrorex.househelperclient.Entity;

/**
 * 查询用户是否设置密码响应实体
 */
public class EntityHasPassword extends Entity
{
}
