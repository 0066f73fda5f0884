package com.fenrorex.househelperclient.Entity;

/**
 * 用户收藏或取消收藏阿姨应答实体
 */
public class EntityCollectWorker extends Entity
{
}
