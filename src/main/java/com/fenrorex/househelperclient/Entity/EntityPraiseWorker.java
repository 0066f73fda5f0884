package com.fenrorex.househelperclient.Entity;

/**
 * 给阿姨点赞请求后的响应实体
 */
public class EntityPraiseWorker extends Entity
{
}
