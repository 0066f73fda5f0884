/*
 * Posts each received collect-worker entity unchanged on the default EventBus for subscribers of
 * its type; onError has an empty body, so failures produce no event.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityCollectWorker;

import de.greenrobot.event.EventBus;

/**
 * 收藏阿姨
 */
public class ModelCollectWorker extends ModelProtocol<EntityCollectWorker>
{
    @Override
    public void onData(EntityCollectWorker entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
